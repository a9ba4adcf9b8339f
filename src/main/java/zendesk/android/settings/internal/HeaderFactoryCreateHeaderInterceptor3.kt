package zendesk.android.settings.internal

import app.settings.UserAgent

// Supplies the locale tag header value on demand
val UserAgent.locale: suspend () -> String
    get() = { localeTag }
