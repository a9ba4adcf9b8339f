/*
 * Suspend helpers that send a method call's error or success reply from the main dispatcher, so
 * background coroutines can answer Dart.
 */
package com.za.flutter.za_version_update

import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MethodChannel.Result.errorOnUI(errorCode: String, errorMessage: String, errorDetails: Any?) =
        withContext(Dispatchers.Main) { error(errorCode, errorMessage, errorDetails) }

/**
 * The caller resumes only after success() has run on the main thread.
 */
suspend fun MethodChannel.Result.successOnUI(result: Any?) =
        withContext(Dispatchers.Main) { success(result) }
