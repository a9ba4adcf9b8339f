/*
 * Each call builds a new synchronized list that holds listeners taking a JSON map.
 */
package com.za.seagull

import app.json.model.JsonMap

import java.util.Collections

// 监听器列表的初始化器（线程安全的列表）
object UpdateListenersFactory : () -> MutableList<(JsonMap) -> Unit> {
        override fun invoke() = Collections.synchronizedList(mutableListOf<(JsonMap) -> Unit>())
}
