/*
 * Creates RSA-2048 signing key pairs in the Android keystore under a caller-given alias, returns
 * public keys as one-line Base64, signs Base64 payloads with SHA256withRSA and deletes entries.
 * Each method opens the keystore itself and shares only keyStoreType, so changing that field
 * redirects every later call. An alias must be generated before getPublicKey or sign can find it.
 */
package app.keystore

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64

import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.Signature
import java.security.spec.RSAKeyGenParameterSpec

class BiometricKeyManager {
  var keyStoreType = "AndroidKeyStore"
  var defaultKeyName = "biometric_key"

  // 生成密钥
  fun generateKeyPair(keyAlias: String): String? {
    val keyPairGenerator =
            KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, keyStoreType)
    val purpose = KeyProperties.PURPOSE_SIGN
    val builder: KeyGenParameterSpec.Builder =
            KeyGenParameterSpec.Builder(keyAlias, purpose)
                    .setDigests(KeyProperties.DIGEST_SHA256)
                    .setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1).apply {
                      // Public exponent F4 is 65537.
                      val keySpec =
                              RSAKeyGenParameterSpec(2048, RSAKeyGenParameterSpec.F4)
                              setAlgorithmParameterSpec(keySpec)
                        // The key can be used without any prior user authentication.
                        setUserAuthenticationRequired(false)
                    }

    // Generate a key and get a public key
    keyPairGenerator.initialize(builder.build())
    val keyPair = keyPairGenerator.generateKeyPair()
    val publicKey = keyPair.public.encoded
    val base64Str = Base64.encodeToString(publicKey, Base64.DEFAULT)

    // Base64.DEFAULT wraps output every 76 characters, so stripping CR and LF yields a single
    // line.
    return base64Str.replace("\r".toRegex(), "").replace("\n".toRegex(), "")
  }

  fun getPublicKey(keyAlias: String): String? {
    val keyStore = KeyStore.getInstance(keyStoreType).apply { load(null) }
    // Returns null when the alias has no entry, which makes the method return null.
    val certificate = keyStore.getCertificate(keyAlias)

    return certificate?.run {
      val base64Str = Base64.encodeToString(this.publicKey.encoded, Base64.DEFAULT)
      base64Str.replace("\r".toRegex(), "").replace("\n".toRegex(), "")
    }
  }

  fun sign(payload: String, keyAlias: String): String {
    val keyStore = KeyStore.getInstance(keyStoreType).apply { load(null) }
    // Throws if the alias has no key, since null cannot be cast to PrivateKey.
    val privateKey = keyStore.getKey(keyAlias, null) as PrivateKey

    val mSignature = Signature.getInstance("SHA256withRSA")
    mSignature.initSign(privateKey)
    // The payload is Base64 text, so the decoded bytes are signed, not its characters.
    val payloadBytes = Base64.decode(payload, Base64.DEFAULT)
    mSignature.update(payloadBytes)
    val signatureByte: ByteArray = mSignature.sign()
    val base64Str = Base64.encodeToString(signatureByte, Base64.DEFAULT)

    return base64Str.replace("\r".toRegex(), "").replace("\n".toRegex(), "")
  }

  fun deleteKey(keyAlias: String): Boolean {
    return try {
      val keyStore = KeyStore.getInstance(keyStoreType).apply { load(null) }
      keyStore.deleteEntry(keyAlias)
      true
    } catch (e: Exception) {
     false
    }
  }

}
