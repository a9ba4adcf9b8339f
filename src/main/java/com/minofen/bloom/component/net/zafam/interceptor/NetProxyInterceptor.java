/*
 * Outside the test environment, refuses to send a request when a JVM-level HTTP proxy is
 * configured. Instead it answers with a locally built 504 response that has an empty body. In the
 * test environment every request passes straight through.
 */
package com.minofen.bloom.component.net.zafam.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.base.lib.base.BaseApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;

import app.common.base.core.config.AppInfo;

public class NetProxyInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (AppInfo.isTestEnv) {
            return chain.proceed(request);
        } else {
            boolean proxy = isWifiProxy(BaseApplication.getAppContext());
            if (proxy) {
                // This response is built without touching the network. sentRequestAtMillis is -1
                // because nothing was sent, and callers receive what looks like an ordinary 504.
                Response.Builder builder = new Response.Builder();
                return builder.request(chain.request())
                        .protocol(Protocol.HTTP_1_1)
                        .code(504)
                        .message("error")
                        .body(Util.EMPTY_RESPONSE)
                        .sentRequestAtMillis(-1L)
                        .receivedResponseAtMillis(System.currentTimeMillis())
                        .build();
            } else {
                return chain.proceed(request);
            }
        }


    }
    private boolean isWifiProxy(Context context) {
        final String proxyAddress;
        final int proxyPort;
        proxyAddress = System.getProperty("http.proxyHost");
        String proxyPortString = System.getProperty("http.proxyPort");
        proxyPort = Integer.parseInt((proxyPortString != null ? proxyPortString : "-1"));
        // Both properties must be set for this to return true. A host with no port leaves
        // proxyPort at -1 and returns false, and a port with an empty host also returns false.
        return (!TextUtils.isEmpty(proxyAddress)) && (proxyPort != -1);
    }
}
