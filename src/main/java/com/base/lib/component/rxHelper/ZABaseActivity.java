/*
 * Base activity that wraps its context through AndroidMenuKt.wrapContext, pins the font scale to 1
 * on every resource lookup, and closes itself when the system locale changes. The locale receiver
 * is registered in onCreate and unregistered in onDestroy, so subclasses must call super in both.
 */
package com.base.lib.component.rxHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import unnamed.AndroidMenuKt;

public class ZABaseActivity extends RxAppCompatActivity {


    @Override
    public void attachBaseContext(Context newBase) {

        // Wrapping before attachment means every resource lookup of the activity goes through the
        // wrapped context.
        super.attachBaseContext(AndroidMenuKt.wrapContext(newBase));
    }


    /**
     * 禁止跟随系统改变字体大小
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        android.content.res.Configuration config = res.getConfiguration();
        // This runs on every getResources call and changes the shared Configuration, so text size
        // ignores the system font setting.
        config.fontScale = 1.0f;
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, which expects this registration to have
        // happened.
        localeReceiver = new LocaleChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        registerReceiver(localeReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {

        // Unregistering before super.onDestroy keeps the receiver from outliving the activity.
        unregisterReceiver(localeReceiver);
        localeReceiver = null;
        super.onDestroy();
    }

    public LocaleChangeReceiver localeReceiver;

    public class LocaleChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The filter already limits actions; this check also guards a null action.
            if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
                /**
                 * 语言改变
                 * 退出界面
                 */
                finish();
            }
        }
    }

}
