/*
 * Declares two suspend calls: fetching the latest LegalAgreement without a token, and fetching an
 * agreement's text by code with a token.
 */
package com.obderex.mobile.data.source

import com.obderex.mobile.domain.exceptions.RestRepositoryException
import com.obderex.mobile.domain.models.LegalAgreement
import com.obderex.mobile.domain.models.LegalAgreementText

interface LegalsRemoteDataSource {

    @Throws(RestRepositoryException::class)
    suspend fun lastLegalAgreement(): LegalAgreement

    @Throws(RestRepositoryException::class)
    suspend fun getLastLegalAgreementText(token: String, agreementCode: String): LegalAgreementText
}
