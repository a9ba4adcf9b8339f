/*
 * Declares typed reads and writes of values by string key, and removal of a key.
 */
package com.minofen.bloom.component.store

/** A key-value store (StoreManager). */
interface IStore {
    fun getAny(key: String): Any?
    fun getBoolean(key: String): Boolean
    /**
     * The overload with defValue lets the caller choose the result for an absent key; the
     * one-argument getters leave that to the implementation.
     */
    fun getBoolean(key: String, defValue: Boolean): Boolean
    fun getFloat(key: String): Float
    fun getInt(key: String): Int
    fun getLong(key: String): Long
    fun getString(key: String): String
    fun putAny(key: String, value: Any)
    fun putBoolean(key: String, value: Boolean)
    fun putFloat(key: String, value: Float)
    fun putInt(key: String, value: Int)
    fun putLong(key: String, value: Long)
    fun putString(key: String, value: String)
    fun remove(key: String)
}
