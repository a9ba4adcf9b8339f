/*
 * Bridges a Flutter method channel to SeagullManager so Dart code can start the i18n library, read
 * and switch languages, and fetch CMS URLs and content. onAttachedToEngine creates the channel,
 * makes this object its call handler, registers a SeagullManager listener that pushes every data
 * change to Dart as "setI18nData", and then stores the application context that "init" reads.
 * Quick queries reply directly inside onMethodCall, while work that waits on SeagullManager or the
 * network runs in GlobalScope coroutines and replies through successOnUI.
 */
package com.za.flutter.za_seagull

import android.content.Context

import com.za.seagull.SeagullManager
import com.za.seagull.notifyAndUpdateI18n
import com.za.seagull.updateAndNotifyI18n
import com.za.seagull.support.SeagullLanguage
import com.za.seagull.support.SeagullMode

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import okhttp3.OkHttpClient
import okhttp3.Request

/** ZaSeagullPlugin */
class ZASeagullPlugin: FlutterPlugin, MethodCallHandler {
  /// The MethodChannel that will the communication between Flutter and native Android
  ///
  /// This local reference serves to register the plugin with the Flutter Engine
  private var methodChannel: MethodChannel? = null
  /**
   * Assigned only in onAttachedToEngine, so a call to "init" before attachment throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var applicationContext:Context

  override fun onAttachedToEngine(
    binding: FlutterPlugin.FlutterPluginBinding
  ) {
    methodChannel = MethodChannel(
      binding.binaryMessenger,
      "com.za.flutter/ZASeagullPlugin"
    )

    methodChannel!!.setMethodCallHandler(
      this
    )

    // The listener turns the data into a string and forwards it to Dart, and it does nothing while
    // methodChannel is null.
    SeagullManager.addListener { data ->
      val i18nData = data.toString()

      methodChannel?.let { c ->
        GlobalScope.launch { c.invokeMethodOnUI("setI18nData", i18nData) }
      }
    }

    applicationContext = binding.applicationContext
  }


  override fun onMethodCall(call: MethodCall, result: Result) {
    when(call.method){
      "init" -> {
        val context = applicationContext
        // Only the exact lowercase strings select UAT or DEV, so "UAT", any other value or a
        // missing argument all give PRD.
        val mode = when (call.argument<String?>("mode")){
          "uat" -> SeagullMode.UAT
          "dev" -> SeagullMode.DEV
          else -> SeagullMode.PRD
        }
        // A missing argument falls back to a default: "0" for the version code, an empty string
        // for the text fields, -1 for updateTime and false for notifyUpdate.
        val appVersionCode = call.argument<String?>("appVersionCode") ?: "0"
        val businessCode = call.argument<String?>("businessCode") ?: ""
        val cmsBusinessType = call.argument<String?>("cmsBusinessType") ?: ""
        val spaceName = call.argument<String?>("spaceName") ?: ""
        // Reading the value as Number accepts both the Integer and the Long forms a Dart int can
        // arrive as.
        val updateTime = call.argument<Number?>("updateTime")?.toLong() ?: -1L
        val notifyUpdate = call.argument<Boolean?>("notifyUpdate") ?: false

        // The arguments are read in one order but passed in another, with cmsBusinessType placed
        // after notifyUpdate.
        SeagullManager.init(
          context,
          mode,
          appVersionCode,
          businessCode,
          spaceName,
          notifyUpdate,
          cmsBusinessType,
          updateTime)

        result.success(true)
      }

      "getCurrentLanguage" -> {
        result.success(SeagullManager.languageFlag)
      }

      "getI18nData" -> {
        var i18nData = ""
        // Before init this returns an empty string, not an error, and it also returns one when the
        // current language has no entry.
        if (SeagullManager.isInitialized) {
          SeagullManager.rwLock.readLock().lock() //读锁
          i18nData = SeagullManager.i18nDataMap[SeagullManager.currentLanguage.flag()]?.data?.toString() ?: ""
          SeagullManager.rwLock.readLock().unlock() //解锁
        }
        result.success(i18nData)
      }

      "NotifyAndUpdateI18n" -> {
        // Dart gets true only after the suspend call has finished.
        GlobalScope.launch {
          notifyAndUpdateI18n()
          result.successOnUI(true)
        }
      }

      "updateAndNotifyI18n" -> {
        GlobalScope.launch {
          updateAndNotifyI18n()
          result.successOnUI(true)
        }
      }

      "getCMSUrl" -> {
        GlobalScope.launch {
          // Inside run, buildCmsUrl, currentLanguage and cmsBusinessType all resolve on
          // SeagullManager, so unset arguments fall back to the language and business type in
          // effect.
          SeagullManager.run {
            val cmsUrl = buildCmsUrl(
              cmsUniqueStr = call.argument<String?>("cmsUniqueStr") ?: "",
              cmsName = call.argument<String?>("cmsName") ?: "",
              language = call.argument<String?>("language")?.let {
                SeagullLanguage.fromValue(it)
              } ?: currentLanguage,
              businessType = call.argument<String?>("businessType") ?: cmsBusinessType,
              isGlobal = call.argument<Boolean?>("isGlobal") ?: true
            )
            result.successOnUI(cmsUrl)
          }
        }
      }

      "getCMSContent" -> {
        GlobalScope.launch {
          SeagullManager.run {
            // A failure in building the URL or in the request, or a non-2xx response, sends null
            // to Dart instead of an error.
            val cmsContent = try {
              val cmsUrl = buildCmsUrl(
                cmsUniqueStr = call.argument<String?>("cmsUniqueStr") ?: "",
                cmsName = call.argument<String?>("cmsName") ?: "",
                language = call.argument<String?>("language")?.let {
                  SeagullLanguage.fromValue(it)
                } ?: currentLanguage,
                businessType = call.argument<String?>("businessType") ?: cmsBusinessType,
                isGlobal = call.argument<Boolean?>("isGlobal") ?: true
              )

              // execute blocks the coroutine's thread until the response arrives, and use closes
              // the response.
              OkHttpClient().newCall(
                Request.Builder()
                  .url(cmsUrl)
                  .build()
              ).execute().use{ response ->
                if (response.isSuccessful) response.body?.string()?.replace("\\\\n", "\\n")
                else null
              }
            }catch (e:Throwable){
              null
            }

            result.successOnUI(cmsContent)
          }
        }
      }

      "getSupportLanguages" -> {
        // Lists the flag of each SeagullLanguage value in enum order.
        val languages = arrayListOf<String>()
        SeagullLanguage.values().forEach { lang ->
          languages.add(lang.flag())
        }
        result.success(languages)
      }

      "followSystemLanguage" -> {
        // The reply is sent only when SeagullManager invokes the callback.
        SeagullManager.followSystemLanguage {
          result.success(true)
        }
      }

      "switchLanguage" -> {
        // The whole argument must be a bare string, since a map or null makes this cast throw.
        val applyLanguage = call.arguments as String
        SeagullManager.switchLanguage(applyLanguage) {
          result.success(true)
        }
      }
    }
  }

  override fun onDetachedFromEngine(
    binding: FlutterPlugin.FlutterPluginBinding) {
  }
}
