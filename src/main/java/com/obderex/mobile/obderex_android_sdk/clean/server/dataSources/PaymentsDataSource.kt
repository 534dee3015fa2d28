/*
 * Talks to the card payment service to get an access token, list cards and delete a card, each as
 * one suspend Retrofit call on the shared OkHttp client and gson. The token request needs
 * credentials that carry a public key, which is sent Base64-encoded together with the cookie. The
 * methods report failure in different ways. The token and delete calls return a domain value or
 * throw RestRepositoryException. The card check never throws on an HTTP error status and instead
 * returns Either.Left with a text flag, keeping 403 apart from other failures.
 */
package com.obderex.mobile.obderex_android_sdk.clean.server.dataSources

import android.util.Base64

import com.obderex.mobile.obderex_android_sdk.clean.mappers.toDomainKineoxCardResponse
import com.obderex.mobile.obderex_android_sdk.clean.mappers.toDomainKineoxToken
import com.obderex.mobile.obderex_android_sdk.clean.server.ObderexRemoteDb
import com.obderex.mobile.obderex_android_sdk.clean.server.generateHttpResult
import com.obderex.mobile.obderex_android_sdk.clean.server.gson
import com.obderex.mobile.obderex_android_sdk.clean.server.results.payments.KineoxApiAccess
import com.obderex.mobile.obderex_android_sdk.clean.server.results.payments.KineoxDeleteCardRequest
import com.obderex.mobile.obderex_android_sdk.clean.server.retrofit.IKineoxRepositoryRetrofit
import com.obderex.mobile.data.source.PaymentsRemoteDataSource
import com.obderex.mobile.domain.exceptions.HttpResult
import com.obderex.mobile.domain.exceptions.RestRepositoryException
import com.obderex.mobile.domain.models.BooleanData
import com.obderex.mobile.domain.models.Either
import com.obderex.mobile.domain.models.payments.KineoxAccessTokenResponse
import com.obderex.mobile.domain.models.payments.KineoxCardResponse
import com.obderex.mobile.domain.models.payments.KineoxCookie
import com.obderex.mobile.domain.models.payments.KineoxCredentials

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory

import java.security.PublicKey

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class PaymentsDataSource(
    private val obderexRemoteDb: ObderexRemoteDb
) : PaymentsRemoteDataSource {

    /**
     * This is created once per instance at construction, and all three methods share it.
     */
    val kineoxService: IKineoxRepositoryRetrofit =
        Retrofit.Builder()
            .baseUrl(com.obderex.mobile.obderex_android_sdk.utils.network.serverUrl("https://www.card-payments.example/"))
            .client(obderexRemoteDb.okHttpClient)
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(IKineoxRepositoryRetrofit::class.java)

    override suspend fun getKineoxAccessToken(kineoxCredentials: KineoxCredentials): KineoxAccessTokenResponse {

        // A missing key is rejected before any network call. The exception carries an empty
        // HttpResult because no response exists yet.
        val publicKey = kineoxCredentials.pkey ?: throw RestRepositoryException(
            "Kineox access token error public key null",
            null,
            HttpResult()
        )

        // NO_WRAP leaves out line breaks, so the encoded key stays on one line and fits in a
        // single request field.
        val publicKeyB64 = Base64.encodeToString(publicKey.encoded, Base64.NO_WRAP)

        val kineoxApiAccess = KineoxApiAccess(
            kineoxCredentials.cookie,
            publicKeyB64
        )

        val response = kineoxService.getKineoxAccessToken(kineoxApiAccess)

        return if (response.isSuccessful) {
            response.body()!!.toDomainKineoxToken()
        } else {
            val httpResult: HttpResult = generateHttpResult(response)

            throw RestRepositoryException(
                "Kineox access token error",
                null,
                httpResult
            )
        }
    }

    override suspend fun checkKineoxCard(
        accessToken: String,
        cookie: KineoxCookie
    ): Either<BooleanData, List<KineoxCardResponse>> {
        val response = kineoxService.checkKineoxCard(accessToken, cookie)

        return if (response.isSuccessful) {

            // Each card in the body is mapped to its domain form. An empty list still yields
            // Right, with no cards.
            val kineoxCards = response.body()!!.map { it.toDomainKineoxCardResponse() }

            Either.Right(kineoxCards)

        } else {
            // A 403 gives a distinct TOKEN ERROR flag, so callers can tell a rejected token apart
            // from other failures. Every other status, for example 500, becomes ERROR.
            if (response.code() == 403) {
                Either.Left(BooleanData("TOKEN ERROR"))
            } else {
                Either.Left(BooleanData("ERROR"))
            }
        }
    }

    override suspend fun removeKineoxCards(
        accessToken: String,
        key: PublicKey,
        cardId: String,
        cardHash: String,
        userId: String
    ): BooleanData {
        // cardId, cardHash and userId form the request body. The access token is passed separately
        // to the service call.
        val removeCardRequest = KineoxDeleteCardRequest(
            cardId,
            cardHash,
            userId,
        )

        val response = kineoxService.kineoxDeleteCard(accessToken, removeCardRequest)

        return if (response.isSuccessful) {

            // a result code containing "000" marks a successful deletion
            val isDeleted = response.body()!!.resultado?.contains("000") ?: false

            // A missing resultado counts as not deleted, so a success status can still return
            // false.
            BooleanData(isDeleted)

        } else {
            val httpResult: HttpResult = generateHttpResult(response)

            throw RestRepositoryException(
                "Kineox checkKineoxCard error",
                null,
                httpResult
            )
        }
    }
}
