/*
 * Hosts Flutter content in an activity that sends every back key to Flutter and, on target SDK 26
 * and above, clears a fixed screen orientation for translucent or floating window themes. On back
 * key-up it asks FlutterBackInterceptPlugin.backIntercept; a false result clears all stacks and
 * stops rendering to the surface. onCreate reads the window style through reflection on
 * platform-internal classes, then edits the activity's own ActivityInfo before super.onCreate
 * runs. Any reflective failure is printed and leaves the orientation as declared.
 */
package com.minofen.stack.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import app.stack.StackHelper
import com.minofen.stack.FlutterBackInterceptPlugin
import com.minofen.stack.flutter.containers.FlutterActivity
import java.lang.reflect.Field

open class IVFlutterActivity : FlutterActivity() {

    @SuppressLint("RestrictedApi")
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Down and up events are both swallowed, but only key-up starts the intercept, so one
        // press gives one callback.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is always consumed; Flutter decides whether it handles it.
            if (event.action == KeyEvent.ACTION_UP) {
                FlutterBackInterceptPlugin.backIntercept { result ->
                    if (!result) {
                        StackHelper.defaultInstance.clearStacks()
                        flutterDelegate.engine?.renderer?.stopRenderingToSurface()
                    }
                }
            }
            return true
        }
        // Every key other than back uses the normal dispatch path.
        return super.dispatchKeyEvent(event)
    }

    /**
     * 屏蔽了targetVesion>=26的方向设置设置的屏蔽.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Apps targeting below API 26 skip all reflection and keep their declared orientation.
        if (applicationInfo.targetSdkVersion >= Build.VERSION_CODES.O) {
            var isTranslucentOrFloating = false
            try {
                val styleableClass =
                    Class.forName("com.android.internal.R\$styleable")
                val windowField = styleableClass.getDeclaredField("Window")
                windowField.setAccessible(true)
                // The styleable array is a static field, so it is read with a null receiver.
                val styleableRes = windowField.get(null) as IntArray
                val typedArray = obtainStyledAttributes(styleableRes)
                val activityInfoClass =
                    ActivityInfo::class.java
                val isTranslucentOrFloatingField =
                    activityInfoClass.getDeclaredMethod(
                        "isTranslucentOrFloating",
                        TypedArray::class.java
                    )
                isTranslucentOrFloatingField.setAccessible(true)
                // isTranslucentOrFloating is a static method on ActivityInfo, hence the null
                // receiver; a failed cast or lookup lands in the catch and keeps false.
                isTranslucentOrFloating =
                    isTranslucentOrFloatingField.invoke(null, typedArray) as Boolean
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (isTranslucentOrFloating) {
                try {
                    val field: Field =
                        Activity::class.java.getDeclaredField("mActivityInfo")
                    field.setAccessible(true)
                    val o: ActivityInfo = field.get(this) as ActivityInfo
                    // This runs before super.onCreate on the last line, so base creation sees an
                    // unspecified orientation instead of the manifest value.
                    o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        super.onCreate(savedInstanceState)
    }
}
