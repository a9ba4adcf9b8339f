/*
 * Contract for hooks that receive the session, the request map and a promise, and return a
 * Boolean.
 */
package interception

import bridge.Promise
import webview.WebViewSession

// 请求拦截器
interface RequestInterceptor {// 拦截
	fun intercept(
		webViewSession: WebViewSession?,
		requestInfo: Map<String, String>?,
		promise: Promise?
	): Boolean
}
