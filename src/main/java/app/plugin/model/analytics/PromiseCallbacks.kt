package app.plugin.model.analytics

// 定义包含 resolve 和 reject 的类
class PromiseCallbacks(val resolve: (String) -> Unit, val reject: (String, String) -> Unit)
