/*
 * Holds one shared, mutable map from string keys to ActionInfo entries.
 */
package app.plugin.model.analytics

object ActionRegistry {
    val actions = mutableMapOf<String, ActionInfo>()

}
