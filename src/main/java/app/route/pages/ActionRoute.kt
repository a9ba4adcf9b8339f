package app.route.pages

import app.route.base.router.registry.RegistryKey

/**
 * HostRouter picks this key when the host's last dot segment equals its name.
 */
class ActionRoute: RegistryKey("action", "action")
