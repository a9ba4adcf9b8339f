package app.network.http.core.transport;

import android.content.Context;

/**
 * State shared by every Fetcher: the context, the pools and the time totals.
 */
public class JsonParams {
    public static JsonParams instance;
    public final Context context;
    public final TaskExecutors executors;
    public long totalElapsed;
    public long readTime;
    public int requestCount;

    public JsonParams(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.executors = new TaskExecutors(this.context);
    }
}
