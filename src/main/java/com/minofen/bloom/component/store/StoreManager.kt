/*
 * Stores app data in two places: booleans and numbers go to a private SharedPreferences file,
 * while strings and arbitrary Serializable objects are encrypted as SealedObjects and written one
 * file per key under a directory in the app's files dir. Preference keys and string keys are first
 * transformed by getKey, but getAny and putAny use the caller's key directly as the file name.
 * File access goes through a read-write lock: reads share it, writes and removals hold it
 * exclusively. The cipher and secret key come from StoreCipherHelper. One shared instance is
 * exposed through the companion object, and creating it needs InvestApplication.instance to be
 * ready.
 */
package com.minofen.bloom.component.store

import android.content.Context
import android.content.SharedPreferences
import com.minofen.bloom.module.start.InvestApplication
import app.log.android.LogFacade
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.util.concurrent.locks.ReentrantReadWriteLock
import javax.crypto.Cipher
import javax.crypto.SealedObject
import unnamed.md5

class StoreManager : IStore {

    private val instanceTag: String = StoreManager::class.java.simpleName
    private val PREFS_FILE_NAME = "invest_prefs"
    private val CACHE_PERSISTENCE = "Cache_Persistence"
    /**
     * Guards the files in cacheDir: getAny holds the read lock, while putAny and removeFile hold
     * the write lock, so a file is never read while it is being rewritten or deleted.
     */
    private val readWriteLock = ReentrantReadWriteLock()

    /**
     * Set once in init; every serialized value sits directly under it as a file named by its key.
     */
    private val cacheDir: File

    /**
     * Lazy, so the preferences file is opened only on the first primitive get or put.
     */
    private val mSharedPreferences: SharedPreferences by lazy {
        InvestApplication.instance.applicationContext.getSharedPreferences(
            PREFS_FILE_NAME,
            Context.MODE_PRIVATE
        );
    }

    object SingletonHolder {
        val holder: StoreManager = StoreManager()
    }

    companion object {
        @JvmField
        val instance: StoreManager = SingletonHolder.holder

        @JvmStatic
        fun getInstance(): StoreManager = instance

        val tag = StoreManager::class.simpleName
    }

    init {
        val fileDir = getContext().filesDir

        cacheDir = File(fileDir, CACHE_PERSISTENCE)

        // A failed mkdirs is only logged; later writes then throw inside serialization and are
        // swallowed there.
        if (!cacheDir.exists()) {
            if (!cacheDir.mkdirs()) {
                LogFacade.errorDebugOnly(instanceTag, "static# make cacheDir error!")
            }
        }
    }

    /**
     * A missing file counts as success; the result is that of deleting the file itself, and the
     * results for its children are ignored.
     */
    private fun delete(file: File): Boolean {
        if (!file.exists()) {
            return true
        }

        if (file.isDirectory) {
            // Children go first because File.delete() fails on a non-empty directory.
            file.listFiles().forEach { delete(it) }
        }

        return file.delete()
    }

