/*
 * Returns a device id, looking first in memory, then in CacheManager under "did", and otherwise
 * asking DidCreator and blocking the caller until its callback reports. getDid and getDidToken
 * share the instance monitor, so while one lookup waits, every other caller waits too. The
 * callback signals through a separate ReentrantLock, so it can run while getDid still holds the
 * monitor.
 */
package com.minofen.bloom.component.net.did;

import android.text.TextUtils;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import app.cache.CacheManager;

public class ValidateManager {
    public static final String DID = "did";
    public ReentrantLock lock = new ReentrantLock();
    public final Condition con = lock.newCondition();
    public static final ValidateManager ourInstance = new ValidateManager();
    public DidCreator mDidCreator;
    public String mDid = "";

    public static ValidateManager getInstance() {
        return ourInstance;
    }

    public ValidateManager() {
        mDidCreator = DidCreator.getInstance();
    }

    public synchronized String getDid() {
        if (!TextUtils.isEmpty(mDid)) {
            return mDid;
        }
        mDid = CacheManager.getObject2(DID);
        if (!TextUtils.isEmpty(mDid)) {
            return mDid;
        }
        mDid = "";
        CacheManager.putObject(DID, mDid);

        // The one-element array lets the anonymous callback set a flag that this method reads. The
        // while loop also handles a callback that finishes before the wait begins.
        final boolean[] done = {false};
        mDidCreator.getDid(new DidCallBack() {
            @Override
            public void onResult(boolean isSuccess, String did, String errorMsg) {
                if (isSuccess) {
                    ValidateManager.this.mDid = did;
                    CacheManager.putObject(DID, did);
                }
                lock.lock();
                try {
                    done[0] = true;
                    con.signal();
                } finally {
                    lock.unlock();
                }

            }
        });

        // If the creator runs the callback before returning and reports success, the id is already
        // set and no wait is needed.
        if (!TextUtils.isEmpty(mDid)) {
            return mDid;
        }
        lock.lock();
        try {
            while (!done[0]) {
                con.await();
            }
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        } finally {
            lock.unlock();
        }
        return mDid;
    }

    public synchronized String getDidToken(String tag) {
        return mDidCreator.getToken(tag);
    }
}
