/*
 * A debug screen whose buttons each run one manual check against app components: a JSON request, a
 * file upload, a file download, directory logging, repeated controller actions, an error report,
 * finishing the activity stack and sharing. onCreate prepares the share manager and the store,
 * then wires each button to its handler. Network handlers run either in GlobalScope coroutines or
 * through an enqueued call, and log results through LogFacade under the class's simple name.
 */
package com.minofen.bloom.module.test

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import app.core.lib.common.ProcessState.JsonUtils
import app.log.android.LogFacade
import app.config.ViewIds
import app.net.callback.NoOpCallback
import app.net.callback.NoOpProgressListener
import app.stack.StackHelper
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.minofen.bloom.component.analytics.IVStatisticManager
import com.minofen.bloom.component.controller.IVAppController
import com.minofen.bloom.component.net.base.BaseRequest
import com.minofen.bloom.component.net.base.Failure
import com.minofen.bloom.component.net.base.Success
import com.minofen.bloom.component.net.base.toBusiness
import com.minofen.bloom.component.net.invest.IVDownload
import com.minofen.bloom.component.net.invest.IVRequest
import com.minofen.bloom.component.net.invest.IVUpload
import com.minofen.bloom.component.net.invest.InvestNetEngine
import com.minofen.bloom.component.store.StoreManager
import com.minofen.bloom.component.utils.screen.setDefault
import com.minofen.share.ZAShareBean
import com.minofen.share.ZAShareManager
import group.za.bloom.R
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TestKotlinActivity : AppCompatActivity() {

  /**
   * Log tag shared by every handler; simpleName is nullable in Kotlin, hence String?.
   */
  private val tag: String? = TestKotlinActivity::class.simpleName

  /**
   * Runs at construction, so the engine instance already exists before onCreate or any click
   * handler calls it.
   */
  init {
    // create the network engine up front
    InvestNetEngine.instance
  }

  /**
   * Must run inside a coroutine. The request travels fetch, then response, then toBusiness, and
   * the result is either a Success, whose data is logged, or a Failure, whose code and message are
   * logged.
   */
  @SuppressLint("LogConditional")
  suspend fun testIVRequest() {
    IVRequest("/market/sayHello")
        .fetch()
        .response()
        .toBusiness()
        .let {
          when (it) {
            is Success -> {
              LogFacade.verbose(tag, "${it.data}")
            }
            is Failure -> {
              LogFacade.warn(tag, "${it.code}, ${it.message}")
            }
          }
        }
  }

  private fun onTestRetrofitPostClick(view: View) {
    // GlobalScope is what lets the suspend request start from a plain click listener. The
    // coroutine is not tied to this activity.
    GlobalScope.launch {
      testIVRequest()
    }
  }

  private fun onFindFilesClick(view: View) {
    val root = this.filesDir.absolutePath
    listFilesRecursively(root)
  }

  /**
   * Walks depth-first from path and logs each directory's direct children as one JSON array. A
   * path that is not a directory logs nothing. For example, files/ holding a/ and b.txt logs
   * files/ first, then a/.
   */
  @SuppressLint("LogConditional")
  fun listFilesRecursively(path: String) {
    val dir = File(path)
    if (dir.isDirectory) {
      val subNodes = dir.listFiles()
      LogFacade.info(tag, JsonUtils.toJson(subNodes))

      // Only subdirectories recurse, so a plain file shows up only in its parent's logged list.
      for (subNode in subNodes) {
        if (subNode.isDirectory) {
          listFilesRecursively(subNode.absolutePath)
        }
      }
    }
  }

  private fun onUploadFileClick(view: View) {
    // The arguments are the endpoint, form fields, null, the local file paths to send, and a
    // progress listener that ignores updates.
    val uploadTask = IVUpload(
        "/filegw/file/baseFile/fileUpload",
        mapOf("fileType" to "1"),
        null,
        listOf("/data/user/0/com.minofen.invest.debug/files/xxx.pdf"),
        NoOpProgressListener()
    )
    val networkTask = uploadTask.fetch()
    // If fetch produced no call, nothing is sent. Otherwise the call is enqueued through the
    // Firebase Performance wrapper, and its no-op callback discards the outcome.
    networkTask.call?.let {
      FirebasePerfOkHttpClient.enqueue(it, NoOpCallback())
    }
  }

  private fun testDownloadFile(view: View) {
    GlobalScope.launch {
      val objectKey = "zaip-dev-invest/ACCOUNT_OPEN_IDCARDS/6000000250327733"
      // Fetches the object named by objectKey and saves it as xxx.pdf. The save result is either a
      // Success, whose data is logged, or a Failure.
      IVDownload(
          "/filegw/file/baseFile/fileDownload",
          mapOf("objectKey" to objectKey)
      ).fetch().saveFile("xxx.pdf", object : BaseRequest.ProgressListener {
        // Progress is ignored; only the final result is logged.
        override fun transferred(readIndex: Long, totalSizeInBytes: Long) {
        }
      }).let {
        when (it) {
          is Success -> {
            LogFacade.debug(tag, "download ok: ${it.data}")
          }
          is Failure -> {
            LogFacade.warn(tag, "download fail: ${it.code}--${it.message}")
          }
        }
      }
    }
  }

  private fun onZaFamV2Click(view: View) {
  }

  private fun onGetDidClick(view: View) {
    GlobalScope.launch {
      (0..3).forEach {
        IVAppController.action("alert.test")
        delay(2000)
      }
    }
  }

  private fun onAnalyticsClick(view: View) {
    // Closes every activity tracked by StackHelper, this one included.
    StackHelper.defaultInstance.finishAll()
  }

  @SuppressLint("LogConditional")
  private fun onReportErrorClick(view : View) {
    // A fixed sample error payload handed as key/value strings to reportError.
    val hashMap: java.util.HashMap<String, String> = HashMap()
    hashMap["api_url"] =
      "https://api-gateway.example/auth/pkqwt1/queryList"
    hashMap["api_headers"] =
      "network_status:network_wifi - reqSeq:dbbabd2bd70f70d882a43564b0e5fe25 - securityKey:<SECURITY_KEY>"
    hashMap["api_params"] =
      "{\"loginPwd\":\"***\",\"timestamp\":\"1620625912183\",\"sign\":\"42C3F7BB9BCA596157EAA5A4061EA8810B9178438C31BEA04C5FD7DDDF3BC9B2\",\"userName\":\"***\",\"signVersion\":\"V1\",\"securityKey\":\"<SECURITY_KEY>\"}"
    hashMap["exception_level"] = "P1"
    // The handler runs from a click listener, so the appended name is the UI thread's.
    hashMap["exception_msg"] = "用户名或登录密码错误，请重新输入。" + Thread.currentThread().name
    hashMap["exception_code"] = "UC8888"
    hashMap["exception_type"] = "apiException"

    IVStatisticManager.reportError(hashMap)
  }

  private fun onShareClick(view: View) {
    ZAShareManager.getInstance().start(this, ZAShareBean("muti", "", "title", "text content", "https://www.baidu.com", ""))
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // setDefault runs before the layout is inflated.
    this.setDefault()

    setContentView(R.layout.test_activity)

    // The share manager is set up here, before the buttons are wired, so onShareClick finds it
    // ready. The channel array holds 0 plus the WeChat and Moments constants.
    ZAShareManager.getInstance().init(this, "group.za.bloom", "", arrayOf(0,
        ZAShareManager.SHARE_CHANNEL_WECHAT,
        ZAShareManager.SHARE_CHANNEL_MOMENT));

    // make sure the store singleton exists
    StoreManager.getInstance()

    val btnTestRetrofitPost = findViewById<Button>(ViewIds.btnTestRetrofitPost)
    btnTestRetrofitPost.setOnClickListener { onTestRetrofitPostClick(it) }

    val btn_ZA_FAM_v2 = findViewById<Button>(ViewIds.btn_ZA_FAM_v2)
    btn_ZA_FAM_v2.setOnClickListener { onZaFamV2Click(it) }

    val btn_find_files = findViewById<Button>(ViewIds.btn_find_files)
    btn_find_files.setOnClickListener { onFindFilesClick(it) }

    val btn_download_file = findViewById<Button>(ViewIds.btn_download_file)
    btn_download_file.setOnClickListener { testDownloadFile(it) }

    val btn_upload_file = findViewById<Button>(ViewIds.btn_upload_file)
    btn_upload_file.setOnClickListener { onUploadFileClick(it) }

    val btn_get_did = findViewById<Button>(ViewIds.btn_get_did)
    // The method references from here on behave the same as the lambdas above, passing the clicked
    // View through.
    btn_get_did.setOnClickListener(this::onGetDidClick)

    val btn_analytics = findViewById<Button>(ViewIds.btn_analytics)
    btn_analytics.setOnClickListener(this::onAnalyticsClick)

    val btnReportErrorMsg = findViewById<Button>(ViewIds.btn_report_error_msg)
    btnReportErrorMsg.setOnClickListener(this::onReportErrorClick)

    val btnShare = findViewById<Button>(ViewIds.btn_share)
    btnShare.setOnClickListener(this::onShareClick)
  }
}