    /**
     * Any read or unseal failure (corrupt file, key mismatch, changed class) deletes the file and
     * returns null, so the same bad file is not read again.
     */
    private fun deserialization(key: String): Any? {
        val file = File(cacheDir, key)

        if (!file.exists()) {
            return null
        }

        var objectInputStream: ObjectInputStream? = null

        try {
            objectInputStream = ObjectInputStream(BufferedInputStream(FileInputStream(file)))

            val sealedObj: SealedObject =
                objectInputStream.readObject() as SealedObject

            // The key must match the one behind the cipher that sealed the value; otherwise this
            // throws and the file is discarded below.
            return sealedObj.getObject(StoreCipherHelper.instance.secretKey)
        } catch (ex: Exception) {
            ex.printStackTrace()

            // 读取失败，删除缓存文件
            delete(file)
        } finally {
            try {
                objectInputStream?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return null
    }

    private fun getContext(): Context {
        return InvestApplication.instance.applicationContext
    }

    /**
     * Appends the fixed suffix before hashing, so "token" becomes md5 of "tokenStoreManager"; the
     * same input always gives the same name, which is used both as a preference key and as a file
     * name.
     */
    private fun getKey(key: String): String {
        return (key + "StoreManager").md5().toString()
    }

    private fun removeFile(key: String) {
        try {
            readWriteLock.writeLock().lock()
            val file = File(cacheDir, key)
            delete(file)
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            readWriteLock.writeLock().unlock()
        }
    }

    /**
     * The caller must hold the write lock. The old file is deleted first; if the Serializable cast
     * or the write fails, the new file is deleted as well, leaving the key with no stored value.
     */
    private fun serialization(key: String, obj: Any) {
        val file = File(cacheDir, key)
        if (file.exists()) {
            delete(file)
        }

        var objectInput: ObjectOutputStream? = null

        try {
            objectInput = ObjectOutputStream(BufferedOutputStream(FileOutputStream(file)))

            val cipher = StoreCipherHelper.instance.getCipher(Cipher.ENCRYPT_MODE)

            // Only the sealed, encrypted wrapper of obj is written to disk.
            objectInput.writeObject(SealedObject(obj as Serializable, cipher))
        } catch (ex: Exception) {
            ex.printStackTrace()
            delete(file)
        } finally {
            try {
                objectInput?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns null when the file is missing or unreadable.
     */
    override fun getAny(key: String): Any? {
        try {
            readWriteLock.readLock().lock()
            return deserialization(key)
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            readWriteLock.readLock().unlock()
        }

        return null
    }

    /**
     * Absent keys read as false.
     */
    override fun getBoolean(key: String): Boolean {
        return mSharedPreferences.getBoolean(getKey(key), false)
    }

    /**
     * Absent keys read as 0, like the other numeric getters.
     */
    override fun getFloat(key: String): Float {
        return mSharedPreferences.getFloat(getKey(key), 0F)
    }

    override fun getInt(key: String): Int {
        return mSharedPreferences.getInt(getKey(key), 0)
    }

    override fun getLong(key: String): Long {
        return mSharedPreferences.getLong(getKey(key), 0L)
    }

    /**
     * Strings are kept in encrypted files, not in preferences; a missing or unreadable file gives
     * "", and a non-String value under that name makes the cast throw.
     */
    override fun getString(key: String): String {
        val temp = getAny(getKey(key))

        if (temp == null) {
            return ""
        }

        return temp as String
    }

    /**
     * Failures are printed and swallowed, so the caller gets no signal that nothing was stored.
     */
    override fun putAny(key: String, value: Any) {
        try {
            readWriteLock.writeLock().lock()
            serialization(key, value)
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            readWriteLock.writeLock().unlock()
        }
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk asynchronously.
     */
    override fun putBoolean(key: String, value: Boolean) {
        mSharedPreferences.edit().putBoolean(getKey(key), value).apply()
    }

    override fun putFloat(key: String, value: Float) {
        mSharedPreferences.edit().putFloat(getKey(key), value).apply()
    }

    override fun putInt(key: String, value: Int) {
        mSharedPreferences.edit().putInt(getKey(key), value).apply()
    }

    override fun putLong(key: String, value: Long) {
        mSharedPreferences.edit().putLong(getKey(key), value).apply()
    }

    /**
     * Uses the hashed name, matching the lookup in getString.
     */
    override fun putString(key: String, value: String) {
        putAny(getKey(key), value)
    }

    /**
     * The hashed key is cleared from both stores because it may hold a primitive in preferences or
     * a string in a file.
     */
    override fun remove(key: String) {
        val hashKey = getKey(key)
        mSharedPreferences.edit().remove(hashKey).apply()

        removeFile(hashKey)
    }

    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        return mSharedPreferences.getBoolean(getKey(key), defValue)
    }
}
