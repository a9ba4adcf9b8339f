/*
 * Registry key "replace"; HostRouter picks it for hosts ending in "replace".
 */
package app.route.pages

import app.route.base.router.registry.RegistryKey

class ReplaceRoute: RegistryKey("replace", "page")
