/*
 * Retrofit endpoint that GETs settings from a caller-supplied full URL with a fixed API version
 * header, decoding into SettingsResponseDto.
 */
package app.settings

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url
import zendesk.android.settings.internal.model.SettingsResponseDto

interface SettingsApi {

    @Headers("X-Zendesk-Api-Version:2021-01-01")
    @GET
    suspend fun fetchSettings(@Url url: String): SettingsResponseDto
}
