/*
 * Keeps an RSA key pair in the Android keystore and uses it to wrap a 16-byte AES key, which is
 * stored in private shared preferences; the IV is stored Base64-encoded beside it. initAESKey must
 * run before any cipher method. It loads or creates the key pair, creates and saves a new AES key
 * and IV only when the pair is newly created, then reads both back into fields. encryptAES and
 * decryptAES exchange Base64 text using that key and IV, while getCipher and secretKey expose the
 * key to other callers. One shared instance is reached through the companion.
 */
package com.minofen.bloom.component.store

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import com.minofen.bloom.component.utils.PerfMonitor
import com.minofen.bloom.module.start.InvestApplication
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * 安全加解密工具
 */
class StoreCipherHelper private constructor() {
    val AES_MODE = "AES/CBC/PKCS5Padding"
    private val RSA_MODE = "RSA/ECB/PKCS1Padding"
    private val ANDROID_KEY_STORE = "AndroidKeyStore"
    private val SP_FILE_NAME = "scp"
    private val SP_KEY_AES_KEY = "ak47"
    private val SP_KEY_AES_IV = "kv"

    private val mKeyAlias = "za_invest_rsa"

    /**
     * These lateinit fields are set only by initAESKey, so reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var publicKey: PublicKey
    private lateinit var privateKey: PrivateKey
    private lateinit var aesKey: ByteArray
    private lateinit var iv: ByteArray

    private val context: Context
        get() = InvestApplication.instance.applicationContext

    @Throws(Exception::class)
    private fun genAESKey() {
        // 生成AES秘钥
        val keyGenerator = ByteArray(16)
        // The key is 16 random bytes, that is a 128-bit AES key.
        val rng = SecureRandom()
        rng.nextBytes(keyGenerator)
        // 保存AES秘钥
        saveAESKey(keyGenerator)
        // 生成IV向量
        val keyGenerator2 = rng.generateSeed(16)
        // 保存IV向量
        saveIV(keyGenerator2)
    }

    private val mSharedPreferences: SharedPreferences by lazy {
        context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE)
    }

    private fun getAESKey(): ByteArray {
        // The stored value is the AES key RSA-encrypted and Base64-encoded, so it is unwrapped
        // with the private key.
        val key = mSharedPreferences.getString(SP_KEY_AES_KEY, "")
        return key?.let { decryptRSA(it) } ?: ByteArray(16)
    }

    private fun getIV(): ByteArray {
        // Unlike the key, the IV is stored as plain Base64 and is not RSA-wrapped.
        return Base64.decode(mSharedPreferences.getString(SP_KEY_AES_IV, ""), Base64.NO_WRAP)
    }

    private fun saveAESKey(aesKey: ByteArray) {
        val encryptData = encryptRSA(aesKey)
        mSharedPreferences.edit().putString(SP_KEY_AES_KEY, encryptData).apply()
    }

    private fun saveIV(iv: ByteArray) {
        val encryptData = Base64.encodeToString(iv, Base64.NO_WRAP)
        mSharedPreferences.edit().putString(SP_KEY_AES_IV, encryptData).apply()
    }

    fun decryptAES(encryptedText: String): String {
        // The input is Base64 text of the ciphertext. Kotlin's toByteArray and String(bytes) both
        // use UTF-8, matching encryptAES.
        val encryptedBytes = encryptedText.toByteArray()
        val decryptedBytes = Base64.decode(encryptedBytes, Base64.NO_WRAP)
        val cipher = Cipher.getInstance(AES_MODE)
        cipher.init(
            Cipher.DECRYPT_MODE,
            SecretKeySpec(aesKey, AES_MODE),
            IvParameterSpec(iv)
        )
        val decryptedBytes2 = cipher.doFinal(decryptedBytes)
        return String(decryptedBytes2)
    }

    /**
     * Only the keystore private key can reverse encryptRSA, since both use the same PKCS1 mode.
     */
    fun decryptRSA(encryptedText: String): ByteArray {
        val encryptedBytes = Base64.decode(encryptedText, Base64.NO_WRAP)
        val cipher = Cipher.getInstance(RSA_MODE)
        cipher.init(Cipher.DECRYPT_MODE, privateKey)
        return cipher.doFinal(encryptedBytes)
    }

