package app.statistic.util

object DeviceUtils {
    /** The entries as key=value pairs joined by "&", in the map's order. */
    fun mapToString(map: Map<String, String>): String =
        map.entries.joinToString("&") { "${it.key}=${it.value}" }
}
