/*
 * On process start, stores the application object in the static instance and in three
 * AndroidMenuKt fields, so code without a passed Context can reach one; getAppContext reads
 * instance.
 */
package com.base.lib.base;

import android.app.Application;
import android.content.Context;

import unnamed.AndroidMenuKt;

public class BaseApplication extends Application {


    public static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AndroidMenuKt.app = this;
        AndroidMenuKt.appContext = this;
        AndroidMenuKt.context = this;

    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

}
