/*
 * Gives Kotlin and Java entry points for looking up translated strings by key, plus a variant that
 * fills {{name}} placeholders by position.
 */
@file:JvmName("ZAI18nManagerKt")

package com.minofen.bloom.component.i18n

fun String.i18n(): String { //直接获取国际化字符串
    return ZAI18nManager.instance.getStringByKey(this)
}

fun String.i18n(vararg params: String): String { //格式化国际化字符串
    return try {
        var index = 0
        // Placeholders are replaced in order whatever their names, so "Hi {{user}}, {{n}} left"
        // with ("Ann", "3") gives "Hi Ann, 3 left". Too few params throws inside the lambda and
        // yields an empty string.
        Regex("\\{\\{[\\w]+\\}\\}").replace(this.i18n()) {
            println("aaaa:" + it.value)
            params[index++]
        }
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

@JvmName("i18nOf")
fun i18n(key: String): String = key.i18n()
