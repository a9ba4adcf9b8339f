/*
 * Detects Kotlin-compiled classes by their kotlin.Metadata annotation, matched by name.
 */
package app.jackson.kotlin

public fun Class<*>.isKotlinClass(): Boolean {
    return this.declaredAnnotations.any { it.annotationClass.java.name == "kotlin.Metadata" }
}
