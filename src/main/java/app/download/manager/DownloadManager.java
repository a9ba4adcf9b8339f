/*
 * Runs downloads on a DownloadFactory and passes each request's callbacks to every listener
 * registered under its cache key. enqueue does one of three things: it adds a listener to a
 * running download with the same key, it parks the request in PendingRequests when more than 20
 * futures are recorded, or it submits the request with a ManagerCallback. When a download
 * succeeds, fails or is cancelled, the callback's cleanUp frees the key and starts waiting
 * requests. The maps, lock and pending queue are static, so every DownloadManager instance shares
 * them.
 */
package app.download.manager;

import android.text.TextUtils;
import android.util.Pair;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;

import app.web.core.AppContextHolder;
import app.network.http.core.transport.HttpCallbackAdapter;
import app.network.http.core.transport.HttpContext;
import app.network.http.core.transport.HttpResponse;
import app.network.http.core.transport.TaskCallback;
import app.download.cache.DownloadFactory;
import app.download.cache.DownloadRequest;
import app.download.listener.DownloadListener2;

public class DownloadManager {

    /**
     * 监听器分配映射
     */
    public static final Map<String, List<DownloadListener2>> listenersByKey =
            new ConcurrentHashMap<>();

    /**
     * 存储pending
     */
    public static final Map<String, Future<HttpResponse>> futures =
            new ConcurrentHashMap<>();

    /**
     * Guards the check-then-act steps on futures, listenersByKey and the pending queue in enqueue
     * and cleanUp. Java monitors are reentrant, so cleanUp can call enqueue while it holds this
     * lock.
     */
    public static final Object lock = new Object();

    public final DownloadFactory executor;

    public static final PendingRequests pendingRequests = new PendingRequests();

    public DownloadManager() {
        executor = new DownloadFactory(AppContextHolder.getContext());
    }

    /**
     * A null listener is ignored. The key's list is created on first use, and this get-then-put is
     * not atomic on its own; enqueue calls it only while holding lock. CopyOnWriteArrayList lets
     * callbacks iterate a snapshot while listeners are being added.
     */
    public final void addListener(DownloadRequest downloadRequest, DownloadListener2 downloadListener) {
        if (downloadListener != null) {
            List<DownloadListener2> listeners = listenersByKey.get(downloadRequest.cacheKey());
            if (listeners == null) {
                listeners = new CopyOnWriteArrayList<>();
                listenersByKey.put(downloadRequest.cacheKey(), listeners);
            }
            listeners.add(downloadListener);
        }
    }

    /**
     * The threshold tests size() > 20. With 20 futures recorded, the 21st request is still
     * submitted, and only the 22nd waits in the pending queue.
     */
    public final void enqueue(final DownloadRequest downloadRequest, DownloadListener2 downloadListener) {
        synchronized (lock) {
            final Future<HttpResponse> pending = futures.get(downloadRequest.cacheKey());
            // A future that is done or cancelled but not yet removed does not count as running, so
            // the request falls through to the other two branches.
            if (pending != null && !pending.isCancelled() && !pending.isDone()) {
                // already running
                addListener(downloadRequest, downloadListener);
            } else if (futures.size() > 20) {// 大于最大任务数，就添加到pending队列中，否则立即执行
                // queue the request
                pendingRequests.add(downloadRequest, downloadListener);
            } else {
                addListener(downloadRequest, downloadListener);
                ManagerCallback tc = new ManagerCallback(downloadRequest);
                downloadRequest.callback = new HttpCallbackAdapter(tc);
                if (TextUtils.isEmpty(downloadRequest.url)) {
                    throw new IllegalArgumentException("downloadRequest#url may not be null");
                }
                Future<HttpResponse> future = executor.submit(downloadRequest);
                // The future is stored while lock is still held. cleanUp takes the same lock, so
                // it cannot remove this key before the future is recorded.
                futures.put(downloadRequest.cacheKey(), future);
            }
        }

    }

    // 监听进度回调
    public class ManagerCallback implements TaskCallback {

        /**
         * The request this callback was made for. cleanUp keys its removals on this field, not on
         * the HttpContext the callbacks receive.
         */
        public DownloadRequest downloadRequest;

        public ManagerCallback(DownloadRequest downloadRequest) {
            this.downloadRequest = downloadRequest;
        }