    fun encryptAES(plainText: String): String {
        val cipher = Cipher.getInstance(AES_MODE)
        cipher.init(
            Cipher.ENCRYPT_MODE,
            SecretKeySpec(aesKey, AES_MODE),
            IvParameterSpec(iv)
        )
        // Base64 with NO_WRAP gives one line of text with no line breaks, which decryptAES decodes
        // back.
        return Base64.encodeToString(cipher.doFinal(plainText.toByteArray()), Base64.NO_WRAP)
    }

    fun encryptRSA(plainText: ByteArray): String {
        val cipher = Cipher.getInstance(RSA_MODE)
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        cipher.iv
        return Base64.encodeToString(cipher.doFinal(plainText), Base64.NO_WRAP)
    }

    /**
     * Each encryption takes a fresh IV; a SealedObject keeps it, so reading one needs only the key.
     */
    @Throws(Exception::class)
    fun getCipher(opMode: Int): Cipher {
        // Any opMode other than ENCRYPT_MODE falls back to the stored iv field.
        val cipher = Cipher.getInstance(AES_MODE)
        cipher.init(
            opMode,
            SecretKeySpec(aesKey, AES_MODE),
            IvParameterSpec(if (opMode == Cipher.ENCRYPT_MODE) ByteArray(16).also { SecureRandom().nextBytes(it) } else iv)
        )
        return cipher
    }

    val secretKey: SecretKeySpec
        get() = SecretKeySpec(aesKey, AES_MODE)

    /**
     * The JVM creates the holder on first access to SingletonHolder, which happens through
     * companion.instance.
     */
    private object SingletonHolder {
        val holder = StoreCipherHelper()
    }

    fun initAESKey() {
        PerfMonitor.start("StoreCipherHelper_init")
        // 加载AndroidKeyStore密钥库
        val keyStore = KeyStore.getInstance(ANDROID_KEY_STORE)
        // load(null) opens the platform keystore; no stream or password applies.
        keyStore.load(null)

        // 从密钥库中获取密钥
        if (keyStore.containsAlias(mKeyAlias)) {
            // An existing alias means the AES key and IV were saved when the pair was first made,
            // so they are only read back.
            val privateKeyEntry = keyStore.getKey(mKeyAlias, null)
            privateKey = privateKeyEntry as PrivateKey
            publicKey = keyStore.getCertificate(mKeyAlias).publicKey
        } else {
            // 创建KeyPairGenerator密钥对生成器
            val keyPairGenerator =
                KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, ANDROID_KEY_STORE)
            val keyGenParameterSpecBuilder = KeyGenParameterSpec.Builder(
                mKeyAlias,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            ).setDigests(
                KeyProperties.DIGEST_SHA256,
                KeyProperties.DIGEST_SHA512
            ).setEncryptionPaddings(
                KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1
            )
            keyPairGenerator.initialize(keyGenParameterSpecBuilder.build())
            val keyPair = keyPairGenerator.generateKeyPair()
            privateKey = keyPair.private
            publicKey = keyPair.public
            // This must follow the key pair assignment, because saveAESKey encrypts with
            // publicKey.
            genAESKey()
        }
        // SharedPreferences.apply updates memory at once, so values written by genAESKey just
        // above are already readable here.
        iv = getIV()
        aesKey = getAESKey()
        PerfMonitor.stop("StoreCipherHelper_init")
    }

    companion object {
        val instance: StoreCipherHelper = SingletonHolder.holder

        /**
         * The tag is taken from StoreManager's simple name; simpleName can be null, hence the
         * nullable type.
         */
        val tag: String? = StoreManager::class.simpleName
    }
}
