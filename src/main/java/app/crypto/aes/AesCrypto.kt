/*
 * Turns strings into Base64 ciphertext and builds initialized Cipher objects, each keyed by
 * deriveKey from a fixed seed string. encrypt and encryptReport follow one path: UTF-8 bytes, then
 * CipherUtil.doCipher with the key and a 16-byte array from this object, then Base64 without line
 * breaks. The two differ only in the seed and the array they pass. getCipher instead hands an
 * initialized Cipher to the caller. All state is constant, so calls need no order.
 */
package app.crypto.aes

import android.util.Base64
import app.core.lib.common.ProcessState.encrypt.CryptoUtils
import com.base.lib.common.utils.encrypt.CipherUtil
import java.io.UnsupportedEncodingException
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AesCrypto {
    val instance: AesCrypto get() = this

    /**
     * keyBytes, ivBytes and iv are fixed 16-byte arrays: encrypt passes keyBytes to doCipher,
     * encryptReport passes ivBytes, and getCipher wraps iv in an IvParameterSpec.
     */
    private val keyBytes: ByteArray = byteArrayOf(1, 1, 2, 3, 5, 8, 13, 21, 34, 55, 89, 54, 25, 0, 2, 2)
    private val ivBytes: ByteArray = byteArrayOf(3, 3, 6, 9, 15, 24, 39, 63, 1, 1, 2, 3, 5, 8, 13, 21)
    private const val transformation = "AES/CBC/PKCS5Padding"
    private val iv = byteArrayOf(3, 3, 6, 6, 15, 24, 39, 63, 1, 9, 2, 3, 5, 8, 13, 21)

    /**
     * Only UnsupportedEncodingException is caught, and an empty string is then returned; any other
     * failure from deriveKey or doCipher reaches the caller.
     */
    fun encrypt(source : String) : String {
        try {
            val seed = "r9LLiYHVh7xfAjXLQ7LWUwJwhWagym7glBDSeEdSvNUaemJGaOU1Ogcx3LiT2rEypPg1eChVWbgwVnA74Vpb8v7q8zxJKernQzrmByH3d3onjqWmnJoe7FL49BNFUxsI4zrvMLGb6Fu1GK1PVnsqIG4gjwvlA9F2IEcRiGlzew8CIBvfAzmlQZ9tFymSkgYrZiWBTDZVDd3YX9d6ejpVZY57NWPLUWFy0mRXaN33AgxoEEYEXmTOb4qoguIAlX6W"
            val key = deriveKey(seed)
            val encodeBytes = source.toByteArray(Charsets.UTF_8)

            val encryptBytes = CipherUtil.doCipher(Cipher.ENCRYPT_MODE, encodeBytes, key, keyBytes, "AES/CBC/PKCS7Padding")
            val base64Bytes = Base64.encode(encryptBytes,Base64.NO_WRAP)
            return String(base64Bytes, Charsets.UTF_8)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * A new Cipher is created on every call, and cipherMode goes straight to init, so
     * Cipher.ENCRYPT_MODE and Cipher.DECRYPT_MODE get the same key and IV.
     */
    fun getCipher(cipherMode: Int): Cipher {
        val digest = "<LOCAL_STORE_KEY_SEED>"
        val bytes = deriveKey(digest)

        val cipher = Cipher.getInstance(transformation)
        cipher.init(cipherMode, SecretKeySpec(bytes, transformation), IvParameterSpec(iv))

        return cipher
    }



    fun encryptReport(content: String): String {
        try {
            val digestStr = "<REPORT_KEY_SEED>"
            val key = deriveKey(digestStr)
            val encodeBytes = content.toByteArray(Charsets.UTF_8)
            val encryptBytes = CipherUtil.doCipher(Cipher.ENCRYPT_MODE, encodeBytes, key, ivBytes, "AES/CBC/PKCS7Padding")
            val base64Bytes = Base64.encode(encryptBytes, Base64.NO_WRAP)
            // Base64 output is ASCII, so decoding it with the default charset gives the same text
            // as the UTF-8 decode in encrypt.
            return String(base64Bytes)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        return ""
    }

    // The first 32 bytes of the SHA-256 digest serve as the AES key
    private fun deriveKey(key: String):ByteArray {
        val hash = CryptoUtils.digestOfString(key, "SHA-256")
        val secretKey = ByteArray(32)
        // arraycopy throws IndexOutOfBoundsException if the digest is shorter than 32 bytes.
        System.arraycopy(hash, 0, secretKey, 0, secretKey.size)
        return secretKey
    }

}
