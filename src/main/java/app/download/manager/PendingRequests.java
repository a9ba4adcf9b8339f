/*
 * Holds downloads waiting for a free slot: a FIFO queue of request/listener pairs, plus a map from
 * cache key to the same pair so DownloadManager can find and drop a waiting request by key. Both
 * are guarded by synchronizing on the queue.
 */
package app.download.manager;

import android.util.Pair;

import app.download.cache.DownloadRequest;
import app.download.listener.DownloadListener2;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class PendingRequests {

    public final Queue<Pair<DownloadRequest, DownloadListener2>> queue =
            new ConcurrentLinkedQueue<>();

    public final Map<String, Pair<DownloadRequest, DownloadListener2>> pendingByKey =
            new HashMap<>();

    public final void add(DownloadRequest request, DownloadListener2 listener) {
        synchronized (queue) {
            // A key that is already waiting keeps its first pair; a later request with that key,
            // and its listener, are not stored.
            if (!pendingByKey.containsKey(request.cacheKey())) {
                Pair<DownloadRequest, DownloadListener2> item = new Pair<>(request, listener);
                pendingByKey.put(request.cacheKey(), item);
                queue.add(item);
            }
        }
    }
}
