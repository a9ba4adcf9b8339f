package unnamed

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.os.LocaleList
import android.util.TypedValue
import app.language.LanguageManager
import java.security.MessageDigest
import java.util.Locale

/** The application, set when it is created (BaseApplication). */
lateinit var app: Application

/** The application context, set with [app]. */
lateinit var appContext: Context

@SuppressLint("StaticFieldLeak")
lateinit var context: Context

/** The context with the app's current locale. */
fun wrapContext(context: Context?): Context? {
    if (context == null) return null
    val locale = currentLocale(context)
    Locale.setDefault(locale)
    val config = context.resources.configuration
    config.setLocale(locale)
    config.setLocales(LocaleList(locale))
    return context.createConfigurationContext(config)
}

/** The locale the app shows: the one kept by LanguageManager. */
fun currentLocale(context: Context): Locale = LanguageManager.getInstance(context).locale

/** The app's language flag for the system locale: "zh" (simplified), "ca" (traditional) or "en". */
fun systemLanguage(): String {
    val locale = LocaleList.getDefault()[0] ?: Locale.getDefault()
    if (locale.language != "zh") return "en"
    val simplified = locale.script == "Hans" || (locale.script.isEmpty() && locale.country in listOf("CN", "SG", ""))
    return if (simplified) "zh" else "ca"
}

fun getLanguage(): String = systemLanguage()

fun defaultLanguage(): String = systemLanguage()

fun getDefaultLanguage(): String = systemLanguage()

/** One letter for an android.util.Log / XLog level. */
fun levelName(level: Int): String = when (level) {
    2 -> "V"
    3 -> "D"
    4 -> "I"
    5 -> "W"
    6 -> "E"
    7 -> "A"
    else -> level.toString()
}

/** Compares dotted versions part by part as numbers: negative, zero or positive. */
fun compareVersion(first: String, second: String): Int {
    val a = first.split(".")
    val b = second.split(".")
    for (i in 0 until maxOf(a.size, b.size)) {
        val x = a.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
        val y = b.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
        if (x != y) return x.compareTo(y)
    }
    return 0
}

/** A file-name-safe key: the MD5 of the text in hex. */
fun hashKey(key: String): String = key.md5()

fun toHex(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }

fun parseByte2HexStr(bytes: ByteArray): String = bytes.joinToString("") { "%02X".format(it) }

fun String.md5(): String = toHex(MessageDigest.getInstance("MD5").digest(toByteArray(Charsets.UTF_8)))

fun Float.dpToPx(): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)

/** The file path ("_data") of a content URI, or null. */
fun getDataColumn(context: Context?, uri: Uri?, selection: String?, selectionArgs: Array<String>?): String? {
    if (context == null || uri == null) return null
    context.contentResolver.query(uri, arrayOf("_data"), selection, selectionArgs, null)?.use { cursor ->
        if (cursor.moveToFirst()) {
            val index = cursor.getColumnIndex("_data")
            if (index >= 0) return cursor.getString(index)
        }
    }
    return null
}
