/*
 * Signs outgoing OkHttp requests by adding a timestamp, a signVersion of V1 and an HMAC-SHA256
 * sign. intercept sends multipart bodies through untouched. It routes GET requests to
 * addGetParams, which signs the query parameters, and POST requests to addPostParams, which signs
 * the fields of a JSON body; other methods pass unchanged. Both builders sort the parameter names
 * with sortList, join them as &name=value and hand the string to createSignStr, which takes its
 * key and appended secret from the two instance fields.
 */
package com.minofen.bloom.component.net.zafam.interceptor;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import com.alibaba.fastjson.JSON;
import app.core.lib.common.ProcessState.encrypt.CryptoUtils;
import app.log.android.LogFacade;

import unnamed.AndroidMenuKt;

/**
 * 签名工具类:
 * 1. 先拼接参数成字符串
 * 2. 对字符串HmacSHA256加密
 * 3. 对加密后的字节数组取hex
 */
public class SignInterceptor implements Interceptor {

    /**
     * Log tag for the warning written when a multipart request is let through unsigned.
     */
    public static final String tag = SignInterceptor.class.getSimpleName();

    /**
     * key 经 SHA-256 后取前32字节作为 HmacSHA256 的密钥, secret 拼接在参数串之后.
     */
    private String key = "YOUR_SIGN_KEY";
    private String secret = "YOUR_SIGN_SECRET";

