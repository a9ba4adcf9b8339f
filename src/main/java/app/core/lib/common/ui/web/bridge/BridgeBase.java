/*
 * An empty class with no members or behaviour of its own.
 */
package app.core.lib.common.ui.web.bridge;

public class BridgeBase {
}
