package com.za.hybrid.jsbirdge.actions

/**
 * @doc 该注解用于桥接标记
 * @param name 用于 Call 方法名称
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class ZAJSBridgeMethod(val name: String)