    /**
     * Takes the first 32 bytes of key's SHA-256 digest as the HMAC key, appends secret to the
     * parameter string, MACs its UTF-8 bytes and passes the result to AndroidMenuKt.toHex. Any
     * exception inside the try leaves signStr empty, so the request then goes out with an empty
     * sign value.
     */
    private String createSignStr(String paramStr) {


        /**
         * 截取前32个字节
         */
        byte[] keyArray;
        byte[] key32Array = new byte[32];
        keyArray = CryptoUtils.digestOfString(key, "SHA-256");
        // The copy throws if the digest holds fewer than 32 bytes, and since it sits outside the
        // try, that exception reaches intercept's caller.
        System.arraycopy(keyArray, 0, key32Array, 0, 32);


        String signStr = "";
        // secret is only appended to the signed text and is not added to the request, so the
        // server has to append the same value to rebuild the string.
        String paramsStrAddSecret = paramStr + secret;

        byte[] sect = new byte[0];
        byte[] encrypted = new byte[0];
        try {
            sect = paramsStrAddSecret.getBytes("UTF-8");
            encrypted = CryptoUtils.hmac(sect, key32Array, "HmacSHA256");
            signStr = AndroidMenuKt.toHex(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return signStr;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request org = chain.request();
        // Multipart bodies are forwarded unsigned; only the URL path is logged.
        if (org.body() instanceof MultipartBody) {

            String api = org.url().uri().getPath();
            LogFacade.warn(tag, "no need sign,return. api:" + api);
            return chain.proceed(org);
        }
        Request formatterRequest = org;
        // Methods other than GET and POST, such as PUT or DELETE, fall through and are sent
        // exactly as they arrived.
        if (org.method().equals("GET")) {
            formatterRequest = addGetParams(org);
        } else if (org.method().equals("POST")) {

            try {
                // If parsing the body throws JSONException, formatterRequest stays the original
                // and the request goes out unsigned; an IOException while reading the body is not
                // caught and fails the call.
                formatterRequest = addPostParams(org);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Response response = chain.proceed(formatterRequest);

        return response;
    }

    private Request addGetParams(Request org) {
        Request request = org;
        // The timestamp is copied from the request's header rather than generated here, so the
        // signed time is whatever that header already carries.
        String originTimeStr = org.header("timestamp");
        HttpUrl.Builder httpBuilder = request.url().newBuilder();
        /**
         * 1. 需要时间戳 这个时间戳 是header里的时间戳
         */
        httpBuilder.addQueryParameter("timestamp", originTimeStr);
        /**
         * V1版本表示 sign算的密钥是sha256的方式
         */
        httpBuilder.addQueryParameter("signVersion", "V1");

        // If the URL already carried timestamp or signVersion, these additions become second
        // values, and the first value, the one already in the URL, is the one signed.
        HttpUrl httpUrl = httpBuilder.build();

        // Keys are sorted so both sides build the same string. Only the first value of a repeated
        // key is signed. Example: a=1, b=2, timestamp 100 gives
        // "&a=1&b=2&signVersion=V1&timestamp=100".
        Set<String> keys = httpUrl.queryParameterNames();
        ArrayList<String> keylist = new ArrayList<>();
        keylist.addAll(keys);
        sortList(keylist);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keylist.size(); i++) {
            String key = keylist.get(i);
            String value = "";
            List<String> values = httpUrl.queryParameterValues(key);

            if (values != null && values.size() > 0) {
                value = values.get(0);
            }

            // Empty parameter names are left out of the signed string.
            if (!TextUtils.isEmpty(key)) {
                sb.append("&").append(key).append("=").append(value);

            }

        }

        String sign = createSignStr(sb.toString());

        HttpUrl.Builder httpBuilder2 = httpUrl.newBuilder();
        // sign is added only after the string is built, so it is not part of its own input and the
        // server has to drop it before recomputing.
        httpBuilder2.addQueryParameter("sign", sign);

        HttpUrl httpUrl2 = httpBuilder2.build();
        Request finalRequest = request.newBuilder().url(httpUrl2).build();
        return finalRequest;
    }


    private Request addPostParams(Request org) throws IOException, JSONException {
        String originTimeStr = org.header("timestamp");
        JSONObject bodyParam = null;
        RequestBody body = org.body();
        // A contentLength of 0 skips reading; -1, an unknown length, still reads the whole body
        // into memory.
        if (body != null && 0 != body.contentLength()) {
            ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
            BufferedSink bufferedSink = Okio.buffer(Okio.sink(byteArray));
            try {
                body.writeTo(bufferedSink);
            } finally {
                bufferedSink.close();
            }
            // The bytes are decoded as UTF-8 and parsed as a JSON object; a parse failure surfaces
            // as JSONException, which intercept swallows.
            String content = new String(byteArray.toByteArray(), "UTF-8");

            bodyParam = JSON.parseObject(content);

        }
        if (bodyParam == null) {
            bodyParam = new JSONObject();
        }

        // These puts overwrite any timestamp or signVersion already in the body, unlike the GET
        // path, which appends.
        bodyParam.put("timestamp", originTimeStr);
        bodyParam.put("signVersion", "V1");
        //对参数进行签名

        Set<String> keys = bodyParam.keySet();
        ArrayList<String> keylist = new ArrayList<>();
        keylist.addAll(keys);
        sortList(keylist);

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keylist.size(); i++) {
            String key = keylist.get(i);
            Object obj = bodyParam.get(key);
            String value = "";

            if (obj != null) {

                // Nested objects and arrays are not serialised into the string; their value is the
                // hex MD5 of the element count followed by the timestamp, e.g. an object with
                // three keys and timestamp 100 hashes the text "3100".
                if (obj instanceof JSONObject) {

                    byte[] md5 = CryptoUtils.digest((((JSONObject) obj).keySet().size() + originTimeStr).getBytes("UTF-8"), "MD5");
                    value = AndroidMenuKt.toHex(md5);

                } else if (obj instanceof JSONArray) {

                    byte[] md5 = CryptoUtils.digest((((JSONArray) obj).size() + originTimeStr).getBytes("UTF-8"), "MD5");
                    value = AndroidMenuKt.toHex(md5);

                } else {
                    // Scalars use toString, so true signs as "true" and 1.5 as "1.5"; a null value
                    // signs as an empty string after the "=".
                    value = obj.toString();
                }
            }


            if (!TextUtils.isEmpty(key)) {

                sb.append("&").append(key).append("=").append(value);

            }

        }

        String signStr = createSignStr(sb.toString());
        // sign joins the body after signing, so the server must remove it before rebuilding the
        // string.
        bodyParam.put("sign", signStr);

        // The body is rewritten as UTF-8 JSON whatever its original media type, while the builder
        // keeps the original URL and headers.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyParam.toString());
        Request.Builder builder = new Request.Builder(org);
        builder.post(requestBody);

        Request finalRequest = builder.build();

        return finalRequest;
    }

    /**
     * 排序
     */
    private void sortList(ArrayList<String> keylist) {

        // Natural String order compares UTF-16 code units, so uppercase precedes lowercase: "Z"
        // sorts before "a".
        Collections.sort(keylist);

    }
}
