/*
 * Plugs file downloads into the Fetcher framework by turning each Request into a FileCacheFetcher
 * bound to this factory, so requests must be DownloadRequest instances.
 */
package app.download.cache;

import android.content.Context;

import app.network.http.core.transport.Request;
import transport.dispatch.task.Fetcher;
import app.network.http.task.HttpTask;

/**
 * 文件下载器工厂
 */
public class DownloadFactory extends Fetcher {

    public DownloadFactory(Context context) {
        super(context);
    }

    @Override
    public HttpTask createTask(Request request) {
        return new FileCacheFetcher(this, request);
    }
}
