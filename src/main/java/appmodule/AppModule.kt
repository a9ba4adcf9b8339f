/*
 * Declares a module whose only trait is the fixed name "app".
 */
package appmodule

import bridge.NamedModule

class AppModule : NamedModule("app")
