package fingerprint.auth;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

import com.minofen.fingerprint.model.FingerprintBean;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the fingerprints enrolled on the device, as a JSON array of {fingerId, name}, for the
 * fingerprint change check.
 */
public class FingerprintStore {

    /**
     * getEnrolledFingerprints and Fingerprint.getBiometricId/getName are hidden framework members,
     * so they are reached by reflection. Any failure gives "".
     */
    public static String loadFingerInfo(Context context) {
        try {
            FingerprintManager manager = context.getSystemService(FingerprintManager.class);
            List<?> fingerprints = (List<?>) FingerprintManager.class
                    .getMethod("getEnrolledFingerprints").invoke(manager);
            List<FingerprintBean> beans = new ArrayList<>();
            for (Object fingerprint : fingerprints) {
                Method getId = fingerprint.getClass().getMethod("getBiometricId");
                Method getName = fingerprint.getClass().getMethod("getName");
                FingerprintBean bean = new FingerprintBean();
                bean.fingerId = ((Number) getId.invoke(fingerprint)).longValue();
                CharSequence name = (CharSequence) getName.invoke(fingerprint);
                bean.name = name == null ? null : name.toString();
                beans.add(bean);
            }
            return JsonUtils.toJson(beans);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
