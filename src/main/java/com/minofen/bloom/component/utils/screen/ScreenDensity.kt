package com.minofen.bloom.component.utils.screen

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.res.Configuration

/** Width of the design drafts in dp: a screen of any width shows this many dp across. */
private const val DESIGN_WIDTH_DP = 375f

private var appDensity = 0f
private var appScaledDensity = 0f
private lateinit var application: Application

/**
 * Screen-width adaptation: keeps the system density of the app and follows font-size changes, so
 * that [setDefault] can scale each screen to the design width.
 */
fun initAppDensity(app: Application) {
    application = app
    val metrics = app.resources.displayMetrics
    if (appDensity == 0f) {
        appDensity = metrics.density
        appScaledDensity = metrics.scaledDensity
        app.registerComponentCallbacks(object : ComponentCallbacks {
            override fun onConfigurationChanged(newConfig: Configuration) {
                if (newConfig.fontScale > 0) {
                    appScaledDensity = app.resources.displayMetrics.scaledDensity
                }
            }

            override fun onLowMemory() {}
        })
    }
}

/** Sets the density of the activity (and the app) so that the screen is [DESIGN_WIDTH_DP] wide. */
fun setDefault(activity: Activity) {
    if (appDensity == 0f) initAppDensity(activity.application)
    val appMetrics = application.resources.displayMetrics
    val targetDensity = appMetrics.widthPixels / DESIGN_WIDTH_DP
    val targetScaledDensity = targetDensity * (appScaledDensity / appDensity)
    val targetDensityDpi = (160 * targetDensity).toInt()
    appMetrics.density = targetDensity
    appMetrics.scaledDensity = targetScaledDensity
    appMetrics.densityDpi = targetDensityDpi
    val activityMetrics = activity.resources.displayMetrics
    activityMetrics.density = targetDensity
    activityMetrics.scaledDensity = targetScaledDensity
    activityMetrics.densityDpi = targetDensityDpi
}

@JvmName("setDefaultOf")
fun Activity.setDefault() = setDefault(this)
