/*
 * Holds one push action's numeric id, label text and click callback.
 */
package app.push.scheme

open class PushAction(
    actionKey: String,
    val actionId: Int,
    val text: String,
    val click: () -> Unit
)
