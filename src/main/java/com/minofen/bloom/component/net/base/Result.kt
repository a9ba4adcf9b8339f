/*
 * Sealed root for request outcomes such as Success and Failure, so callers can branch on them with
 * when.
 */
package com.minofen.bloom.component.net.base

sealed class Result
