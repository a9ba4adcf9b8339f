/*
 * Registry key "push"; HostRouter picks it for hosts ending in "push".
 */
package app.route.pages

import app.route.base.router.registry.RegistryKey

class PushRoute: RegistryKey("push", "page")
