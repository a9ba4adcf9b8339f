/*
 * Stand-in for the hairball debug library's "any where" menu entry (not served by any registry): a
 * debug push action that keeps the callback which opens a typed or scanned address.
 */
package com.minofen.hairball.webview

import app.push.scheme.PushAction

class AnyWhere(val action: (String) -> Unit) : PushAction("anywhere", 0, "AnyWhere", {})
