/*
 * Holds one shared list of DownloadRequest objects. FileCacheFetcher adds wifi-only requests after
 * its wifi check passes and removes them when the task is done. The instance and the list are each
 * created lazily on first use.
 */
package app.download.cache;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载注册表
 */
public class DownloadRegistry {
    public List<DownloadRequest> tasks;
    public static DownloadRegistry instance;

    /**
     * @return 下载请求注册表单例
     */
    public static DownloadRegistry getInstance() {
        if (instance != null) {
            return instance;
        }
        // The null check is repeated under the lock so two callers that both saw null still end up
        // sharing one instance.
        synchronized (DownloadRegistry.class) {
            if (instance != null) {
                return instance;
            }
            instance = new DownloadRegistry();
            return instance;
        }
    }

    public final List<DownloadRequest> getTasks() {
        if (tasks != null) {
            return tasks;
        }
        synchronized (this) {
            if (tasks != null) {
                return tasks;
            }
            tasks = new ArrayList<>(2);
            return tasks;
        }
    }
}
