/*
 * Lazily builds one shared holder for an Android Keystore handle, an AES key generator and an
 * AES/CBC/PKCS7 cipher. When the device has fingerprint hardware and at least one enrolled finger,
 * it also generates the key "touchid_key", which needs user authentication and is invalidated when
 * a new biometric is enrolled. getInstance creates the holder on its first call, and the
 * constructor looks up the fingerprint service and runs init. Any exception from init is printed
 * and swallowed, so an instance is still returned.
 */
package app.touchid.keystore;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.base.lib.component.touchId.model.AuthResultBean;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;

import unnamed.AndroidMenuKt;

/**
 * description ： Key keys manager
 */
public class TouchIdKeyManager {
    public KeyStore keyStore;
    public KeyGenerator keyGenerator;
    public Cipher cipher;

    /**
     * volatile makes the double-checked locking in getInstance hand other threads a fully
     * constructed object.
     */
    public static volatile TouchIdKeyManager instance = null;
    public FingerprintManager fingerprintManager;

    public TouchIdKeyManager() {
        new AuthResultBean();
        // AndroidMenuKt.context must be set before the first getInstance call; getSystemService
        // returns null where the service is absent, and init checks for that.
        fingerprintManager = (FingerprintManager) AndroidMenuKt.context.getSystemService(Context.FINGERPRINT_SERVICE);
        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static TouchIdKeyManager getInstance() {
        // The outer check skips the lock once the instance exists; the inner one stops two threads
        // that both saw null from each building an instance.
        if (instance == null) {
            synchronized (TouchIdKeyManager.class) {
                if (instance == null) {
                    instance = new TouchIdKeyManager();
                }
            }
        }
        return instance;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public final void init() {
        // 设备不支持指纹时直接返回
        if (fingerprintManager == null) {
            // In this case keyStore, keyGenerator and cipher all stay null, so callers must not
            // assume they are set.
            return;
        }

        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (KeyStoreException e) {
            // These unchecked rethrows reach the constructor's catch, so every field after the
            // failing one stays null.
            throw new RuntimeException("Failed to get an instance of KeyStore", e);
        }

        try {
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
            throw new RuntimeException("Failed to get an instance of KeyGenerator", e);
        }

        try {
            // This transformation matches the block mode and padding allowed on the key below; if
            // they differ, initializing the cipher with that key fails.
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" +
                    KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get an instance of Cipher", e);
        }

        // 初始化加密
        if (fingerprintManager != null && fingerprintManager.isHardwareDetected()) {
            final boolean isFingerprintEnrolled;
            try {
                 // The lookup is caught on its own, so a device that throws here ends init without
                 // a key instead of unwinding to the constructor.
                 isFingerprintEnrolled = fingerprintManager != null &&
                         fingerprintManager.hasEnrolledFingerprints();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            if (isFingerprintEnrolled && fingerprintManager != null) {
                try {
                    // The Android Keystore must be loaded before use; it takes no input stream,
                    // hence null.
                    keyStore.load(null);
                    KeyGenParameterSpec.Builder keyBuilder = new KeyGenParameterSpec.Builder("touchid_key",
                            KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                            .setUserAuthenticationRequired(true)
                            .setEncryptionPaddings(
                                    KeyProperties.ENCRYPTION_PADDING_PKCS7);
                    keyBuilder.setInvalidatedByBiometricEnrollment(true);
                    keyGenerator.init(keyBuilder.build());
                    // Each run of init with enrolled fingerprints generates a key under the same
                    // alias.
                    keyGenerator.generateKey();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
