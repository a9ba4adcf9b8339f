/*
 * Holds one mutable process-wide debug switch, off by default.
 */
package debug.flags

/**
 * Debug 模式开关
 */
object DebugFlags {
    @JvmField
    var enabled: Boolean = false
}
