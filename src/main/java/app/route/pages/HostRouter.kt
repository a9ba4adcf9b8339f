package app.route.pages

import android.net.Uri
import app.route.base.router.registry.RegistryKey
import app.route.base.router.registry.RegistryResolver

class HostRouter(val list: List<RegistryKey>) : RegistryResolver {
    /**
     * Returns a [RegistryKey] that matches the last host segment of the uri.
     */
    override fun resolveKey(uri: Uri): RegistryKey? {
        // For host "a.b.push", only "push" is compared. A missing host returns null.
        return uri.host?.split(".")?.run {
            lastOrNull()?.let { name ->
                list.find { it.name == name }
            }
        }
    }

}
