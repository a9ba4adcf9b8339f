/*
 * Stores strings in a private SharedPreferences file, encrypting each with a keystore cipher and
 * Base64-encoding it on write, then decoding and decrypting it on read.
 */
package app.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import javax.crypto.Cipher;

import app.core.lib.common.ProcessState.encrypt.keystore.KeyStoreCipher;
import app.log.android.LogFacade;

import unnamed.AndroidMenuKt;

public class KeyValueStore {
    /**
     * Opened once, when the class loads, from AndroidMenuKt.appContext.
     */
    public static SharedPreferences preferences = AndroidMenuKt.appContext
            .getSharedPreferences("Preferences_File", Context.MODE_PRIVATE);

  /**
   * 暗号化して、プリファレンスに書き込みます
   *
   * @param key   設定項目キー
   * @param value 設定値
   */
  public static boolean putEncrypted(String key, String value) {
    KeyStoreCipher keyStoreCipher = KeyStoreCipher.KeystoreHolder.instance;
    String data = "";
    try {
      // If encryption fails, nothing is stored and the method returns false.
      data = Base64.encodeToString(keyStoreCipher.createCipher(Cipher.ENCRYPT_MODE).doFinal(value.getBytes()), Base64.DEFAULT);
    } catch (Exception e) {
      LogFacade.errorThrowable("KEYSTORE", "", e);
      return false;
    }
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString(key, data);
    // apply writes asynchronously, so true means encryption succeeded and the value was queued,
    // not that it reached disk.
    editor.apply();
    return true;
  }

  /**
   * 復号して、プリファレンスから読み出します
   *
   * @param key  設定項目キー
   * @return 設定値
   */
  public static String getDecrypted(String key) {
    final String value = preferences.getString(key, null);

    // An absent key gives null, but a value that fails to decode or decrypt gives "", which
    // callers cannot tell from a stored empty string.
    if(value == null) {
      return null;
    }

    KeyStoreCipher keyStoreCipher = KeyStoreCipher.KeystoreHolder.instance;
    String data = "";
    try {
      byte[] encrypted = Base64.decode(value.getBytes(), Base64.DEFAULT);
      Cipher cipher = keyStoreCipher.createCipher(Cipher.DECRYPT_MODE);
      // Both directions use the platform default charset, for getBytes on write and new String
      // here, so the round trip depends on them matching.
      data = new String(cipher.doFinal(encrypted));
    } catch (Exception e) {
      LogFacade.errorThrowable("KEYSTORE", "", e);
    }
    return data;
  }
}
