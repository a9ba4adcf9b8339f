/*
 * Checks that StoreManager writes string values to files under filesDir/Cache_Persistence without
 * the plain text in them. It also checks that writing the same value twice changes the stored
 * bytes, and that a new StoreManager reads the value back once the AES key has been set up again.
 */
package com.minofen.bloom.component.store

import com.minofen.bloom.component.net.TestServer
import com.minofen.bloom.module.start.InvestApplication
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.md5
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StoreManagerTest {
    companion object {
        /**
         * Reading TestServer.server once before the first test makes sure it is set up; the value
         * itself is discarded.
         */
        @BeforeClass @JvmStatic fun server() { TestServer.server }
    }

    @Before
    fun prepare() = TestServer.prepare()

    @Test
    fun stringsAreStoredEncryptedAndReadBackAfterARestart() {
        val store = StoreManager()
        store.putString("user.areaId", "area-plain-42")
        val files = File(InvestApplication.instance.filesDir, "Cache_Persistence").listFiles()!!
        // ISO_8859_1 turns each byte into exactly one char, so this substring search scans the raw
        // file bytes whatever they hold.
        assertFalse(files.any { String(it.readBytes(), Charsets.ISO_8859_1).contains("area-plain-42") })
        // the same value stored again is not stored alike
        val file = File(InvestApplication.instance.filesDir, "Cache_Persistence/" + ("user.areaId" + "StoreManager").md5())
        val first = file.readBytes()
        store.putString("user.areaId", "area-plain-42")
        assertFalse(first.contentEquals(file.readBytes()))

        StoreCipherHelper.instance.initAESKey() // as the start does again after a restart
        assertEquals("area-plain-42", StoreManager().getString("user.areaId"))
        store.remove("user.areaId")
        // Once the key is removed, getString answers with the empty string rather than null.
        assertEquals("", StoreManager().getString("user.areaId"))
    }
}
