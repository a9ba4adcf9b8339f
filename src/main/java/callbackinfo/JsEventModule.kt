/*
 * Declares a module whose only trait is the fixed name "jsEvent".
 */
package callbackinfo

import bridge.NamedModule

class JsEventModule : NamedModule(name = "jsEvent")
