package jsexec

// js执行器
interface JsExecutor {
	// 执行js
	fun execute(tag: String, js: String)
}
