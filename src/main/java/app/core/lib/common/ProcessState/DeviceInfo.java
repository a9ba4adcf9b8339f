/*
 * Reports device identity strings for the app. A single shared instance is created on first use of
 * getInstance. getImei reads the device ID through the app-wide context in AndroidMenuKt and falls
 * back to "0". The other getters read android.os.Build fields and turn empty or null values into
 * "". generateSelfId and getDeviceSignature build IDs from these values.
 */
package app.core.lib.common.ProcessState;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AndroidMenuKt;

public class DeviceInfo {
    public static DeviceInfo instance;

    /**
     * Lazily creates the instance on the first call and returns that same object on later calls.
     */
    public static DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    public String getImei() {
        try {
            // Any exception in this block, such as a missing telephony service, is caught below
            // and yields "0".
            TelephonyManager tm = (TelephonyManager) AndroidMenuKt.appContext.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            if (TextUtils.isEmpty(imei)) {
                return "0";
            }
            // Only IDs of exactly 14 or 15 digits are returned. For example, a 15-digit string
            // passes, while a 16-digit string or one containing a letter gives "0".
            String pattern = "^\\d{15}$";
            String pattern1 = "^\\d{14}$";
            Pattern r15 = Pattern.compile(pattern);
            Pattern r14 = Pattern.compile(pattern1);
            Matcher m15 = r15.matcher(imei);
            Matcher m14 = r14.matcher(imei);
            return m15.matches() || m14.matches() ? imei : "0";
        } catch (Exception exception) {
            exception.printStackTrace();
            return "0";
        }
    }

    public String getOsVersion() {
        return TextUtils.isEmpty(Build.VERSION.RELEASE) ? "" : Build.VERSION.RELEASE;
    }

    public String getModel() {
        return TextUtils.isEmpty(Build.MODEL) ? "" : Build.MODEL;
    }

    /**
     * Returns a new value on each call: "self_" followed by a random 36-character UUID string.
     */
    public final String generateSelfId() {
        return new StringBuilder("self_").append(UUID.randomUUID().toString()).toString();
    }

    /**
     * Builds brand|device|model from Build fields. For example, brand "a", device "b" and model
     * "c" give "a|b|c", and a missing brand gives "|b|c".
     */
    public String getDeviceSignature() {
        final String brand = TextUtils.isEmpty(Build.BRAND) ? "" : Build.BRAND;
        final String device = TextUtils.isEmpty(Build.DEVICE) ? "" : Build.DEVICE;
        return brand + "|" + device + "|" + getModel();
    }
}
