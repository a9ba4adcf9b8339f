/*
 * Defines the request header names, response field keys, analytics keys and signing values used by
 * the network layer. The interceptors add headers under the REQ_ names, so changing a value
 * renames that header on every request they handle.
 */
package com.minofen.bloom.component.net.zafam;

public class ZAFAMNetConstant {

    public static final String REQ_IS_GPS_AUTHORIZED = "isGpsAuthorized";
    public static final String REQ_APP_VERSION = "appVersion";
    public static final String REQ_API_VERSION = "apiVersion";
    public static final String REQ_TOKEN = "token";
    public static final String REQ_USER_TOKEN = "userToken";
    public static final String REQ_SEG = "reqSeq";
    /**
     * The constant is named SEG, but the header it writes is reqSeq. HeaderInterceptor fills it on
     * each request from ZAFAMNetEngine's getRequestID.
     */
    public static final String REQ_CHANNEL_ID = "channelId";
    public static final String REQ_LANGUAGE = "language";
    public static final String REQ_BIZ_TYPE = "bizType";
    public static final String REQ_VERSION_CODE = "versionCode";
    public static final String REQ_SIGN_VERSION = "signVersion";
    public static final String REQ_SIGN = "sign";
    public static final String REQ_IPAGE_HOST = "ipageHost";
    public static final String REQ_OPEN_ACCOUNT_HOST = "openAccountHost";
    public static final String REQ_H5_HOST = "h5Host";
    public static final String REQ_SECURITYKEY = "securityKey";
    public static final String REQ_TMX = "tmx";
    public static final String REQ_TMXS_SID = "tmxssid";
    /**
     * HeaderInterceptor removes this header from every request it handles before adding its own
     * headers.
     */
    public static final String REQ_TMXS_SID_TEMP = "tmxssidTemp";
    /**
     * This has the same text as ValidateManager.DID, but that one is a cache key, so the two can
     * change independently.
     */
    public static final String REQ_DID = "did";
    public static final String REQ_DIDTOKEN = "didToken";
    public static final String REQ_TMX_THMCUSTOMATTRIBUTES = "THMCustomAttributes";
    public static final String REQ_TMX_TYPE = "type";
    /**
     * OkHttp compares header names without regard to case, so a request that already has "os"
     * counts as carrying this header in HeaderInterceptor's check.
     */
    public static final String REQ_OS = "OS";
    public static final String REQ_OSVERSION = "osversion";
    public static final String REQ_DEVICE_NAME = "devicename";
    public static final String REQ_DEVICE_MODEL = "devicemodel";
    public static final String REQ_LOCATION = "location";
    /**请求端时间*/
    public static final String REQ_TIMESTAMP = "timestamp";
    public static final String CACHE_HOST = "cache_host";

    public static final String RESP_SUCCESS = "success";
    public static final String RESP_CODE = "code";
    public static final String RESP_MSG = "msg";

    /**分析埋点 page 自定义参数*/
    public static final String ANALYTICS_KEY_PAGE = "page";
    /**分析埋点 自定义参数*/
    public static final String ANALYTICS_KEY_MODULE = "module";

    /** 签名参数salt */
    public static final String SALT = "YOUR_SIGN_SALT";
    public static final String SIGN_VERSION = "V1";
    public static final String HASH_K = "YOUR_HASH_KEY";

}
