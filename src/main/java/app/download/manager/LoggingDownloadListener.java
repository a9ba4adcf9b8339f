/*
 * Logs the request's file name through H5Utils.log when a download starts and again when it fails;
 * success, progress and cancel do nothing.
 */
package app.download.manager;

import app.web.offline.h5.util.H5Utils;
import app.download.cache.DownloadRequest;
import app.download.listener.DownloadListener2;

public class LoggingDownloadListener implements DownloadListener2 {
    @Override
    public void onStart(DownloadRequest downloadRequest) {
        H5Utils.log(downloadRequest.fileName);
    }

    @Override
    public void onSuccess(DownloadRequest downloadRequest, String filePath) {
    }

    @Override
    public void onProgress(DownloadRequest downloadRequest, int progress) {
    }

    @Override

    public void onFailure(DownloadRequest downloadRequest, int statusCode, String errorMsg) {
        // Only the file name is logged; the status code and error message are not passed on.
        H5Utils.log(downloadRequest.fileName);
    }

    @Override
    public void onCancel(DownloadRequest downloadRequest) {
    }
}
