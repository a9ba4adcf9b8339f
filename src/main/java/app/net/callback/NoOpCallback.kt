package app.net.callback

import java.io.IOException

import http.DialogOkListener
import http.PermissionHelper
import http.Response

/**
 * Drops both failure and response, so the call's outcome is never observed.
 */
class NoOpCallback : PermissionHelper {
    override fun onFailure(call: DialogOkListener, e: IOException) {}
    override fun onResponse(call: DialogOkListener, response: Response) {}
}
