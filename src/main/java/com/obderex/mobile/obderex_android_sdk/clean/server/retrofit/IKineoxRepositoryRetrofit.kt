/*
 * Declares the three POST calls to the Kineox payment endpoints. The first obtains an access token
 * from API credentials. That token then goes in the Authorization header of the other two calls,
 * which query the stored cards for a cookie or delete a card, so getKineoxAccessToken has to
 * succeed before either of them can be made.
 */
package com.obderex.mobile.obderex_android_sdk.clean.server.retrofit

import com.obderex.mobile.obderex_android_sdk.clean.server.results.payments.KineoxAccessTokenResponse
import com.obderex.mobile.obderex_android_sdk.clean.server.results.payments.KineoxApiAccess
import com.obderex.mobile.obderex_android_sdk.clean.server.results.payments.KineoxCardResponse
import com.obderex.mobile.obderex_android_sdk.clean.server.results.payments.KineoxDeleteCardRequest
import com.obderex.mobile.obderex_android_sdk.clean.server.results.payments.KineoxDeleteCardResponse
import com.obderex.mobile.domain.models.payments.KineoxCookie
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface IKineoxRepositoryRetrofit {

    /**
     * The leading slash makes Retrofit resolve each of these paths from the host root, dropping
     * any path segment of the configured base URL.
     */
    @POST("/srv/acceso_api.php")
    suspend fun getKineoxAccessToken(
        @Body apiIdentification: KineoxApiAccess
    ): Response<KineoxAccessTokenResponse>


    @POST("/srv/consultatarjeta.php")
    suspend fun checkKineoxCard(
        @Header("Authorization") token: String,
        @Body cookie: KineoxCookie
    ): Response<List<KineoxCardResponse>>

    @POST("/srv/borradotarjeta.php")
    suspend fun kineoxDeleteCard(
        @Header("Authorization") token: String,
        @Body request: KineoxDeleteCardRequest
    ): Response<KineoxDeleteCardResponse>

}
