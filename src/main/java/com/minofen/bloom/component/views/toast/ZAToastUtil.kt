/*
 * Shows custom toasts through a shared ToastManager. Each call inflates a fresh layout from the
 * application context, styles it, sets gravity and y offset from a position code, hides whatever
 * toast is showing and then shows the new view for the given duration. The string-resource
 * overload resolves text in the app's current locale before handing off to the message overload.
 * The status variant swaps in an icon chosen by a status code.
 */
package com.minofen.bloom.component.views.toast

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.base.lib.base.BaseApplication
import com.common.lib.util.toast.ToastManager
import com.minofen.bloom.module.start.InvestApplication
import group.za.bloom.R
import unnamed.currentLocale
import unnamed.dpToPx

object ZAToastUtil {
    @JvmField
    val tag: String = ZAToastUtil::class.java.simpleName

    /**
     * Builds a solid rounded rectangle; the radius is in pixels, and callers pass 10dp already
     * converted.
     */
    private fun getGradientDrawable(radius: Int, colorStr: Int): GradientDrawable {
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        shape.cornerRadius = radius.toFloat()
        shape.setColor(colorStr)
        return shape
    }

    /**
     * Top and bottom placements are offset from their edge by one seventh of the screen height, so
     * a 2400 px tall screen gives 342 px; center uses no offset, and an unknown code falls back to
     * bottom placement.
     */
    private fun getPosition(positionType: Int): Position {
        val position = Position()
        val ctx = InvestApplication.instance.applicationContext
        when (positionType) {
            POSITION_TOP -> {
                position.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                position.y = ctx.resources.displayMetrics.heightPixels / 7
            }
            POSITION_CENTER -> {
                position.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                position.y = 0
            }
            POSITION_BOTTOM -> {
                position.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                position.y = ctx.resources.displayMetrics.heightPixels / 7
            }
            else -> {
                position.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                position.y = ctx.resources.displayMetrics.heightPixels / 7
            }
        }
        return position
    }

    fun hideToast() {
        ToastManager.manager().hide()
    }

    fun showToast(stringId: Int) {
        var stringStr = ""
        try {
            val context = BaseApplication.getAppContext()
            if (context != null) {
                try {
                    // The locale is written into the shared resources configuration before the
                    // lookup, so the string comes out in currentLocale's language, and later
                    // lookups through these resources keep that configuration.
                    context.resources.configuration.apply {
                        locale = currentLocale(context)
                        context.resources.updateConfiguration(this, null)
                        stringStr = context.resources.getString(stringId)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    stringStr = ""
                }
            }
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }
        // An empty result from a missing context or a failed lookup is skipped, so no toast
        // appears rather than a blank one.
        stringStr.takeIf { it.isNotEmpty() }?.let { showToast(it) }
    }

    @JvmOverloads
    fun showToast(
        message: String?,
        duration: Int = 3000,
        positionType: Int = POSITION_CENTER,
        backgroundColor: Int = Color.parseColor(BG_COLOR_DEFAULT),
        messageColor: Int = Color.parseColor(MSG_COLOR_DEFAULT),
        messageFont: Float = -1f
    ) {
        val ctx = InvestApplication.instance.applicationContext
        val view: View = LayoutInflater.from(ctx).inflate(R.layout.za_toast_normal, null)
        val bgColor = getGradientDrawable(10f.dpToPx().toInt(), backgroundColor)
        view.background = bgColor
        val tvTitle = view.findViewById<TextView>(R.id.tv_toast_title)
        tvTitle.text = message
        tvTitle.setTextColor(messageColor)
        // The default of -1 keeps the layout's own text size; a positive value is taken as raw
        // pixels, not sp.
        if (messageFont > 0) {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageFont)
        }
        val position = getPosition(positionType)
        // Placement is written to the shared manager's params on every call, so each toast
        // overrides the previous one's gravity and offset, and hide runs before the view is
        // swapped so a toast already on screen is dismissed first.
        ToastManager.manager().apply {
            params.gravity = position.gravity
            params.y = position.y
            hide()
            this.view = view
        }.show(duration)
    }

    fun showStatusToast(
        message: String?,
        toastStatus: Int,
        duration: Int,
        positionType: Int
    ) {
        val ctx = InvestApplication.instance.applicationContext
        val view: View = LayoutInflater.from(ctx).inflate(R.layout.za_toast_state, null)
        val icon = view.findViewById<AppCompatImageView>(R.id.imgv_toast_icon)

        // An unknown status code falls back to the success icon.
        when (toastStatus) {
            STATE_SUCCESS -> icon.setImageResource(R.drawable.za_toast_success)
            STATE_FAIL -> icon.setImageResource(R.drawable.za_toast_fai)
            STRING_CAMERA -> icon.setImageResource(R.drawable.za_toast_camera)
            STATE_ALARM -> icon.setImageResource(R.drawable.za_toast_alarm)
            DETECTION_FAIL -> icon.setImageResource(R.drawable.ic_detection_fail)
            else -> icon.setImageResource(R.drawable.za_toast_success)
        }

        view.findViewById<TextView>(R.id.tv_toast_title).text = message
        val position = getPosition(positionType)
        ToastManager.manager().apply {
            params.gravity = position.gravity
            params.y = position.y
            hide()
            this.view = view
        }.show(duration)
    }

    /**
     * Holds the gravity flags and y offset computed by getPosition, which are copied into the
     * manager's params.
     */
    class Position {
        var gravity: Int = 0
        var y: Int = 0
    }

    const val BG_COLOR_DEFAULT = "#CC030516"
    const val MSG_TEXT_SIZE_DEFAULT = 14f
    const val MSG_COLOR_DEFAULT = "#FFFFFF"
    /**
     * Position codes read by getPosition.
     */
    const val POSITION_TOP = 0
    const val POSITION_CENTER = 1
    const val POSITION_BOTTOM = 2
    /**
     * Status codes for showStatusToast's toastStatus; they reuse the numbers 0 to 2 of the
     * position codes, so swapping the two arguments still compiles.
     */
    const val STATE_SUCCESS = 0     // 标志toast：成功
    const val STATE_FAIL = 1        // 标志toast：失败
    const val STRING_CAMERA = 3     // 标志toast：相机
    const val STATE_ALARM = 2       // 标志toast：提示
    const val DETECTION_FAIL = 4    // 标志toast：检测失败
}
