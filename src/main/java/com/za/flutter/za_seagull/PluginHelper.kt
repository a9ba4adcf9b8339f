/*
 * Suspend helpers that switch to the main dispatcher before calling a Flutter channel or replying,
 * so background coroutines can reach Dart.
 */
package com.za.flutter.za_seagull

import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MethodChannel.invokeMethodOnUI(method: String, arguments: Any?) =
        withContext(Dispatchers.Main) { invokeMethod(method, arguments) }

suspend fun MethodChannel.Result.successOnUI(result: Any?) =
        withContext(Dispatchers.Main) { success(result) }
