/*
 * Click listener that runs the given PushAction's click lambda each time the view is tapped.
 */
package app.push.scheme

import android.app.Activity
import android.view.View
import android.widget.GridLayout

class ActionClickListener(
    private val action: PushAction,
    layout: GridLayout,
    scheme: SchemeData,
    activity: Activity,
    iconSize: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        action.click()
    }
}
