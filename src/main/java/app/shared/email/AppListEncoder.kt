package app.shared.email

import com.google.gson.Gson
import email.EmailApp

/** Encodes the mail apps as the JSON list that the Dart side reads. */
class AppListEncoder {
    fun encode(apps: List<EmailApp>): String = Gson().toJson(apps)
}
