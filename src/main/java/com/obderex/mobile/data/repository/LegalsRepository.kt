/*
 * Loads the latest legal agreement from the remote source and reports failures as a LegalAgreement
 * whose error field is set, instead of throwing. Getting the text takes two calls in order: the
 * agreement comes first, giving the id and the list of available locales, then the text for the
 * chosen locale is fetched. lastLegalAgreementId reuses the private helper and returns -1 when the
 * connection fails.
 */
package com.obderex.mobile.data.repository

import com.obderex.mobile.data.source.LegalsRemoteDataSource
import com.obderex.mobile.domain.exceptions.RestRepositoryException
import com.obderex.mobile.domain.models.LegalAgreement
import com.obderex.mobile.domain.models.LegalTextRequest
import java.io.EOFException
import java.io.IOException

/**
 *
-> **Repositorio de Legales** es parte de la Capa de Data de nuestra aplicación.
La función de este repositorio es la de obtener los datos correspondientes de las fuentes correspondientes
y luego brindar dichos datos a capa de negocios (Domain).
 *
 */

class LegalsRepository(private val legalsRemoteDataSource: LegalsRemoteDataSource) {

    suspend fun getLastLegalAgreementText(legalTextRequest: LegalTextRequest): LegalAgreement? {
        var legalAgreement: LegalAgreement? = null
        try {
            legalAgreement = legalsRemoteDataSource.lastLegalAgreement()
            // Falls back to "en" unless a listed text locale matches the request ignoring case; a
            // request of "ES" against texts "en" and "es" keeps "ES" as given.
            var locale = "en"
            val languageToSearch = legalTextRequest.locale
            // Each text entry is destructured, and its first component is used as its locale.
            for ((textLocale) in legalAgreement.legalAgreementTexts) {
                if (textLocale != null && textLocale.equals(languageToSearch, ignoreCase = true)) {
                    locale = languageToSearch
                    break
                }
            }
            val legalAgreementText = legalsRemoteDataSource.getLastLegalAgreementText(java.lang.String.valueOf(legalAgreement.id), locale)
            // The list of texts is replaced, so the result holds only the text for the chosen
            // locale.
            legalAgreement.legalAgreementTexts = mutableListOf(legalAgreementText)
        } catch (e: RestRepositoryException) {
            legalAgreement = LegalAgreement()
            legalAgreement.error = e.errorPayload
        } catch (e: EOFException) {
            legalAgreement = LegalAgreement()
            legalAgreement.error = "SERVER_ERROR"
        } catch (e: IOException) {
            legalAgreement = LegalAgreement()
            legalAgreement.error = "CONNECTION_ERROR"
        }
        return legalAgreement
    }


    private suspend fun lastLegalAgreement():LegalAgreement {

        try {
            return legalsRemoteDataSource.lastLegalAgreement()
        } catch (e: RestRepositoryException) {
            val legalAgreement = LegalAgreement()
            legalAgreement.error = e.errorPayload
            return legalAgreement
        }

    }

    suspend fun lastLegalAgreementId(): Int {
        // Stays -1 when an IOException escapes the helper.
        var id = -1
        try {
            val legalAgreement= lastLegalAgreement()
            id = legalAgreement.id
        } catch (ex: IOException) {
            //swallow this exception intentionally
        }

        return id

    }



}
