/*
 * Loads the native library za-lib when the class initializes and declares two native methods that
 * return byte arrays.
 */
package com.base.lib.common.utils.encrypt.key;

public class ZAJNI {
    static {
        System.loadLibrary("za-lib");
    }

    public static native byte[] genKey();

    public static native byte[] revertSecureKey();
}
