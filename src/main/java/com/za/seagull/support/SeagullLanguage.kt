/*
 * Maps each supported language to the code strings other systems use, with each constant supplying
 * its own cms, flag and seagull code, and resolves a language from a stored value or the device
 * locale.
 */
package com.za.seagull.support

import android.content.Context
import java.util.Locale

enum class SeagullLanguage(val value: String)
{
    ZH("zh")
    {
        override fun cms(): String
        {
            return "cn"
        }

        override fun flag(): String
        {
            return "zh"
        }

        override fun seagull(): String
        {
            return "zh_CN"
        }
    },
    CA("ca")
    {
        override fun cms(): String
        {
            return "hk"
        }

        override fun flag(): String
        {
            return "ca"
        }

        override fun seagull(): String
        {
            return "zh_HK"
        }
    },
    EN("en")
    {
        override fun cms(): String
        {
            return "en"
        }

        override fun flag(): String
        {
            return "en"
        }

        override fun seagull(): String
        {
            return "en_US"
        }
    };

    abstract fun cms(): String

    abstract fun flag(): String

    abstract fun seagull(): String

    companion object
    {
        // Only an exact, case-sensitive "zh" or "ca" matches, and any other value falls back to
        // EN.
        fun fromValue(value: String): SeagullLanguage
        {
            return when (value)
            {
                "zh" -> ZH
                "ca" -> CA
                else -> EN
            }
        }

        fun fromContext(context: Context): SeagullLanguage
        {
            val locale = context.applicationContext.resources.configuration.locale

            // Script is checked first, so Traditional Han gives CA and Simplified gives ZH
            // whatever the language, e.g. zh-Hant-CN yields CA.
            when (locale.script)
            {
                "Hant" -> return fromValue("ca")
                "Hans" -> return fromValue("zh")
            }

            // With no script, Chinese or "yue" choose by region: HK, MO or TW give CA and any
            // other country gives ZH, so zh_TW yields CA and zh_SG yields ZH.
            if (locale.language == Locale.CHINA.language
                || locale.language.lowercase(Locale.ROOT) == "yue")
            {
                val country = locale.country

                return when (country)
                {
                    null -> fromValue("zh")
                    "HK", "MO", "TW" -> fromValue("ca")
                    else -> fromValue("zh")
                }
            }

            // Every other language ends at EN.
            return fromValue("en")
        }
    }
}
