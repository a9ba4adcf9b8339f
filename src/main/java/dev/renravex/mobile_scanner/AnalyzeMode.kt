/*
 * Source-retained field annotation whose companion defines the integer constants NONE (0) and
 * BARCODE (1).
 */
package dev.renravex.mobile_scanner

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD)
annotation class AnalyzeMode {
    companion object {
        const val NONE = 0
        const val BARCODE = 1
    }
}
