/*
 * Describes what a route target was registered with: supported platforms, the authorities each
 * platform needs, its path and extra data. Every field defaults to empty. Equality and hashing
 * compare all four fields by value. AuthorityName is a final class without equals, so authority
 * lists match only when they hold the same instances.
 */
package app.route.base

import app.route.base.router.authority.AuthorityName
import app.route.base.router.platform.Platform
import java.util.Collections

/**
 * 注册信息：描述注册目标的信息
 */
class TargetRegisterInfo(
    /** 可执行平台 */
    var supportedPlatforms: List<Platform> = Collections.emptyList(),
    /** 绑定的权限 */
    var authorities: Map<Platform, List<AuthorityName>> = emptyMap(),
    /** 注册路径 */
    var path: String = "",
    /** 扩展字段 */
    var ext: Map<String, Any> = emptyMap()
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TargetRegisterInfo) return false

        if (supportedPlatforms != other.supportedPlatforms) return false
        if (authorities != other.authorities) return false
        if (path != other.path) return false
        if (ext != other.ext) return false

        return true
    }

    /**
     * Hashes the same four fields as equals, combined with the 31 multiplier.
     */
    override fun hashCode(): Int {
        var result = supportedPlatforms.hashCode()
        result = 31 * result + authorities.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + ext.hashCode()
        return result
    }

    override fun toString(): String {
        return "TargetRegisterInfo(supportedPlatforms=$supportedPlatforms, authorities=$authorities, path=$path, ext=$ext)"
    }
}
