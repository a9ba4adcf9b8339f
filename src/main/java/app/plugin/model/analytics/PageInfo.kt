/*
 * Describes a page: its changeable path, activity name, and auths, which default to empty.
 */
package app.plugin.model.analytics

data class PageInfo(var path: String, val activityName: String, val auths:  List<String> = emptyList())
