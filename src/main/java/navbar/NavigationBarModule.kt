/*
 * Declares a module whose only trait is the fixed name "navigationBar".
 */
package navbar

import bridge.NamedModule

class NavigationBarModule : NamedModule(name = "navigationBar")
