/*
 * Sends the back key through a Flutter-side intercept check. When the check does not intercept, it
 * either clears the page stack or moves the task to the home screen. When the activity restarts
 * with a single stack entry, it sends a toRoot app event. Every back key event, down and up, is
 * consumed here, and only the up action starts the intercept check.
 */
package com.minofen.bloom.module.start

import android.content.Intent
import android.os.Process
import android.view.KeyEvent
import app.stack.StackHelper
import com.minofen.bloom.component.controller.IVAppController
import com.minofen.stack.FlutterBackInterceptPlugin
import com.minofen.stack.StackType
import com.minofen.stack.flutter.containers.FlutterActivity

class IVMainActivity : FlutterActivity() {
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_UP) {
                FlutterBackInterceptPlugin.backIntercept { intercept ->
                    if (!intercept) {
                        // With more than one stack entry and a Flutter page on top, clearStacks is
                        // called instead of leaving the app.
                        if (StackHelper.defaultInstance.stackSize > 1 && StackHelper.defaultInstance.topStack()?.stackType == StackType.FLUTTER) {
                            StackHelper.defaultInstance.clearStacks()
                        } else {
                            // Send the app to the home screen instead of closing it
                            try {
                                val intent = Intent(Intent.ACTION_MAIN)
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                intent.addCategory(Intent.CATEGORY_HOME)
                                startActivity(intent)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                //外部无法返回home,则主动销毁
                                onBackPressed()
                                Process.killProcess(Process.myPid())
                            }
                        }
                    }
                }
            }
            // Returning true for both actions keeps the back key from reaching
            // super.dispatchKeyEvent, so the activity's default back handling does not run.
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onRestart() {
        super.onRestart()
        // The toRoot event is sent only when exactly one stack entry remains, with an empty JSON
        // object as its data.
        if (StackHelper.defaultInstance.stackSize == 1) {
            IVAppController.action(
                "event.app", params = mapOf(
                    Pair("name", "toRoot"),
                    Pair("data", "{}")
                )
            )
        }
    }
}
