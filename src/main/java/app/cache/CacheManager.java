/*
 * Keeps a disk cache of Serializable objects, each wrapped in a SealedObject with a keystore
 * cipher and written to a file in cacheDir named from the hashed key. The static initializer runs
 * once, on first use of the class. It reads the app version, moves an early versioned cache into
 * the persistent directory, creates cacheDir, deletes the previous version's directory in the
 * background when the stored version changes, and creates cacheVerDir. putObject and getObject2
 * wrap writeObject and readObject in the shared read/write lock, so reads can overlap but a write
 * excludes them.
 */
package app.cache;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.base.lib.base.BaseApplication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.crypto.Cipher;
import javax.crypto.SealedObject;

import app.fileutil.FileUtils2;
import app.core.lib.common.ProcessState.encrypt.keystore.KeyStoreCipher;
import app.log.android.LogFacade;

import unnamed.AndroidMenuKt;

public class CacheManager {

  /**
   * Only putObject and getObject2 take this lock; callers of writeObject, readObject or
   * deleteRecursively directly bypass it.
   */
  public static ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
  public static File cacheDir;
  public static File cacheVerDir;

  private static final String OLD_CACHE_DIR = "Cache_Serialization";

  static {

    final File filesDir = BaseApplication.getAppContext().getFilesDir();
    // Left empty if the package lookup throws, and cacheVerDir below is then named by the prefix
    // alone.
    String version = "";
    try {
      PackageInfo packageInfo = BaseApplication.getAppContext().getPackageManager().getPackageInfo(BaseApplication.getAppContext().getPackageName(), 0);
      if (packageInfo != null) {
        version = packageInfo.versionName;
      }
    } catch (Exception e) {
      e.printStackTrace();
      LogFacade.errorThrowable("CacheManager", "static# version=", e);
    }

    // Move the cache of versions up to 1.0.13 into the persistent cache directory
    try {
      final String oldVersion = KeyValueStore.getDecrypted("CACHE_VERSION");
      // Runs only when a stored value exists and compareVersion against "1.0.13" returns zero or
      // less; clearing the value afterward means the move is attempted once.
      if (!TextUtils.isEmpty(oldVersion) && AndroidMenuKt.compareVersion(oldVersion, "1.0.13") <= 0) {
        final File oldCacheDir = new File(filesDir, OLD_CACHE_DIR + oldVersion);
        final File newCacheDir = new File(filesDir, "Cache_Persistence");
        // The rename happens before cacheDir is set up below, so a moved directory is reused as
        // cacheDir rather than replaced by an empty one.
        FileUtils2.renameFile(oldCacheDir, newCacheDir);

        KeyValueStore.putEncrypted("CACHE_VERSION", "");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    cacheDir = new File(filesDir, "Cache_Persistence");
    if (!cacheDir.exists()) {
      if (!cacheDir.mkdirs()) {
        LogFacade.errorDebugOnly("CacheManager", "static# make cacheDir error!");
      }
    }

    // Delete the version cache of the previous app version in the background
    final String old = KeyValueStore.getDecrypted("cache_ser_version");
    // Example: stored "2.0", current "2.1" stores "2.1" and deletes Cache_Serialization2.0 off the
    // main thread; on a first run old is null, so the name ends in "null" and a missing directory
    // simply counts as deleted.
    if (version != null && !version.equalsIgnoreCase(old)) {
      KeyValueStore.putEncrypted("cache_ser_version", version);
      final File oldCacheDir = new File(filesDir, OLD_CACHE_DIR + old);
      CacheWriteTask task = new CacheWriteTask(oldCacheDir);
      task.execute();
    }

    // This directory is created but none of the shown methods read or write in it.
    cacheVerDir = new File(filesDir, OLD_CACHE_DIR + version);
    if (!cacheVerDir.exists()) {
      if (!cacheVerDir.mkdirs()) {
        LogFacade.errorDebugOnly("CacheManager", "static# make cacheVerDir error!");
      }
    }
  }

  /**
   * キャッシュ オブジェクトを持っている
   */
  public static void putObject(String keyStr, Object o) {
    // A null or empty key makes this a no-op.
    if (TextUtils.isEmpty(keyStr)) {
      return;
    }
    try {
      lock.writeLock().lock();
      // The file name is the string form of hashKey's result, so keys with equal hashes share one
      // file.
      writeObject(AndroidMenuKt.hashKey(keyStr) + "", o);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      lock.writeLock().unlock();
    }
  }

  /**
   * オブジェクトキャッシュから、復元する
   */
  public static <T> T getObject2(String keyStr) {
    if (TextUtils.isEmpty(keyStr)) {
      return null;
    }
    try {
      lock.readLock().lock();
      // The cast to T is unchecked, so a type mismatch surfaces as ClassCastException at the
      // caller's assignment, not here.
      return (T) readObject(AndroidMenuKt.hashKey(keyStr) + "");
    } catch (Exception e) {
      e.printStackTrace();
      // Any read failure yields null, the same as a missing entry.
      return null;
    } finally {
      lock.readLock().unlock();
    }
  }

  public static void writeObject(String filePath, Object o) {
    ObjectOutputStream objectOutputStream = null;
    final File file = new File(cacheDir, filePath);
    // The old file is removed first so a failed write leaves no stale entry behind.
    if (file.exists()) {
      deleteRecursively(file);
    }
    try {
      objectOutputStream = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(file)));

      Cipher encryptCipher = KeyStoreCipher.KeystoreHolder.instance.createCipher(Cipher.ENCRYPT_MODE);

      // An object that is not Serializable fails this cast and lands in the catch, which deletes
      // the file.
      objectOutputStream.writeObject(new SealedObject((Serializable) o, encryptCipher));
    } catch (Exception e) {
      e.printStackTrace();
      LogFacade.errorThrowable("CacheManager", "serialization# , delete file", e);
      // Removing the partial file makes a later readObject see a missing entry instead of a
      // corrupt one.
      deleteRecursively(file);
    } finally {
      try {
        if (objectOutputStream != null) {
          objectOutputStream.close();
        }
      } catch (Exception e) {
        LogFacade.errorThrowable("CacheManager", "serialization#", e);
      }
    }
  }

  public static Object readObject(String filePath) {
    Object result = null;
    ObjectInputStream ois = null;
    File file = new File(cacheDir, filePath);
    // A missing file returns null without opening any stream.
    if (!file.exists()) {
      return result;
    }
    try {
      ois = new ObjectInputStream(new BufferedInputStream(new FileInputStream(file)));
      SealedObject sealedObject = (SealedObject) ois.readObject();
      Cipher decryptCipher = KeyStoreCipher.KeystoreHolder.instance.createCipher(Cipher.DECRYPT_MODE);
      // getObject decrypts the sealed bytes and deserializes the original object.
      result = sealedObject.getObject(decryptCipher);
    } catch (Exception e) {
      e.printStackTrace();
      LogFacade.errorThrowable("CacheManager", "deserialization#, deleteFile", e);
      // Data that no longer decrypts or deserializes is deleted, so the next read returns null at
      // once.
      deleteRecursively(file);
    } finally {
      try {
        if (ois != null) {
          ois.close();
        }
      } catch (Exception e) {
        LogFacade.errorThrowable("CacheManager", "deserialization#", e);
      }
    }
    return result;
  }

  /**
   * The result reflects only deleting the top entry; failures on children are ignored.
   */
  public static boolean deleteRecursively(File file) {
    if (!file.exists()) {
      return true;
    }
    if (file.isDirectory()) {
      for (File child : file.listFiles()) {
        deleteRecursively(child);
      }
    }
    return file.delete();
  }
}
