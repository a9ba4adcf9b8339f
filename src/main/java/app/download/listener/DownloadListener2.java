/*
 * Callbacks fired for one DownloadRequest: start, whole-number progress, success with a file path,
 * cancel, or failure with a status code and message.
 */
package app.download.listener;

import app.download.cache.DownloadRequest;

public interface DownloadListener2 {
    void onStart(DownloadRequest downloadRequest);

    void onSuccess(DownloadRequest downloadRequest, String filePath);

    void onProgress(DownloadRequest downloadRequest, int progress);

    void onCancel(DownloadRequest downloadRequest);

    void onFailure(DownloadRequest downloadRequest, int statusCode, String errorMsg);

}
