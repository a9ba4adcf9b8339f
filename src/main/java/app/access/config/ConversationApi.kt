/*
 * Declares the Retrofit endpoints for the conversation backend as suspend functions. Each one
 * turns path segments, headers and a JSON or multipart body into one HTTP call, and the response
 * body is converted into the named DTO. Configuration is fetched by integration id alone, and an
 * app user is created with only a client id header. Every other call carries the caller's
 * Authorization value. Functions returning Unit discard any response body, and failures surface as
 * exceptions thrown from the suspend call.
 */
package app.access.config

import app.access.config.common.BaseApi
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import zendesk.conversationkit.android.internal.rest.model.ActivityDataRequestDto
import zendesk.conversationkit.android.internal.rest.model.AppUserRequestDto
import zendesk.conversationkit.android.internal.rest.model.AppUserResponseDto
import zendesk.conversationkit.android.internal.rest.model.AuthorDto
import zendesk.conversationkit.android.internal.rest.model.ConfigResponseDto
import zendesk.conversationkit.android.internal.rest.model.ConversationResponseDto
import zendesk.conversationkit.android.internal.rest.model.CreateConversationRequestDto
import zendesk.conversationkit.android.internal.rest.model.MetadataDto
import zendesk.conversationkit.android.internal.rest.model.SendMessageRequestDto
import zendesk.conversationkit.android.internal.rest.model.SendMessageResponseDto
import zendesk.conversationkit.android.internal.rest.model.UpdateAppUserLocaleDto
import zendesk.conversationkit.android.internal.rest.model.UpdatePushTokenDto
import zendesk.conversationkit.android.internal.rest.model.UploadFileResponseDto

interface ConversationApi: BaseApi {
    /**
     * Paths have no leading slash, so Retrofit resolves them under the base URL's path; this one
     * sits under sdk/, while the rest start at v2/.
     */
    @GET("sdk/v2/integrations/{integrationId}/config")
    @Headers("Content-Type:application/json")
    suspend fun getConfig(
        @Path("integrationId") integrationId: String
    ): ConfigResponseDto

    /**
     * Needs no Authorization header, and the client id travels as a header here rather than as a
     * path segment as in updatePushToken.
     */
    @POST("v2/apps/{appId}/appusers")
    @Headers("Content-Type:application/json")
    suspend fun createAppUser(
        @Path("appId") appId: String,
        @Header("x-smooch-clientid") clientId: String,
        @Body body: AppUserRequestDto
    ): AppUserResponseDto

    /**
     * The jwtToken string is sent verbatim as the Authorization header, so any scheme prefix must
     * already be part of it; the same holds for every method taking it.
     */
    @GET("v2/apps/{appId}/appusers/{appUserId}")
    @Headers("Content-Type:application/json")
    suspend fun getAppUser(
        @Header("Authorization") jwtToken: String,
        @Path("appId") appId: String,
        @Path("appUserId") appUserId: String
    ): AppUserResponseDto

    /**
     * Returns Unit, so a successful response body is ignored; clientId is a path segment naming
     * which client's push token is replaced.
     */
    @PUT("v2/apps/{appId}/appusers/{appUserId}/clients/{clientId}")
    @Headers("Content-Type:application/json")
    suspend fun updatePushToken(
        @Header("Authorization") jwtToken: String,
        @Path("appId") appId: String,
        @Path("appUserId") appUserId: String,
        @Path("clientId") clientId: String,
        @Body body: UpdatePushTokenDto
    ): Unit

    @GET("v2/apps/{appId}/conversations/{conversationId}")
    @Headers("Content-Type:application/json")
    suspend fun getConversation(
        @Header("Authorization") jwtToken: String,
        @Path("appId") appId: String,
        @Path("conversationId") conversationId: String
    ): ConversationResponseDto

    @POST("v2/apps/{appId}/appusers/{appUserId}/conversations")
    @Headers("Content-Type:application/json")
    suspend fun createConversation(
        @Header("Authorization") jwtToken: String,
        @Path("appId") appId: String,
        @Path("appUserId") appUserId: String,
        @Body body: CreateConversationRequestDto
    ): ConversationResponseDto

    @POST("v2/apps/{appId}/conversations/{conversationId}/messages")
    @Headers("Content-Type:application/json")
    suspend fun sendMessage(
        @Header("Authorization") jwtToken: String,
        @Path("appId") appId: String,
        @Path("conversationId") conversationId: String,
        @Body body: SendMessageRequestDto
    ): SendMessageResponseDto

    @POST("v2/apps/{appId}/conversations/{conversationId}/activity")
    @Headers("Content-Type:application/json")
    suspend fun postActivity(
        @Header("Authorization") jwtToken: String,
        @Path("appId") appId: String,
        @Path("conversationId") conversationId: String,
        @Body activity: ActivityDataRequestDto
    ): Unit

    /**
     * Uses the same path as getAppUser but with PUT, and carries only the locale body.
     */
    @PUT("v2/apps/{appId}/appusers/{appUserId}")
    @Headers("Content-Type:application/json")
    suspend fun updateAppUserLocale(
        @Header("Authorization") jwtToken: String,
        @Path("appId") appId: String,
        @Path("appUserId") appUserId: String,
        @Body body: UpdateAppUserLocaleDto
    ): Unit

    /**
     * Omits the JSON Content-Type header because Retrofit sets a multipart type with its own
     * boundary; author and message become named parts through the configured converter, and the
     * file part has no name in the annotation because MultipartBody.Part carries its own.
     */
    @Multipart
    @POST("v2/apps/{appId}/conversations/{conversationId}/files")
    suspend fun uploadFile(
        @Header("Authorization") jwtToken: String,
        @Path("appId") appId: String,
        @Path("conversationId") conversationId: String,
        @Part("author") author: AuthorDto,
        @Part("message") messageMetadata: MetadataDto,
        @Part file: MultipartBody.Part
    ): UploadFileResponseDto
}
