/*
 * Shows a share dialog over an activity that is shrunk to nearly nothing. startActivity puts a
 * ZAShareBean into the intent extra, and onCreate reads it back. If the bean is missing or has an
 * empty share type, onCreate finishes right away; otherwise it shrinks its own window and shows
 * the dialog, whose dismissal then finishes the activity.
 */
package com.minofen.share

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import kotlin.jvm.JvmStatic

class ZAShareActivity : AppCompatActivity() {
    var mZAShareBean: ZAShareBean? = null

    private fun showDialog() {
        // A dialog already saved under this tag, for example one restored after recreation, is
        // reused rather than shown twice. The listener is still set again so that dismissing it
        // closes this activity.
        val existing = supportFragmentManager.findFragmentByTag("ZAShareDialogFragment") as? ZAShareDialogFragment
        var fragment: ZAShareDialogFragment = existing ?: ZAShareDialogFragment.newInstance(mZAShareBean)
        fragment.setDismissListener(object : DismissListener{
            override fun onDismiss() {
                finish()
            }
        })
        if (existing == null) {
            fragment.show(supportFragmentManager, "ZAShareDialogFragment")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mZAShareBean = intent.getParcelableExtra(KEY_DATA)
        if(null==mZAShareBean||TextUtils.isEmpty(mZAShareBean!!.shareType))
        {
            finish()
            return
        }
        // Shrink the activity's own window to a single pixel in the top-left corner so only the dialog is visible.
        window.setGravity(Gravity.LEFT or Gravity.TOP)

        val params = WindowManager.LayoutParams()
        params.width = 1 //设置成1为透明
        params.height = 1
        window.attributes = params
        showDialog()
    }

    companion object {
        const val KEY_DATA = "data"

        @JvmStatic
        fun startActivity(context: Context, zaShareBean: ZAShareBean?) {
            var intent = Intent()
            // NEW_TASK lets a context that is not an activity, such as the application context,
            // start this activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra(KEY_DATA, zaShareBean)
            intent.setClass(context, ZAShareActivity::class.java)
            context.startActivity(intent)
        }
    }

}
