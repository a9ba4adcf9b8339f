package com.base.lib.common.utils.encrypt;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil {
    /**
     * Marker with no members; it documents opMode but enforces nothing.
     */
    public @interface CipherType{}

    /**
     * 加解密
     * @param opMode Cipher.ENCRYPT_MODE 或 Cipher.DECRYPT_MODE
     * @param input 原数据
     * @param key 密钥
     * @param iv 偏移向量
     * @param transformation 工作模式/填充模式，例："AES/CBC/PKCS7Padding"
     * @return 输出数据（若是解密，则是原数据数组），失败时返回 null
     */
    public static byte[] doCipher(@CipherType int opMode, byte[] input, byte[] key, byte[] iv, String transformation) {
        try {
            // The key is always treated as AES, so its length picks the AES variant. Any failure,
            // such as a bad key length, padding or an IV given to ECB, returns null.
            SecretKeySpec aesKey = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(opMode, aesKey, new IvParameterSpec(iv));
            return cipher.doFinal(input);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
