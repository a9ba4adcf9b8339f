/*
 * Identifies a route target. equals and hashCode use name only, so keys that differ just in
 * registerKey or in subclass are equal.
 */
package app.route.base.router.registry

/**
 * 注册键：标识路由目标的唯一键
 */
abstract class RegistryKey(
    val name: String,
    val registerKey: String
) {
    override fun equals(other: Any?): Boolean {
        if (other is RegistryKey) {
            return (other as RegistryKey).name == name
        }
        return false
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }
}
