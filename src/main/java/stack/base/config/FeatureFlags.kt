/*
 * Holds one process-wide mutable switch, true by default, which Java reads as a plain static
 * field.
 */
package stack.base.config

object FeatureFlags {
    @JvmField
    var enabled = true
}
