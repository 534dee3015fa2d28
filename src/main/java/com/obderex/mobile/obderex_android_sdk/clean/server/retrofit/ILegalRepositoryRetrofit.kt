/*
 * Fetches the latest legal agreement, then its text for a given agreement id and locale; neither
 * call sends credentials.
 */
package com.obderex.mobile.obderex_android_sdk.clean.server.retrofit

import com.obderex.mobile.obderex_android_sdk.clean.server.results.legal.LegalAgreement
import com.obderex.mobile.obderex_android_sdk.clean.server.results.legal.LegalAgreementText
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface ILegalRepositoryRetrofit {

    @GET("last")
    suspend fun lastLegalAgreement(): Response<LegalAgreement>

    /**
     * Retrofit URL-encodes both path values, so an id that contains a slash still stays a single
     * segment.
     */
    @GET("{id}/{locale}")
    suspend fun getLastLegalAgreementText(
        @Path("id") id: String,
        @Path("locale") locale: String
    ): Response<LegalAgreementText>

}
