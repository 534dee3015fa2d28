/*
 * Declares suspend calls to a payment provider: getting an access token from credentials, checking
 * a card with a code and cookie, and removing cards.
 */
package com.obderex.mobile.data.source

import com.obderex.mobile.domain.exceptions.RestRepositoryException
import com.obderex.mobile.domain.models.BooleanData
import com.obderex.mobile.domain.models.Either
import com.obderex.mobile.domain.models.payments.KineoxAccessTokenResponse
import com.obderex.mobile.domain.models.payments.KineoxCardResponse
import com.obderex.mobile.domain.models.payments.KineoxCookie
import com.obderex.mobile.domain.models.payments.KineoxCredentials
import java.security.PublicKey

interface PaymentsRemoteDataSource {

    @Throws(RestRepositoryException::class)
    suspend fun getKineoxAccessToken(kineoxCredentials: KineoxCredentials): KineoxAccessTokenResponse

    /**
     * Declares no exceptions. The result is an Either of BooleanData or a list of card responses,
     * so callers branch on which side is present.
     */
    suspend fun checkKineoxCard(code: String, kineoxCookie: KineoxCookie): Either<BooleanData, out List<KineoxCardResponse>>

    /**
     * prKey is a PublicKey object, while publicKey is a String; both go in with the card id and
     * client id.
     */
    @Throws(RestRepositoryException::class)
    suspend fun removeKineoxCards(token: String, prKey: PublicKey, idCard: String, publicKey: String, clientId: String): BooleanData
}