        @Override
        public void onStart(HttpContext httpContext) {
            DownloadRequest request = (DownloadRequest) httpContext;
            // This runs without lock. Iterating the CopyOnWriteArrayList walks a snapshot, so
            // listeners added meanwhile miss this event.
            List<DownloadListener2> dls = listenersByKey.get(
                    request.cacheKey());
            if (dls != null) {
                for (DownloadListener2 dl : dls) {
                    dl.onStart(request);
                }
            }
        }

        @Override
        public void onSuccess(HttpContext httpContext, HttpResponse response) {
            DownloadRequest request = (DownloadRequest) httpContext;
            synchronized (lock) {
                List<DownloadListener2> dls = listenersByKey.get(
                        request.cacheKey());
                if (dls != null) {
                    for (DownloadListener2 dl : dls) {
                        // Listeners receive the request's fileName as the filePath argument.
                        dl.onSuccess(request, request.fileName);
                    }
                }
                // Success, failure and cancel release the slot.
                cleanUp();
            }
        }

        @Override
        public void onFailure(HttpContext httpContext, int statusCode, String errorMsg) {
            DownloadRequest request = (DownloadRequest) httpContext;
            synchronized (lock) {
                List<DownloadListener2> dls = listenersByKey.get(
                        request.cacheKey());
                if (dls != null) {
                    for (DownloadListener2 dl : dls) {
                        dl.onFailure(request, statusCode, errorMsg);
                    }
                }
                cleanUp();
            }
        }

        @Override
        public void onCancel(HttpContext httpContext) {
            DownloadRequest request = (DownloadRequest) httpContext;
            List<DownloadListener2> dls = listenersByKey.get(
                    request.cacheKey());
            if (dls != null) {
                for (DownloadListener2 dl : dls) {
                    dl.onCancel(request);
                }
            }
            // Unlike onSuccess and onFailure, this method notifies listeners outside lock; only
            // cleanUp takes it.
            cleanUp();
        }

        @Override
        public void onProgress(HttpContext httpContext, double progress) {
            DownloadRequest request = (DownloadRequest) httpContext;
            List<DownloadListener2> dls = listenersByKey.get(
                    request.cacheKey());
            if (dls != null) {
                for (DownloadListener2 dl : dls) {
                    // Progress is truncated, not rounded: 45.9 is reported as 45.
                    dl.onProgress(request, (int) progress);
                }
            }
        }

        /**
         * Frees this key's slot by dropping its future and its listeners, starts any queued request
         * with the same key, then starts the oldest queued request.
         */
        public final void cleanUp() {
            synchronized (lock) {
                // Removing the future first frees the key and lowers futures.size(), so the
                // enqueue calls below can submit work instead of queueing it again.
                futures.remove(downloadRequest.cacheKey());
                String key = downloadRequest.cacheKey();
                Pair<DownloadRequest, DownloadListener2> removed;
                // Locks are taken in the order lock, then pendingRequests.queue. enqueue uses the
                // same order when it calls PendingRequests.add.
                synchronized (pendingRequests.queue) {
                    // A queued request with this key is taken out here and started once the
                    // listeners are dropped.
                    removed = pendingRequests.pendingByKey.remove(key);
                    if (removed != null) {
                        pendingRequests.queue.remove(removed);
                    }
                }
                // Listeners are dropped before the re-enqueue. The restarted request then builds a
                // fresh list holding only its own listener, and the finished download's listeners
                // get no further events.
                listenersByKey.remove(downloadRequest.cacheKey());
                if (removed != null) {
                    enqueue(removed.first, removed.second);
                }
                // queue the next request
                Pair<DownloadRequest, DownloadListener2> next;
                synchronized (pendingRequests.queue) {
                    // poll takes the head of the queue, the oldest waiting request. Its map entry
                    // is removed as well, so queue and pendingByKey stay in step.
                    next = pendingRequests.queue.poll();
                    if (next != null) {
                        pendingRequests.pendingByKey.remove(next.first.cacheKey());
                    }
                }
                if (next != null) {
                    // enqueue re-checks every case. If more than 20 futures are still recorded,
                    // the request goes back to the tail of the queue.
                    enqueue(next.first, next.second);
                }
            }
        }
    }
}
