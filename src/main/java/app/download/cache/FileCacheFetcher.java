/*
 * Downloads a request's body into a temp file in the app cache directory, then copies it to the
 * target path. Before sending, onStart adds conditional headers: If-Modified-Since when the target
 * exists, or Range and If-Range to resume a leftover temp file. parseResponse hands every status
 * to buildResponse: 200 rewrites from scratch, 206 appends, 304 leaves the files alone, and 416,
 * 429 or any other code deletes both files and throws. Wifi-only requests are checked and
 * registered in checkPreconditions and unregistered in markDone.
 */
package app.download.cache;

import android.content.Context;
import android.text.TextUtils;

import com.minofen.insurance.base.transport.download.DownloadFileIOException;
import com.minofen.insurance.base.transport.http.HttpException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

import app.common.h5.pkg.util.FileUtils2;
import app.web.core.AppContextHolder;
import app.network.http.core.transport.HttpResponse;
import app.network.http.core.transport.ByteResponse;
import app.network.http.core.transport.Chain;
import app.network.http.core.transport.Headers;
import app.network.http.core.transport.HttpDateFormat;
import app.network.http.core.transport.Request;
import app.network.http.task.UrlConnectionTask;

/**
 * 文件下载或者缓存请求器
 */
public class FileCacheFetcher extends UrlConnectionTask {

    public final File targetFile;
    public final File tempFile;
    public final DownloadRequest request2;

    public FileCacheFetcher(DownloadFactory factory, Request request) {
        super(factory, request);
        request2 = (DownloadRequest) request;
        targetFile = new File(request2.fileName);
        // The temp name depends only on the url and the target path, so a later task for the same
        // pair finds the same partial file and can resume it.
        tempFile = new File(AppContextHolder.getContext().getCacheDir(), request2.cacheKey());
    }

    @Override
    public HttpResponse buildResponse(Chain chain, Request request) throws IOException {
        int statusCode = chain.getCode();
        String msg = chain.getMessage();
        Headers responseHeaders = chain.getHeaders();

        // A 416 means the Range sent by onStart no longer fits. Deleting both files makes the next
        // attempt send no Range and start from byte 0.
        if (statusCode == 416) {
            deleteCacheFiles();
            throw new IOException("httpStatus: 416 Requested Range Not Satisfiable (HTTP/1.1 - RFC 2616) ");
        } else if (statusCode == 429) {
            deleteCacheFiles();
            throw new HttpException(429, "The user has sent too many requests in a given amount of time.");
        } else if (statusCode == 304) {
            // A 304 answers the If-Modified-Since header, so the existing target is kept and no
            // body is read.
            return new ByteResponse(statusCode, msg, responseHeaders);
        } else if (statusCode != 200 && statusCode != 206 && statusCode != 304) {
            deleteCacheFiles();
            throw new HttpException(0, "download failed! code=" + statusCode);
        }

        // A 200 carries the whole body, so the old target and any partial temp file are removed
        // first.
        if ((statusCode == 200)) {
            deleteCacheFiles();
        }
        // Example: the temp file holds 5000 bytes and the server answers 206 to "bytes=5000-".
        // copyStream then starts counting at 5000 and appends. On a 200 it starts at 0 and the
        // stream truncates the file.
        long totalBytes = (statusCode == 200) ? 0 : tempFile.length();
        FileOutputStream outputStream = new FileOutputStream(tempFile, statusCode != 200);
        copyStream(chain, totalBytes, outputStream);
        // Stamping the temp file means that, if the copy below fails, the next onStart can send
        // this date as If-Range.
        applyLastModified(responseHeaders, tempFile);

        boolean copySuccess = false;
        if (tempFile.exists()) {
            int retry = 0;
            // The copy is tried up to three times and stops at the first success. A missing temp
            // file leaves copySuccess false.
            while (!copySuccess && retry < 3) {
                if (!copySuccess) {
                    copySuccess = FileUtils2.copyFile(tempFile, targetFile);
                    retry++;
                }
            }
        }
        // Error 16 records whether each file exists and what the copy returned. The temp file is
        // kept for a later resume.
        if (!copySuccess || !targetFile.exists()) {
            throw new DownloadFileIOException(16,
                    request2.url, targetFile.getAbsolutePath(),
                    "add blackset,cacheFile exist [" + tempFile.exists() + "]，target file exist [" + targetFile.exists()
                            + "]，copy success [" + copySuccess + "]");
        }
        // Giving the target the server's date lets the next onStart send it as If-Modified-Since.
        applyLastModified(responseHeaders, targetFile);
        FileUtils2.deleteFile(tempFile);
        return new ByteResponse(statusCode, msg, responseHeaders);
    }

