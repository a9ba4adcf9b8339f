/*
 * Holds the string keys and values used in error report maps. The key constants name the entries
 * that callers put into the map for reportError. TYPE_ values are meant for exception_type and
 * LEVEL_ values for exception_level. Keys are matched as exact strings, so spellings such as
 * "log_Type" and "scence_flag" must be kept as they are.
 */
package com.minofen.bloom.component.analytics

object StatisticConstant {
    const val CHANNEL_ID = "android_channel_id"
    const val MODULE_NAME = "module_name"
    const val PAGE_NAME = "page_name"
    const val PLATFORM_NAME = "platform_name"
    const val REPORT_TIME = "report_time"
    const val REPORT_CHANNEL = "report_channel"
    const val LOG_TYPE = "log_Type"
    const val APP_VERSION = "app_version"
    const val OS_VERSION = "os_version"
    const val DEVICE_MODEL = "device_model"
    const val DEVICE_DID = "device_did"
    /**
     * The level and type keys are the only ones reportError requires. A report missing either one
     * is dropped.
     */
    const val EXCEPTION_LEVEL = "exception_level"
    const val EXCEPTION_TYPE = "exception_type"
    const val EXCEPTION_MSG = "exception_msg"
    const val EXCEPTION_CODE = "exception_code"
    const val API_URL = "api_url"
    const val API_HEADERS = "api_headers"
    const val API_PARAMS = "api_params"
    const val SCENCE_FLAG = "scence_flag"
    const val USER_ID = "user_id"

    const val ANALYTICS_DA_COLLECTION = "analytics_da_collection"
    const val ANALYTICS_DA_VERIFY = "analytics_da_verify"
    const val ANALYTICS_MS_COLLECTION = "analytics_ms_collection"
    const val ANALYTICS_MS_VERIFY = "analytics_ms_verify"



    /**
     * addErrorMsgCommonParam always writes this value under LOG_TYPE, replacing any value the
     * caller set.
     */
    const val TYPE_LOG_ERROR = "ERROR"

    /**
     * This is the only type value the shown code compares against. An apiException report gets a
     * default exception_code, and every other type gets a default scence_flag instead.
     */
    const val TYPE_API = "apiException"
    const val TYPE_ONELINK = "oneLinkException"
    const val TYPE_CACHE = "cacheException"
    const val TYPE_INTERNATION = "internationalException"
    const val TYPE_EKYC = "ekycException"
    const val TYPE_FILE_UPLOAD_ERROR = "fileUploadException"
    const val TYPE_DICT = "dictionaryException"
    const val TYPE_DYLINK = "dyLinkException"
    /**
     * The level check only tests that the key is present, so any string passes, not just these
     * four.
     */
    const val LEVEL_P0 = "P0"
    const val LEVEL_P1 = "P1"
    const val LEVEL_P2 = "P2"
    const val LEVEL_P3 = "P3"

    const val EKYC_NAME_BIZNO = "bizNo"
    const val EKYC_NAME_IDTYPE = "idType"
    const val EKYC_NAME_USE_LITE = "useLite"
    const val EKYC_NAME_BIZTYPE = "bizType"
    const val EKYC_NAME_RESULT = "result"
    const val EKYC_NAME_STEP = "step"
    const val EKYC_NAME_REASON = "reason"
    const val EKYC_NAME_WARNING = "warning"
    const val EKYC_NAME_TIME = "time"
}
