/*
 * Pairs an optional tag with an optional callback ID; either may be null.
 */
package callbackinfo

data class CallbackInfo(
	val tag: String?,
	val callbackId: String? // 回调ID，用于识别具体的回调
)