    @Override
    public void markDone() {
        // Removal only happens if the registry list already exists, so it is never created here.
        // Any error is swallowed.
        super.markDone();
        if (request2.wifiOnly) {
            // 从已登记的wifi下载任务中移除
            DownloadRegistry registry = DownloadRegistry.getInstance();
            if (request2 != null && registry.tasks != null) {
                try {
                    synchronized (registry) {
                        registry.getTasks().remove(request2);
                    }
                } catch (Throwable ignored) {
                }
            }
        }
    }

    @Override
    public void checkPreconditions() throws HttpException {
        // Only network type 3 lets a wifi-only request through. A null context or any other type
        // throws error 13 before sending.
        super.checkPreconditions();
        if (request2.wifiOnly) {
            Context context = AppContextHolder.getContext();
            boolean wifiNetwork = false;
            if (context != null) {
                wifiNetwork = FileUtils2.getNetworkType(context) == 3;
            }
            if (wifiNetwork) {
                // 登记wifi下载任务
                DownloadRegistry registry = DownloadRegistry.getInstance();
                if (request2 != null) {
                    try {
                        synchronized (registry) {
                            registry.getTasks().add(request2);
                        }
                    } catch (Throwable ignored) {
                    }
                }
            } else {
                throw new HttpException(13, "The current task can only be downloaded under wifi.");
            }
        }
    }

    @Override
    public HttpResponse parseResponse(Chain chain, Request request) throws IOException {
        // All status handling is done in buildResponse.
        return buildResponse(chain, request);
    }

    public final void deleteCacheFiles() {
        // Deletion errors are ignored so the failure paths still throw their own exception.
        try {
            FileUtils2.deleteFile(targetFile);
            FileUtils2.deleteFile(tempFile);
        } catch (Exception ignored) {
        }
    }

    public final boolean applyLastModified(Headers headers, File file) {
        // Returns true only when a Last-Modified value is found and parses, and setLastModified
        // succeeds.
        if (headers != null && FileUtils2.exists(file)) {
            // 从后往前查找 Last-Modified 头
            String[] namesAndValues = headers.namesAndValues;
            String lastModifiedString = null;
            // Names and values alternate. For [Date, d, Last-Modified, x], i starts at 2, matches,
            // and takes x.
            for (int i = namesAndValues.length - 2; i >= 0; i -= 2) {
                if ("Last-Modified".equalsIgnoreCase(namesAndValues[i])) {
                    lastModifiedString = namesAndValues[i + 1];
                    break;
                }
            }
            if (TextUtils.isEmpty(lastModifiedString)) {
                return false;
            }
            try {
                return file.setLastModified(HttpDateFormat.parse(lastModifiedString).getTime());
            } catch (Throwable ignored) {
            }
        }
        return false;
    }

    @Override
    public void onStart() {
        if (request2 != null) {
            // An existing target takes priority over a leftover temp file.
            if (FileUtils2.exists(targetFile)) { // 在仍然存在的情况下，触发更新策略
                long lastModified = targetFile.lastModified();
                if (lastModified > 0) {
                    // If-Modified-Since
                    Date lastModifiedDate = new Date(lastModified);
                    String lastModifiedDateString = HttpDateFormat.formatter.get().format(lastModifiedDate);
                    request2.headers.set("If-Modified-Since", lastModifiedDateString);
                }
            } else if (FileUtils2.exists(tempFile)) {// 在仍然存在的情况下，触发更新策略
                long tempFileLength = tempFile.length();
                long tempFileLastModified = tempFile.lastModified();
                // Example: a 5000-byte temp file sends "Range: bytes=5000-". An empty file or a
                // zero timestamp sends no headers, which means a full download.
                if (tempFileLength > 0 && tempFileLastModified > 0) {
                    // 构造断点续传头
                    request2.headers.set("Range", "bytes=" + tempFileLength + "-");
                    // If-Range
                    Date lastModifiedDate = new Date(tempFileLastModified);
                    String lastModifiedDateString = HttpDateFormat.formatter.get().format(lastModifiedDate);
                    request2.headers.set("If-Range", lastModifiedDateString);
                }
            }
        }
    }
}
