/*
 * Adds the device id as a header to each outgoing OkHttp request, except requests to the did
 * endpoint itself. In one branch it also adds a did token header. The id comes from
 * ValidateManager.getDid, which can block this network thread until an id is available. When a
 * token is requested, it is built from a tag made of an environment prefix followed by the URL
 * path segments.
 */
package com.minofen.bloom.component.net.zafam.interceptor;

import android.annotation.SuppressLint;

import com.minofen.bloom.component.net.did.ValidateManager;
import com.minofen.bloom.component.net.zafam.ZAFAMNetConstant;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import app.common.base.core.config.AppInfo;

public class DidTokenInterceptor implements Interceptor {

    public final String ATF_URLS_KEY = "atf_urls";

    public DidTokenInterceptor() {
    }

    @Override
    @SuppressLint("CheckResult")
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        //不需要添加did的
        if ("/api/v1/m/did".equals(chain.request().url().uri().getPath())) {
            return chain.proceed(request);
        } else {
            long currentTime = System.currentTimeMillis();
            String did = ValidateManager.getInstance().getDid();
            String urlHost = chain.request().url().host();
            String get_did_state = getNeedGetDidState(urlHost);
            boolean needTokenRequest = false;
            // Only the exact string "1" enables the token branch; null or any other value takes
            // the id-only path.
            if (get_did_state != null && get_did_state.equals("1")) {
                needTokenRequest = true;
            }

            if (!needTokenRequest) {
                Request.Builder builder = chain.request().newBuilder();
                Request.Builder reqBuilder = builder
                    .addHeader(ZAFAMNetConstant.REQ_DID, did);
                request = reqBuilder.build();
                Response response = chain.proceed(request);
                return response;
            } else {
                // Example: in the test environment, a request to /api/v1/user/info produces the
                // tag "examplebank_test#PRD#api_v1_user_info". Segments are joined with
                // underscores, and no trailing underscore is added after the last one.
                StringBuilder tagBuilder = new StringBuilder();
                if (AppInfo.isTestEnv) {
                    tagBuilder.append("examplebank_test#PRD#");
                } else {
                    tagBuilder.append("examplebank#PRD#");
                }

                List<String> urlItemList = chain.request().url().pathSegments();
                for (int i = 0; i < urlItemList.size(); i++) {
                    tagBuilder.append(urlItemList.get(i));
                    if (i != urlItemList.size() - 1) {
                        tagBuilder.append("_");
                    }

                }
                Request.Builder builder = chain.request().newBuilder();
                Request.Builder reqBuilder = builder
                    .addHeader(ZAFAMNetConstant.REQ_DID, did);

                String didTokenTest = ValidateManager.getInstance().getDidToken(tagBuilder.toString());

                reqBuilder.addHeader(ZAFAMNetConstant.REQ_DIDTOKEN, didTokenTest);

                request = reqBuilder.build();

                Response response = chain.proceed(request);

                return response;
            }
        }

    }

    private String getNeedGetDidState(String host) {
        String get_did_state = "";
        return get_did_state;
    }


}
