/*
 * Ties a WebView to an optional navigation bar and a current URL that can change.
 */
package webview

import android.webkit.WebView
import navbar.NavigationBar

open class WebViewSession(
	val webView: WebView,
	url: String? = null,
	var navigationBar: NavigationBar? = null,
	others: Map<String, String> = emptyMap(),
) {
	var url: String? = url
		set(value) {
			if (field != value) {
				field = value
			}
		}
}
