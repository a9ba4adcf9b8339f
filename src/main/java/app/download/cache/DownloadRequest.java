/*
 * A Request that carries the local path to save to and a wifi-only flag. cacheKey names the temp
 * file by joining the hex hash codes of the url and that path.
 */
package app.download.cache;

import app.network.http.core.transport.Request;

/**
 * 下载请求封装
 */
public class DownloadRequest extends Request {

    public String fileName;              // 要保存到的文件名
    public boolean wifiOnly = false;     // wifi下才给下载

    /**
     * @param url     下载url
     * @param saveTo  保存到的文件名
     */
    public DownloadRequest(String url, String saveTo) {
        super(url);
        fileName = saveTo;
    }

    public String cacheKey() {
        return Integer.toHexString(url.hashCode()) + Integer.toHexString(fileName.hashCode());
    }
}
