/*
 * AsyncTask that deletes one file or directory tree off the main thread via
 * CacheManager.deleteRecursively.
 */
package app.cache;

import android.os.AsyncTask;

import java.io.File;

public class CacheWriteTask extends AsyncTask<Void, Void, Void> {

    public final File file;

    public CacheWriteTask(File file) {
        this.file = file;
    }
    @Override
    public Void doInBackground(Void... voids) {
        CacheManager.deleteRecursively(file);
        return null;
    }
}
