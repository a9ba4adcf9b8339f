package com.minofen.insurance.base.transport.download;

import com.minofen.insurance.base.transport.http.HttpException;

/**
 * A download whose file could not be written to its target.
 */
public class DownloadFileIOException extends HttpException {
    public final String url;
    public final String path;

    public DownloadFileIOException(int code, String url, String path, String msg) {
        super(code, msg);
        this.url = url;
        this.path = path;
    }
}
