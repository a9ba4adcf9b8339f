/*
 * Helpers for the H5 offline packages, mostly static and independent of each other. They read an
 * app's package.json into H5PackageInfo, hash, open, copy and delete files, rebuild a file from an
 * old copy and a bsdiff patch, and guess a URL's mime type. They also classify the active network
 * and build the fixed-size pools used for background and auxiliary transfers. Most of them report
 * failure by returning null or false, not by throwing; applyPatch is the one that throws.
 */
package app.common.h5.pkg.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.google.gson.Gson;
import com.minofen.insurance.web.h5.model.H5PackageInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.network.http.core.transport.NamedThreadFactory;
import app.network.http.core.transport.TaskExecutors;
import app.network.http.core.transport.TaskPoolExecutor;
import app.web.offline.h5.util.H5Utils;
import io.sigpipe.jbsdiff.Patch;

/**
 * File helpers of the H5 offline packages: package info, md5, streams, copy, patch, mime type,
 * network type and the transfer pools.
 */
public final class FileUtils2 {
    private FileUtils2() {
    }

    /** package.json of the unpacked app, null when there is none */
    public static H5PackageInfo getPackageInfo(String appH5Code) {
        // The file sits directly in the folder that H5Utils.appDir gives for this code.
        File file = new File(H5Utils.appDir(appH5Code), "package.json");
        if (!file.isFile()) {
            return null;
        }
        // The file is read as UTF-8. A read error or JSON that Gson cannot map to H5PackageInfo
        // gives null, just as a missing file does.
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, H5PackageInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static String md5(String path) {
        try (InputStream in = new FileInputStream(path)) {
            // The file is streamed in 8 KB chunks, so a large file is never held in memory at
            // once.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each digest byte becomes two lowercase hex digits, so the 16-byte MD5 yields a
                // 32-character string. A missing or unreadable file gives null.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static InputStream openInputStream(String path) {
        try {
            // The caller owns the stream and must close it. A missing path gives null.
            return new FileInputStream(path);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean exists(File file) {
        return file != null && file.exists();
    }

    public static boolean mkdirs(File dir) {
        // An existing directory counts as success, so the call can be repeated safely.
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    /** deletes a file or a folder with its content */
    public static boolean delete(File file) {
        // Nothing to delete counts as success.
        if (file == null || !file.exists()) {
            return true;
        }
        // Children are removed depth-first, because File.delete cannot remove a folder that still
        // has entries. listFiles is null for a plain file, which skips the loop.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // The result reflects only this file or folder. A child that failed to delete leaves the
        // folder in place, and this then returns false.
        return file.delete();
    }

    public static boolean deleteFile(File file) {
        return delete(file);
    }

    public static boolean deleteCached(String path) {
        // An empty or null path returns false without touching the disk.
        return !TextUtils.isEmpty(path) && delete(new File(path));
    }

    public static boolean copyFile(File from, File to) {
        try {
            // Missing parent folders of the target are created first. An existing target is
            // overwritten.
            mkdirs(to.getParentFile());
            try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            return true;
        } catch (Exception e) {
            // Any I/O error, including a missing source, is reported as false.
            return false;
        }
    }

    /** writes to newFile the old file with the bsdiff patch applied */
    public static void applyPatch(File oldFile, File newFile, File patchFile) throws Exception {
        // The old file and the patch are both read fully into memory before Patch.patch writes the
        // result to newFile.
        byte[] old = Files.readAllBytes(oldFile.toPath());
        byte[] patch = Files.readAllBytes(patchFile.toPath());
        try (OutputStream out = new FileOutputStream(newFile)) {
            Patch.patch(old, patch, out);
        }
    }

    public static String mimeType(String url) {
        // The extension is looked up lowercased in Android's MimeTypeMap. If that finds nothing,
        // the name is guessed by URLConnection. The result is null when neither recognises it.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        String type = TextUtils.isEmpty(extension) ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        if (type == null) {
            type = URLConnection.guessContentTypeFromName(url);
        }
        return type;
    }

    /** 0 none, 1 other, 2 mobile, 3 wifi */
    @SuppressWarnings("deprecation")
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated like having no network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 3;
        }
        // For example, a connected Ethernet network is neither wifi nor mobile, so it gives 1.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 1;
    }

    public static ThreadPoolExecutor createPool(Context context, TaskExecutors.RejectionHandler handler) {
        return newPool("bg", 4, handler);
    }

    public static ThreadPoolExecutor createAuxiliaryPool(Context context, TaskExecutors.RejectionHandler handler) {
        return newPool("aux", 2, handler);
    }

    private static ThreadPoolExecutor newPool(String name, int size, RejectedExecutionHandler handler) {
        // Core and maximum size are equal, so the pool has a fixed size. The queue has no bound,
        // so tasks wait rather than spawn threads, and the rejection handler only sees tasks
        // refused after shutdown. With no handler given, DiscardOldestPolicy is used.
        TaskPoolExecutor pool = new TaskPoolExecutor(size, size, 30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), new NamedThreadFactory(name),
                handler == null ? new ThreadPoolExecutor.DiscardOldestPolicy() : handler);
        // Even core threads end after 30 s idle, so an unused pool keeps no threads alive.
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }
}
