/*
 * Holds process-wide fingerprint state: the application context, the fingerprint service, and an
 * AndroidKeyStore AES/CBC/PKCS7 key generator and cipher tied to KEY_NAME. init must run first,
 * because it sets fingerprintManager and then calls initKeyStore, which builds the keystore
 * objects and creates the key when hardware is present and a finger is enrolled. checkSupport
 * reports capability through FingerprintCallback. startAuth readies the cipher and opens the
 * prompt activity. verifyFingerprintChange compares the enrolled-finger list with the copy saved
 * after the last successful prompt, and regenerates the key when they differ.
 */
package fingerprint.auth;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Log;

import com.minofen.fingerprint.gui.TouchIdAuthActivity;
import com.minofen.fingerprint.model.FingerprintBean;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class FingerprintAuthManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    public static volatile FingerprintAuthManager instance;

    /**
     * Both delays are milliseconds handed to postDelayed by the dialog's authentication callback.
     */
    public final static int CLEAR_RESET_DELAY = 1600;// 错误或者成功的弹窗消失的时间
    public final static int DISMISS_DELAY = 1300;// 成功验证弹窗，消失之前有个延时
    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";
    /**
     * The same alias is used when the key is generated and when startAuth reads it, so the
     * prompt's cipher uses the generated key.
     */
    private static final String KEY_NAME = "touchid_key";
    public Context context;
    public FingerprintManager fingerprintManager;
    /**
     * The outcome of the last checkSupport: 1 supported, 0 not.
     */
    public int status = 1;
    public KeyStore keyStore;
    public KeyGenerator keyGenerator;
    public Cipher cipher;
    /**
     * Replaced on every startAuth call, so it holds only the latest caller's listener.
     */
    public AuthStateListener stateListener;
    public boolean enabled;

    public static FingerprintAuthManager getInstance() {
        if (instance == null) {
            synchronized (FingerprintAuthManager.class) {
                if (instance == null) {
                    instance = new FingerprintAuthManager();
                }
            }
        }
        return instance;
    }

    /**
     * Takes the application context and its fingerprint service, then prepares the key store.
     */
    public void init(Context context) {
        // Keeps the application context rather than the caller's, so the long-lived singleton does
        // not hold an Activity.
        this.context = context.getApplicationContext();
        this.fingerprintManager = this.context.getSystemService(FingerprintManager.class);
        initKeyStore();
    }

    /**
     * Opens the fingerprint prompt with the cipher initialised by the "touchid_key" key; the
     * prompt reports its outcome to listener (0 ok, 1 cancel, 3 fallback, 4 other).
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void startAuth(String reason, String fallbackTitle, String hint, AuthStateListener listener) {
        stateListener = listener;
        try {
            // AndroidKeyStore must be loaded before getKey. If init found no fingerprint service,
            // keyStore is null here, and the resulting exception lands in the catch below like any
            // other.
            keyStore.load(null);
            cipher.init(Cipher.ENCRYPT_MODE, (SecretKey) keyStore.getKey(KEY_NAME, null));
        } catch (Exception e) {
            e.printStackTrace();
            // Without a ready cipher the prompt could not authenticate: the caller hears 4 at once.
            listener.onStateChanged(4);
            return;
        }
        TouchIdAuthActivity.launch(context, fallbackTitle, reason, hint);
    }

    /**
     * Runs every check and returns 1 when all pass, otherwise 0, also kept in status. Each failing
     * check calls onFailed, then exactly one of onSupported or onUnsupported fires; a null
     * callback skips them all. Example: hardware present but no finger enrolled gives
     * onFailed("NotEnrolled", …), then onUnsupported, and returns 0.
     */
    public int checkSupport(FingerprintCallback callback) {
        StringBuilder msg = new StringBuilder();
        // Reset first so the result of an earlier call does not carry over.
        status = 1;
        if (fingerprintManager == null) {
            status = 0;
            msg.append("mFingerprintManager == null 不支持指纹解锁，");
            if (callback != null) callback.onFailed("", "不支持指纹解锁");
        } else {
            // The hardware and enrollment checks are independent, so a device failing both gets
            // two onFailed calls and both reasons in msg.
            if (!fingerprintManager.isHardwareDetected()) {
                status = 0;
                msg.append("!mFingerprintManager.isHardwareDetected()==true 硬件不支持，");
                if (callback != null) callback.onFailed("NotAvailable", "不支持指纹解锁");

            }
            if (!hasEnrolledFingerprints2()) {
                status = 0;
                msg.append("!hasEnrolledFingerprints()==true，指纹未录入");
                if (callback != null) callback.onFailed("NotEnrolled", "不支持指纹解锁");

            }
        }
        if (callback != null) {
            if (status == 1) {
                callback.onSupported("该手机支持指纹登录");
            } else {
                callback.onUnsupported(msg.toString());
            }
        }
        return status;
    }

    /**
     * Generates an AES key under keyName for CBC with PKCS7 padding that needs user authentication
     * before use. Failures are printed and swallowed, so callers cannot tell whether a key now
     * exists.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public final void createKey(String keyName, boolean invalidatedByBiometricEnrollment) {
        // Without a fingerprint service, initKeyStore never created keyStore or keyGenerator.
        if (fingerprintManager == null) return;
        try {
            // 指定我们的KeyStore密钥只能使用指纹这种方式登录，且每次使用都必须要请求指纹，才能获取到存储在其中的密钥
            // With this, should not be able to use any fingerprints that are added after this.
            // 如果这个密钥希望用户只能在策略更新后访问，例如锁屏界面被移除 或 指纹信息变化再认证，则设置setInvalidatedByBiometricEnrollment(true)
            // 如果不希望这样，则设置为setInvalidatedByBiometricEnrollment(false)
            keyStore.load(null);
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(
                    keyName,
                    KeyProperties.PURPOSE_ENCRYPT |
                            KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(
                            KeyProperties.ENCRYPTION_PADDING_PKCS7);

            builder.setInvalidatedByBiometricEnrollment(invalidatedByBiometricEnrollment);

            keyGenerator.init(builder.build());
            keyGenerator.generateKey();
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化密钥库，生成写入手机指纹的密钥
     */
    @TargetApi(Build.VERSION_CODES.M)
    public final void initKeyStore() {
        // Returning here leaves keyStore, keyGenerator and cipher null, which
        // verifyFingerprintChange checks through cipher.
        if (fingerprintManager == null) return;
        // 获取一个KeyStore类，方便存储密钥和提取密钥
        try {
            keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
        } catch (KeyStoreException e) {
            throw new RuntimeException("Failed to get an instance of KeyStore", e);
        }
        // 获取一个KeyGenerator类，方便在硬件中直接生成密钥
        try {
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE);
        } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
            throw new RuntimeException("Failed to get an instance of KeyGenerator", e);
        }
        // 获取一个Cipher类，方便进行解密
        try {
            // The transformation matches the block mode and padding that createKey permits for the
            // key, which the cipher.init call in startAuth relies on.
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get an instance of Cipher", e);
        }
        // 只有在有指纹的前提下，才创建密钥
        if (fingerprintManager != null && fingerprintManager.isHardwareDetected() && hasEnrolledFingerprints2()) {
            createKey(KEY_NAME, true);
        }
    }

    /**
     * Returns false both when there is no service and when the query throws, so callers treat an
     * error as no enrolled fingers.
     */
    public final boolean hasEnrolledFingerprints2() {
        try {
            return (fingerprintManager != null && fingerprintManager.hasEnrolledFingerprints());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * checkes if the fingerprint has changed？
     *
     * @return result (true, has been changed, no changed)
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean verifyFingerprintChange() {
        // A null cipher means initKeyStore stopped early, so there is no key to regenerate and
        // false is returned.
        if (cipher == null) return false;
        // get the fingerprint info of the phone
        String tempMd = FingerprintStore.loadFingerInfo(context);
        List<FingerprintBean> fingerInfos = null;
        boolean tempMdChanged = false;
        // An empty or unparsable current list leaves tempMdChanged false, so the method returns
        // false without touching the key.
        if (!TextUtils.isEmpty(tempMd)) {
            fingerInfos = JsonUtils.fromJson(tempMd, FingerprintBean.class);
        }
        // No fingerprint info from the phone
        if (fingerInfos == null || fingerInfos.size() == 0) {
            Log.e("ʼʼ", "get phone finger info error, return false");
        } else {
            // Get the fingerprint info saved at the last successful authentication
            String loginMd = FingerprintAuthManager.getInstance().context.getSharedPreferences("zafp", Context.MODE_PRIVATE).getString("key_local_finger_info", "");
            List<FingerprintBean> loginfoMd = null;
            if (!TextUtils.isEmpty(loginMd)) {
                loginfoMd = JsonUtils.fromJson(loginMd, FingerprintBean.class);
            }
            // Compare the fingerinfodata,Should be the same. With no stored baseline (no
            // successful authentication yet) there is nothing to compare, so nothing changed.
            tempMdChanged = !TextUtils.isEmpty(loginMd);
            // Ids are compared by position, so the same ids in another order count as a change.
            // Example: saved [1, 2] against current [1, 3] differs at index 1 and gives true;
            // saved [1, 2] against current [1, 2, 3] skips the loop and stays true from the line
            // above.
            if (loginfoMd != null && loginfoMd.size() != 0 && loginfoMd.size() == fingerInfos.size()) {
                tempMdChanged = false;
                for (int loginIndex = 0; loginIndex < loginfoMd.size(); loginIndex++) {
                    if (loginfoMd.get(loginIndex).fingerId != fingerInfos.get(loginIndex).fingerId) {
                        tempMdChanged = true;
                        break;
                    }
                }
            }
        }
        if (!tempMdChanged) {
            return false;
        }
        // On a change, the key is generated again only if a finger is still enrolled; true is
        // returned either way.
        if (hasEnrolledFingerprints2()) {
            createKey(KEY_NAME, true);
        }
        return true;
    }
}
