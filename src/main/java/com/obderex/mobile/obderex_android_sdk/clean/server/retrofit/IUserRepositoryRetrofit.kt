/*
 * Declares the Retrofit calls of the user service. Public endpoints look up, create, recover and
 * search users and handle PIN verification by email or SMS. Auth endpoints take an Authorization
 * value to suspend or update a user, record accepted terms, change the profile image and manage
 * email addresses. Every call except verificationStatus is a suspend function returning a
 * Response, so HTTP failures arrive as unsuccessful responses, and a Void body signals success
 * only through its status code.
 */
package com.obderex.mobile.obderex_android_sdk.clean.server.retrofit

import com.obderex.mobile.obderex_android_sdk.clean.server.results.user.Email
import com.obderex.mobile.obderex_android_sdk.clean.server.results.user.ServerAddEmail
import com.obderex.mobile.obderex_android_sdk.clean.server.results.user.TermsAcceptedData
import com.obderex.mobile.obderex_android_sdk.clean.server.results.user.User
import com.obderex.mobile.obderex_android_sdk.clean.server.results.user.UserSearch
import com.obderex.mobile.domain.models.PinVerification
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface IUserRepositoryRetrofit {

    @GET("public/bioappids/{bioAppId}/user")
    suspend fun getUserByBioAppId(
        @Path("bioAppId") bioAppId: String?,
    ): Response<User>

    @PUT("auth/users/suspended")
    suspend fun suspendUser(
        @Header("Authorization") authorization: String?,
        @Body user: User
    ): Response<User>

    /**
     * Retrofit leaves a null phone or email query value out of the URL, while a null userId is
     * rejected because path parameters cannot be null.
     */
    @DELETE("public/users/{userId}/inactive")
    suspend fun cancelTemporalUser(
        @Path("userId") userId: Long?,
        @Query("phone") phone: String?,
        @Query("email") email: String?
    ): Response<Void>

    @GET("public/users/suspended")
    suspend fun isSuspended(
        @Query("bioAppId") bioAppId: String?
    ): Response<Boolean>

    /**
     * retryEmail and retrySMS post with no body to the same verification uuid and differ only in
     * the final channel segment.
     */
    @POST("public/verifications/{uuid}/pins/email")
    suspend fun retryEmail(
        @Path("uuid") uuid: String?
    ): Response<Boolean>

    @POST("public/verifications/{uuid}/pins/sms")
    suspend fun retrySMS(
        @Path("uuid") uuid: String?
    ): Response<Boolean>

    /**
     * Unlike the others this is not suspend and returns an Observable rather than Response, so it can be
     * called outside a coroutine.
     */
    @GET("public/verifications/{uuid}")
    fun verificationStatus(
        @Path("uuid") uuid: String?
    ): Observable<PinVerification>

    @POST("public/verifications/{uuid}/pins/sms")
    suspend fun verificationEmailFinished(
        @Path("uuid") uuid: String?
    ): Response<Boolean>

    @POST("public/users")
    suspend fun createUser(@Body user: User): Response<User>

    /**
     * This GET on the image path returns a whole User, while updateUserImage PUTs a User to the
     * same path and takes userId as a String rather than a Long.
     */
    @GET("auth/users/{userId}/image")
    suspend fun getUserInfoBack(
        @Header("Authorization") authorization: String?,
        @Path("userId") userId: Long?
    ): Response<User>

    @PUT("auth/users")
    suspend fun updateUser(
        @Header("Authorization") authorization: String?,
        @Body user: User
    ): Response<Void>

    @POST("auth/users/{userId}/legals")
    suspend fun updateTermsUser(
        @Header("Authorization") authorization: String?,
        @Path("userId") userId: Long?,
        @Body terms: TermsAcceptedData
    ): Response<Void>

    @PUT("auth/users/{userId}/image")
    suspend fun updateUserImage(
        @Header("Authorization") authorization: String?,
        @Path("userId") userId: String,
        @Body user: User
    ): Response<Void>

    @GET("auth/users/emails/maximum")
    suspend fun hasReachedLimitToAddEmail(
        @Header("Authorization") authorization: String?
    ): Response<Boolean>

    /**
     * The default flag is always sent and is false unless the caller passes true, because Retrofit
     * writes every non-null query value.
     */
    @GET("auth/users/{userId}/emails")
    suspend fun getUserEmails(
        @Header("Authorization") authorization: String?,
        @Path("userId") userId: Long?,
        @Query("default") default: Boolean = false
    ): Response<List<Email>>

    /**
     * Sends the full list of Email objects in one PUT, unlike addEmail, which posts a single
     * ServerAddEmail.
     */
    @PUT("auth/users/{userId}/emails")
    suspend fun updateUserEmails(
        @Header("Authorization") authorization: String?,
        @Path("userId") userId: Long?,
        @Body emails: List<Email>
    ): Response<Void>

    @POST("auth/users/{userId}/emails")
    suspend fun addEmail(
        @Header("Authorization") authorization: String?,
        @Path("userId") userId: Long?,
        @Body email: ServerAddEmail
    ): Response<Void>

    /**
     * recoverUser and searchUser take the same UserSearch body and both return one User; only the
     * path differs.
     */
    @POST("public/users/recover")
    suspend fun recoverUser(
        @Body search: UserSearch
    ): Response<User>

    @POST("public/users/search")
    suspend fun searchUser(
        @Body search: UserSearch
    ): Response<User>

}
