/*
 * Keeps payment credentials and an access token in secure storage and uses them to fetch, decrypt
 * and remove cards through the remote data source. saveKineoxCredentials stores a cookie with a
 * freshly generated key pair and a six-month expiry. The token from getKineoxAccessToken or
 * saveKineoxAccessToken feeds the bearer header, so it must be stored before any card call.
 * areThereKineoxCredentials checks expiry and cookie, then asks checkKineoxCards. Card fetch and
 * removal exceptions are turned into BooleanData results through catchControl.
 */
package com.obderex.mobile.data.repository

import com.obderex.mobile.data.source.KeyLocalDataSource
import com.obderex.mobile.data.source.PaymentsRemoteDataSource
import com.obderex.mobile.domain.exceptions.RestRepositoryException
import com.obderex.mobile.domain.models.BooleanData
import com.obderex.mobile.domain.models.Either
import com.obderex.mobile.domain.models.payments.KineoxAccessTokenResponse
import com.obderex.mobile.domain.models.payments.KineoxCardResponse
import com.obderex.mobile.domain.models.payments.KineoxCookie
import com.obderex.mobile.domain.models.payments.KineoxCredentials
import com.obderex.mobile.domain.utils.generateConnectionError
import com.obderex.mobile.domain.utils.generateDTOError
import com.obderex.mobile.domain.utils.generateServerError
import java.util.Calendar

class PaymentsRepository(
    private val paymentsRemoteDataSource: PaymentsRemoteDataSource,
    val secureStorageRepository: SecureStorageRepository,
    val keyLocalDataSource: KeyLocalDataSource
) {
    /**
     * Read from storage on every access, so a newly saved token is used by the next request
     * without rebuilding the repository.
     */
    val bearer get() = "Bearer ${secureStorageRepository.kineoxAccessToken}"
    /**
     * The non-null assertion throws if no credentials have been saved, so callers need
     * saveKineoxCredentials first.
     */
    val kineoxCredentials: KineoxCredentials get() = secureStorageRepository.kineoxCredentials!!

    suspend fun areThereKineoxCredentials(): BooleanData {
        secureStorageRepository.kineoxCredentials
            ?.let { credentials ->
                val now = Calendar.getInstance().timeInMillis
                // A time of 0 means no expiry. Otherwise, once the current millis pass the stored
                // expiry (six months after saving), false is returned without a network call.
                if (credentials.time != 0L && (now > credentials.time))
                    return BooleanData(false)
                if (credentials.cookie.isNullOrEmpty())
                    return BooleanData(false)

                val cookie = KineoxCookie(credentials.cookie)
                // Any Left result from the card check, either false on 404 or an error value, is
                // returned unchanged. Any card list, even an empty one, counts as true.
                return checkKineoxCards(cookie).foldT({
                    it
                }, {
                    BooleanData(true)
                })
            }
        return BooleanData(false)
    }

    suspend fun checkKineoxCards(cookie: KineoxCookie): Either<BooleanData, List<KineoxCardResponse>> {
        try {
            return paymentsRemoteDataSource.checkKineoxCard(bearer, cookie).foldT({
                Either.Left(it)
            }, {
                val prKey = secureStorageRepository.kineoxCredentials?.prKey

                // A card that cannot be decrypted clears the stored credentials and an error is returned
                var decryptFailed = false
                // map is used only for its side effects: each card object is overwritten in place,
                // and the same list is returned on success.
                it.map { card ->
                    try {
                        // A missing private key makes the assertion throw here, which the catch
                        // below handles like a failed decryption.
                        card.pan = keyLocalDataSource.decrypt(card.pan, prKey!!)
                        card.caducidad = keyLocalDataSource.decrypt(card.caducidad, prKey)
                    } catch (ex: Exception) {
                        // Each failing card clears the stored credentials again. The loop still
                        // visits the remaining cards, so later cards may stay encrypted.
                        clearKineoxCredentials()
                        decryptFailed = true
                    }
                }

                if (decryptFailed)
                    Either.Left(BooleanData("Kineox ERROR cripto"))
                else
                    Either.Right(it)
            })

        } catch (exception: Exception) {
            return Either.Left(
                catchControl(
                    {
                        when {
                            // A 404 is reported as false, meaning no cards, rather than as an
                            // error. UnknownError maps to a connection error, and everything else
                            // maps to a server error.
                            exception is RestRepositoryException && exception.statusCode == 404 -> BooleanData(false)
                            exception is UnknownError -> generateConnectionError()
                            else -> generateServerError()
                        }
                    },
                    BooleanData(),
                    exception
                ) as BooleanData
            )
        }
    }

    fun clearKineoxCredentials(): BooleanData {
        secureStorageRepository.kineoxCredentials = null
        return BooleanData(true)
    }

    suspend fun getKineoxAccessToken(credentials: KineoxCredentials): KineoxAccessTokenResponse {
        try {
            val kineoxAccessTokenResponse = paymentsRemoteDataSource.getKineoxAccessToken(credentials)
            // The token is stored before returning so that bearer picks it up for later card
            // calls.
            secureStorageRepository.kineoxAccessToken = kineoxAccessTokenResponse.token
            return kineoxAccessTokenResponse
        } catch (exception: Exception) {
            return catchControl(
                {
                    generateDTOError(KineoxAccessTokenResponse(), exception)
                },
                KineoxAccessTokenResponse(""),
                exception
            ) as KineoxAccessTokenResponse
        }
    }

    suspend fun removeKineoxCards(id: String, data: String): BooleanData {
        try {
            val key = secureStorageRepository.kineoxCredentials?.prKey
            val pkey = secureStorageRepository.kineoxCredentials?.pkey
            // The data is signed with the stored private key and sent along with the public key.
            // Missing credentials throw here and end in the server-error branch.
            val sign = keyLocalDataSource.sign(data, key!!)
            return paymentsRemoteDataSource.removeKineoxCards(bearer, pkey!!, id, data, sign)
        } catch (exception: Exception) {
            return catchControl(
                {
                    when (exception) {
                        is RestRepositoryException -> {
                            when (exception.statusCode) {
                                404 -> BooleanData(false)
                                else -> {
                                    generateServerError()
                                }
                            }
                        }
                        else -> generateServerError()
                    }
                },
                BooleanData(),
                exception
            ) as BooleanData
        }
    }

    fun saveKineoxAccessToken(accessToken: String): BooleanData {
        secureStorageRepository.kineoxAccessToken = accessToken
        return BooleanData(true)
    }

    fun saveKineoxCredentials(cookie: String): BooleanData {
        // Each save generates a new key pair and replaces any previously stored credentials.
        val keys = keyLocalDataSource.generateKeys()
        val expirationDate: Calendar = Calendar.getInstance()
        expirationDate.add(Calendar.MONTH, 6)

        secureStorageRepository.kineoxCredentials = KineoxCredentials(
            cookie,
            keys.private,
            keys.public,
            expirationDate.time.time
        )

        return BooleanData(true)
    }
}
