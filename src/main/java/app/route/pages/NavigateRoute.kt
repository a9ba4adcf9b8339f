/*
 * Registry key "navigate"; HostRouter picks it for hosts ending in "navigate".
 */
package app.route.pages

import app.route.base.router.registry.RegistryKey

class NavigateRoute: RegistryKey("navigate", "page")
