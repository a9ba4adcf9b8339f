/*
 * Carries one routing request: the incoming URL, its registered path and key, source and target
 * platforms, payload and optional promise callbacks. Every field is a mutable var. equals,
 * hashCode and toString all cover the same ten fields. Because hashCode reads mutable fields,
 * changing one while the object is a key in a hash map or set leaves it unfindable.
 */
package app.route.base

import app.route.base.router.platform.Platform
import app.route.base.router.promise.PromiseCallbacks
import app.route.base.router.registry.RegistryKey

class TargetInfo(
    /** 原始 URI */
    var originUrl: String,
    /** 注册路径 */
    var path: String,
    /** 注册键 */
    var order: RegistryKey?,
    /** 来源平台 */
    var fromPlatform: Platform,
    /** 目标注册信息 */
    var targetRegisterInfo: TargetRegisterInfo?,
    var callback: PromiseCallbacks? = null,
    /** 目标平台 */
    var targetPlatforms: Platform?,
    /** 有效平台 */
    var validPlatform: Platform?,
    /** 内容 */
    var content: String?,
    /** 扩展字段 */
    var ext: String? = "",
) {
    /**
     * Compares field by field. PromiseCallbacks is a final class with no equals, so two requests
     * match only when they share one callback instance. order matches on its name alone.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TargetInfo) return false

        if (originUrl != other.originUrl) return false
        if (path != other.path) return false
        if (order != other.order) return false
        if (fromPlatform != other.fromPlatform) return false
        if (targetRegisterInfo != other.targetRegisterInfo) return false
        if (callback != other.callback) return false
        if (targetPlatforms != other.targetPlatforms) return false
        if (validPlatform != other.validPlatform) return false
        if (content != other.content) return false
        if (ext != other.ext) return false

        return true
    }

    /**
     * Folds each field into result with the usual 31 multiplier, and a null field adds 0. It reads
     * exactly the fields equals compares, so equal objects hash equally.
     */
    override fun hashCode(): Int {
        var result = originUrl.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + (order?.hashCode() ?: 0)
        result = 31 * result + fromPlatform.hashCode()
        result = 31 * result + (targetRegisterInfo?.hashCode() ?: 0)
        result = 31 * result + (callback?.hashCode() ?: 0)
        result = 31 * result + (targetPlatforms?.hashCode() ?: 0)
        result = 31 * result + (validPlatform?.hashCode() ?: 0)
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + (ext?.hashCode() ?: 0)
        return result
    }

    /**
     * Renders every field, including the callback object and content.
     */
    override fun toString(): String {
        return "TargetInfo(originUrl=$originUrl, path=$path, order=$order, fromPlatform=$fromPlatform, targetRegisterInfo=$targetRegisterInfo, callback=$callback, targetPlatforms=$targetPlatforms, validPlatform=$validPlatform, content=$content, ext=$ext)"
    }
}
