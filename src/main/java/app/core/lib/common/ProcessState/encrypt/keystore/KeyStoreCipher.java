/*
 * Keeps an RSA key pair under a fixed alias in AndroidKeyStore and uses it to wrap an AES key. The
 * wrapped key and a random IV are stored as Base64 text in KeyPreferences. The constructor makes
 * sure the pair and both stored values exist. createCipher then unwraps the key and reads the IV
 * once, caches both in fields, and builds AES/CBC ciphers from them. KeystoreHolder holds the
 * single instance.
 */
package app.core.lib.common.ProcessState.encrypt.keystore;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import com.base.lib.base.BaseApplication;
import com.base.lib.common.utils.encrypt.key.ZAJNI;

import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class KeyStoreCipher {

    private static final String KEY_ALIAS = "ZA_BANK";
    private static final String PREF_KEY_IV = "PREF_KEY_IV";
    private static final String PREF_KEY_AES = "PREF_KEY_AES";
    public KeyStore keyStore;
    public SecretKeySpec aesKey;
    public byte[] iv;

    /**
     * Exceptions are printed and swallowed, so the instance can exist with keyStore set but
     * nothing stored.
     */
    private KeyStoreCipher(Context context) {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The AndroidKeyStore must be loaded before containsAlias or getKey can be used.
            keyStore.load(null);
            if (!keyStore.containsAlias(KEY_ALIAS)) {
                createRsaKeyPair(context);
                // Must run after createRsaKeyPair, because it reads the public key from the
                // certificate under the alias.
                storeWrappedAesKey();
            } else {
                String ivStr = (String) KeyPreferences.get(PREF_KEY_IV);
                String wrappedKeyStr = (String) KeyPreferences.get(PREF_KEY_AES);
                if (TextUtils.isEmpty(ivStr) || TextUtils.isEmpty(wrappedKeyStr)) {
                    // If either stored value is missing, both the IV and the wrapped key are made
                    // again under the existing RSA pair.
                    storeWrappedAesKey();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void createRsaKeyPair(Context context) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
        // The key allows only PKCS1 encryption padding, which matches the RSA/ECB/PKCS1Padding
        // ciphers used to wrap and unwrap.
        generator.initialize(new KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                .build());
        generator.generateKeyPair();
    }

    /**
     * mode is a Cipher mode such as ENCRYPT_MODE or DECRYPT_MODE. Ciphers in both modes share the
     * same cached key and IV, so data this instance encrypts can be decrypted by it.
     */
    public Cipher createCipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        //AES密钥
        if (aesKey == null) {
            String wrappedKeyStr = (String) KeyPreferences.get(PREF_KEY_AES);
            PrivateKey privateKey = (PrivateKey) keyStore.getKey(KEY_ALIAS, null);
            Cipher rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsaCipher.init(Cipher.DECRYPT_MODE, privateKey);
            //AES密钥钥匙串表 rsa解密
            byte[] wrappedKey = rsaCipher.doFinal(Base64.decode(wrappedKeyStr, Base64.DEFAULT));
            byte[] key = ZAJNI.revertSecureKey();
            // The AES key is the unwrapped bytes followed by the bytes from ZAJNI.revertSecureKey.
            // For example, 16 + 16 bytes would give a 32-byte key.
            byte[] result = new byte[wrappedKey.length + key.length];
            System.arraycopy(wrappedKey, 0, result, 0, wrappedKey.length);
            System.arraycopy(key, 0, result, wrappedKey.length, key.length);
            aesKey = new SecretKeySpec(result, "AES/CBC/PKCS7Padding");
        }
        SecretKeySpec key = aesKey;
        //IV初始向量
        if (iv == null) {
            // The IV is read once and then reused for every cipher this instance creates.
            iv = Base64.decode((String) KeyPreferences.get(PREF_KEY_IV), Base64.DEFAULT);
        }
        byte[] iv = KeyStoreCipher.this.iv;
        cipher.init(mode, key, new IvParameterSpec(iv));
        return cipher;
    }

    //创建并存储AES钥匙串表
    public final void storeWrappedAesKey() throws Exception {
        SecureRandom secureRandom = new SecureRandom();
        byte[] aesKey = ZAJNI.genKey();
        // 16 bytes matches the AES block size that a CBC IV requires.
        byte[] iv = secureRandom.generateSeed(16); //initialization vector;
        // The IV is stored before wrapping. If wrapping fails, the key value stays empty, and the
        // next construction makes both values again.
        KeyPreferences.put(PREF_KEY_IV, Base64.encodeToString(iv, Base64.DEFAULT));

        Certificate cert = keyStore.getCertificate(KEY_ALIAS);
        PublicKey publicKey = cert.getPublicKey();
        Cipher rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsaCipher.init(Cipher.ENCRYPT_MODE, publicKey);
        //AES密钥钥匙串表 rsa加密
        byte[] wrappedKey = rsaCipher.doFinal(aesKey);
        KeyPreferences.put(PREF_KEY_AES, Base64.encodeToString(wrappedKey, Base64.DEFAULT));
    }

    public static class KeystoreHolder {
        /**
         * Created when KeystoreHolder is first accessed, using the base application context.
         */
        public static KeyStoreCipher instance = new KeyStoreCipher(BaseApplication.getAppContext());
    }
}
