/*
 * Computes message digests and HMACs through the standard Java crypto providers, with the
 * algorithm name supplied by the caller. The string versions encode their input as UTF-8 bytes and
 * delegate to the byte versions. Errors are printed and reported as a null result instead of being
 * thrown.
 */
package app.core.lib.common.ProcessState.encrypt;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

    /**
     * Returns null for null input or an unknown algorithm name; otherwise it returns the digest of
     * all of the input.
     */
    public static byte[] digest(byte[] input, String algorithm) {
        if (input == null) {
            return null;
        }
        byte[] result = null;
        try {
            MessageDigest mdInstance = MessageDigest.getInstance(algorithm);
            mdInstance.update(input);
            result = mdInstance.digest();
        } catch (NoSuchAlgorithmException exception) {
            exception.printStackTrace();
        }
        return result;
    }

    /**
     * The key is labelled with the Mac's own algorithm name. An unknown algorithm or a rejected
     * key returns null.
     */
    public static byte[] hmac(byte[] input, byte[] secretKey, String algorithm) {
        byte[] result = null;
        try {
            Mac mac = Mac.getInstance(algorithm);
            Key key = new SecretKeySpec(secretKey, mac.getAlgorithm());
            mac.init(key);
            result = mac.doFinal(input);
        } catch (NoSuchAlgorithmException exception) {
            exception.printStackTrace();
        } catch (InvalidKeyException exception) {
            exception.printStackTrace();
        }
        return result;
    }

    /**
     * A null input or secretKey throws NullPointerException from getBytes, because there is no
     * null check here.
     */
    public static byte[] hmacOfString(String input, String secretKey, String algorithm) {
        try {
            return hmac(input.getBytes("UTF-8"), secretKey.getBytes("UTF-8"), algorithm);
        } catch (UnsupportedEncodingException exception) {
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null for null input, or when the digest call returns null.
     */
    public static byte[] digestOfString(String input, String algorithm) {
        if (input == null) {
            return null;
        }
        byte[] result = null;
        try {
            result = digest(input.getBytes("UTF-8"), algorithm);
        } catch (UnsupportedEncodingException exception) {
            exception.printStackTrace();
        }
        return result;
    }
}
