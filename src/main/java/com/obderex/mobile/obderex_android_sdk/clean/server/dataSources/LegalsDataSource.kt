package com.obderex.mobile.obderex_android_sdk.clean.server.dataSources

import com.obderex.mobile.obderex_android_sdk.clean.mappers.toDomainLegalAgreement
import com.obderex.mobile.obderex_android_sdk.clean.mappers.toDomainLegalAgreementText
import com.obderex.mobile.obderex_android_sdk.clean.server.ObderexRemoteDb
import com.obderex.mobile.obderex_android_sdk.clean.server.generateHttpResult
import com.obderex.mobile.obderex_android_sdk.clean.server.gson
import com.obderex.mobile.obderex_android_sdk.clean.server.retrofit.ILegalRepositoryRetrofit
import com.obderex.mobile.data.source.LegalsRemoteDataSource
import com.obderex.mobile.domain.exceptions.HttpResult
import com.obderex.mobile.domain.exceptions.RestRepositoryException
import com.obderex.mobile.domain.models.LegalAgreement
import com.obderex.mobile.domain.models.LegalAgreementText

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class LegalsDataSource(
    private val obderexRemoteDb: ObderexRemoteDb
) : LegalsRemoteDataSource {

    /**
     * This is built eagerly at construction, so obderexRemoteDb must already expose its
     * okHttpClient. The coroutine call adapter lets the interface methods be called from these
     * suspend functions.
     */
    val legalService: ILegalRepositoryRetrofit =
        Retrofit.Builder()
            .baseUrl(com.obderex.mobile.obderex_android_sdk.utils.network.serverUrl("https://afw.legal-service.example/legal/v1/public/legals/"))
            .client(obderexRemoteDb.okHttpClient)
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(ILegalRepositoryRetrofit::class.java)

    override suspend fun getLastLegalAgreementText(legalAgreementReqType: String, lang: String): LegalAgreementText {
        val response = legalService.getLastLegalAgreementText(legalAgreementReqType, lang)

        return if (response.isSuccessful) {
            response.body()!!.toDomainLegalAgreementText()
        } else {
            // The message names the request, and the status details travel only in httpResult. No
            // cause is attached.
            val httpResult: HttpResult = generateHttpResult(response)

            throw RestRepositoryException(
                "GET LAST LEGAL AGREEMENTS TEXT request error",
                null,
                httpResult
            )
        }
    }

    override suspend fun lastLegalAgreement(): LegalAgreement {
        val response = legalService.lastLegalAgreement()

        return if (response.isSuccessful) {
            response.body()!!.toDomainLegalAgreement()
        } else {
            val httpResult: HttpResult = generateHttpResult(response)

            throw RestRepositoryException(
                "GET LAST LEGAL AGREEMENTS request error",
                null,
                httpResult
            )
        }
    }
}
