/*
 * Runs the user-account flows (sign-up or recovery, cancellation, emails, suspension, third-party
 * clients, terms and verification polling) by combining values kept in secure storage with calls
 * to the remote data sources. Many methods follow one pattern: read the stored token, ids or
 * sign-up data, optionally check them with UserServiceValidator, call a remote source and wrap the
 * outcome in a result object that carries an error instead of throwing. An InvalidTokenException
 * usually clears the stored access token before the error result is built. The user id is taken
 * from the stored id_token and written back into the sign-up data by saveIdUser. One polling
 * observer is shared through the companion object: verificationStatus replaces it and
 * cancelDisposable disposes it.
 */
package com.obderex.mobile.data.repository

import com.obderex.mobile.data.repository.validators.UserServiceValidator
import com.obderex.mobile.data.source.DomainRemoteDataSource
import com.obderex.mobile.data.source.ISRemoteDataSource
import com.obderex.mobile.data.source.KeyLocalDataSource
import com.obderex.mobile.data.source.UserRemoteDataSource
import com.obderex.mobile.domain.exceptions.InvalidTokenException
import com.obderex.mobile.domain.exceptions.RestRepositoryException
import com.obderex.mobile.domain.models.AddEmail
import com.obderex.mobile.domain.models.BooleanData
import com.obderex.mobile.domain.models.Client
import com.obderex.mobile.domain.models.ClientList
import com.obderex.mobile.domain.models.DiscoverClient
import com.obderex.mobile.domain.models.Either
import com.obderex.mobile.domain.models.Email
import com.obderex.mobile.domain.models.PNSToken
import com.obderex.mobile.domain.models.PinVerification
import com.obderex.mobile.domain.models.PollingListener
import com.obderex.mobile.domain.models.TokenResponse
import com.obderex.mobile.domain.models.UserInfoBack
import com.obderex.mobile.domain.models.toUserInfoBack
import com.obderex.mobile.domain.utils.generateBooleanDTOError
import com.obderex.mobile.domain.utils.generateDTOError

import io.reactivex.observers.DisposableObserver
import java.io.EOFException
import java.io.IOException

/**
 * Every constructor dependency is a read-only val, so the only mutable state the class touches
 * directly is the companion's disposableObserver.
 */
class UserRepository(
    private val userRemoteDataSource: UserRemoteDataSource,
    private val keyLocalDataSource: KeyLocalDataSource,
    private val secureStorageRepository: SecureStorageRepository,
    private val appManagerRepository: AppManagerRepository ,
    private val legalsRepository: LegalsRepository,
    private val isRemoteDataSource : ISRemoteDataSource,
    private val domainRemoteDataSource: DomainRemoteDataSource,
    private val isRepository: ISRepository
) {

    suspend fun cancelTemporalUser(): BooleanData {
        // Polling stops before the account is cancelled, so a verification result cannot arrive
        // for a user that is being removed.
        cancelDisposable()
        // This read sits outside the try, so a failure to load the sign-up data reaches the caller
        // instead of catchControl.
        val userInfoBack = secureStorageRepository.getSignUpData().toUserInfoBack()
        return try {
            val validate = isActivatedUser()
            // The remote cancel is only sent when the activation check fails. An activated account
            // is left on the server, and only its local sign-up data is removed.
            if (validate.isFailure()) {
                UserServiceValidator.cancelUser(userInfoBack)
                userRemoteDataSource.cancelTemporalUser(userInfoBack)
            }
            // The sign-up data is deleted on both branches, provided that neither the validator
            // nor the remote cancel threw.
            secureStorageRepository.deleteSignUpData()
            BooleanData(true)
        } catch (e: Exception) {
            catchControl(CancelTemporalUserErrorResponse(e), BooleanData(), e) as BooleanData
        }
    }

    /**
     * Registers a new terminal and then creates or recovers the account on the server. The
     * verification id, bioAppId, private key and server-assigned user id are saved only after
     * every call has succeeded.
     */
    suspend fun createOrRecoverUser(isNewUser: Boolean, pnsToken: PNSToken): BooleanData {
        val signUpData = secureStorageRepository.getSignUpData()
        val userInfoBack = signUpData.toUserInfoBack()
        // Replaces any agreements with exactly one entry: the terms currently stored as accepted.
        userInfoBack.userLegalAgreements = listOf(secureStorageRepository.getTermsAcceptedData())
        // Runs before the try, so a validation exception goes to the caller and not to
        // catchControl.
        UserServiceValidator.sendEmailAndSMS(userInfoBack)
        return try {
            // Call service
            val keys = keyLocalDataSource.generateKeys()
            val terminalToken = appManagerRepository.registerTerminalToken(keys.public, pnsToken)
            secureStorageRepository.setPrKey(keys.private)
            // A null bioAppId throws here, and the generic catch below handles it. In that case no
            // verification id or user id is stored, but the private key has already been saved.
            userInfoBack.bioAppIds.add(terminalToken.bioAppId!!)
            val userRegistered = if (isNewUser) {
                UserServiceValidator.createUser(userInfoBack, pnsToken)
                userRemoteDataSource.createUser(userInfoBack)
            } else {
                UserServiceValidator.recoverUser(userInfoBack)
                userRemoteDataSource.recoverUser(userInfoBack)
            }
            // The stored verification id is what retryEmail, retrySMS and verificationStatus later
            // read.
            secureStorageRepository.setVerificationId(userRegistered.pinVerificationId!!)
            secureStorageRepository.setBioAppId(terminalToken.bioAppId!!)
            // Copies the server-assigned id into the locally held sign-up data so that later calls
            // can use it.
            signUpData.id = userRegistered.id
            secureStorageRepository.setMySignUpData(signUpData)
            BooleanData(true)
        } catch (e: Exception) {
            catchControl(CreateOrRecoverUserErrorResponse(e), BooleanData(), e) as BooleanData
        }
    }

    /**
     * There is no try here, so exceptions from the remote call propagate, and this method only
     * ever returns Right.
     */
    suspend fun discoverClients(query: String): Either<BooleanData, List<DiscoverClient>> {
        val clients = domainRemoteDataSource.discoverClients(query)
        return Either.Right(clients)
    }

    suspend fun getClient(clientId: String, domain: String): Either<BooleanData, DiscoverClient> {
        // A null client becomes a Left carrying a BooleanData built from the text "client null"
        // instead of an exception.
        return domainRemoteDataSource.getDiscoverClient(clientId, domain).run {
            if (this != null) Either.Right(this) else Either.Left(BooleanData("client null"))
        }
    }

    fun getIdUser(): Long? {
        // The id comes from the subject of the stored id_token, as read by keyLocalDataSource, and
        // may be null.
        return keyLocalDataSource.getSubject(secureStorageRepository.getTokenResponse().id_token)
    }
    /**
     * On a handled failure this returns a one-element list whose placeholder Email (id 0, empty
     * address) carries the error text. Exception types not listed here propagate.
     */
    suspend fun getUserEmails(): List<Email> {
        val emails = mutableListOf<Email>()
        return try {
            val accessToken = secureStorageRepository.getAccessTokenWithBearer()
            val id = getIdUser()
            userRemoteDataSource.getUserEmails(accessToken, id)
        } catch (e: RestRepositoryException) {
            emails.add(Email(0, "", false, false).apply {
                // A null or empty payload is reported as the generic text "error".
                error = if (e.errorPayload.isNullOrEmpty()) "error" else e.errorPayload
            })
            return emails
        } catch (eof: EOFException) {
            emails.add(Email(0, "", false, false).apply { error = "SERVER_ERROR" })
            return emails
        } catch (io: IOException) {
            emails.add(Email(0, "", false, false).apply { error = "CONNECTION_ERROR" })
            return emails
        } catch (ite: InvalidTokenException) {
            secureStorageRepository.clearAccessToken()
            emails.add(Email(0, "", false, false).apply { error = ite.errorPayload })
            return emails
        }
    }

    suspend fun addEmail(email: AddEmail): BooleanData {
        return try {
            val accessToken = secureStorageRepository.getAccessTokenWithBearer()
            val id = getIdUser()
            userRemoteDataSource.addEmail(accessToken, email, id)
            BooleanData(true)
        } catch (e: InvalidTokenException) {
            secureStorageRepository.clearAccessToken()
            generateBooleanDTOError(e)
        } catch (e: Exception) {
            catchControl(AddEmailErrorResponse(e), BooleanData(), e) as BooleanData
        }
    }

    suspend fun hasReachedLimitToAddEmail(): BooleanData {
        return try {
            val accessToken = secureStorageRepository.getAccessTokenWithBearer()
            // The server's answer becomes the data flag directly: true means the limit on added
            // emails has been reached.
            val data = userRemoteDataSource.hasReachedLimitToAddEmail(accessToken)
            BooleanData(data)
        } catch (e: InvalidTokenException) {
            secureStorageRepository.clearAccessToken()
            generateBooleanDTOError(e)
        } catch (e: Exception) {
            catchControl(HasReachedLimitToAddEmailErrorResponse(e), BooleanData(), e) as BooleanData
        }
    }

    /**
     * Every exception is mapped the same way by generateBooleanDTOError. The stored access token
     * is not cleared here.
     */
    suspend fun retryEmail(): BooleanData {
        return try {
            val verificationId = secureStorageRepository.getVerificationId()
            val data = userRemoteDataSource.retryEmail(verificationId)
            BooleanData(data)
        } catch (e: Exception) {
            generateBooleanDTOError(e)
        }
    }

    suspend fun retrySMS(): BooleanData {
        return try {
            val verificationId = secureStorageRepository.getVerificationId()
            val data = userRemoteDataSource.retrySMS(verificationId)
            BooleanData(data)
        } catch (e: Exception) {
            generateBooleanDTOError(e)
        }
    }

    suspend fun isSuspended(): BooleanData {
        return try {
            // The remote check is keyed by the stored bioAppId and not by the access token.
            val bioAppId = secureStorageRepository.getBioAppId()
            val data = userRemoteDataSource.isSuspended(bioAppId)
            BooleanData(data)
        } catch (e: InvalidTokenException) {
            secureStorageRepository.clearAccessToken()
            generateBooleanDTOError(e)
        } catch (e: Exception) {
            catchControl(null, BooleanData(), e) as BooleanData
        }
    }

    suspend fun suspendUser(): BooleanData {
        return try {
            // The request body is a new UserInfoBack that carries only the user id and the current
            // bioAppId.
            val userInfoBack = UserInfoBack()
            val bioAppId = secureStorageRepository.getBioAppId()
            userInfoBack.id = getIdUser()
            userInfoBack.bioAppIds.add(bioAppId)
            UserServiceValidator.suspendUser(userInfoBack)
            val accessToken = secureStorageRepository.getAccessTokenWithBearer()
            userRemoteDataSource.suspendUser(accessToken, userInfoBack)
            BooleanData(true)
        } catch (e: InvalidTokenException) {
            secureStorageRepository.clearAccessToken()
            generateBooleanDTOError(e)
        } catch (e: Exception) {
            catchControl(null, BooleanData(), e) as BooleanData
        }
    }

    suspend fun thirdPartyClients(): ClientList {
        // Stays the empty initial list if the remote call throws, so catchControl receives an
        // empty ClientList as its fallback.
        var clientList = ClientList()
        return try {
            val id = getIdUser()
            // Without a stored user id no request is made, and an empty client list with an error
            // text is returned.
            if (id == null) {
                return clientList.also {
                    it.clients = mutableListOf()
                    it.error = "Invalid User Id or User Id not stored."
                }
            }
            // Writes the id read from the token back into the stored sign-up data before the
            // remote call.
            saveIdUser(id)
            val accessToken = secureStorageRepository.getAccessTokenWithBearer()
            clientList = isRemoteDataSource.getThirdPartyClients(accessToken, id)
            clientList
        } catch (e: InvalidTokenException) {
            secureStorageRepository.clearAccessToken()
            generateDTOError(ClientList(), e)
        } catch (e: Exception) {
            catchControl(null, clientList, e) as ClientList
        }
    }

    suspend fun revokeClient(client: Client): BooleanData {
        val data = BooleanData()
        return try {
            val id = getIdUser()
            if (id == null) {
                return data.also { it.error = "Invalid User Id or User Id not stored." }
            }
            saveIdUser(id)
            val accessToken = secureStorageRepository.getAccessTokenWithBearer()
            // A null clientId throws here and is handled by the generic catch, not by the
            // InvalidTokenException branch.
            isRemoteDataSource.revokeClient(accessToken, client.clientId!!, id)
            data.data = true
            data
        } catch (e: InvalidTokenException) {
            secureStorageRepository.clearAccessToken()
            generateBooleanDTOError(e)
        } catch (e: Exception) {
            // The partly built data object is passed into the error response, and a new
            // BooleanData serves as the fallback.
            catchControl(RevokeClientErrorResponse(e, data), BooleanData(), e) as BooleanData
        }
    }

    suspend fun userInfoBack(): UserInfoBack {
        return try {
            val id = getIdUser()
            if (id == null) {
                return UserInfoBack().also { it.error = "Invalid User Id or User Id not stored." }
            }
            saveIdUser(id)
            val accessToken = secureStorageRepository.getAccessTokenWithBearer()
            userRemoteDataSource.getUserInfo(accessToken, id)
        } catch (e: InvalidTokenException) {
            secureStorageRepository.clearAccessToken()
            generateDTOError(UserInfoBack(), e)
        } catch (e: Exception) {
            catchControl(null, UserInfoBack(), e) as UserInfoBack
        }
    }

    suspend fun updateUser(userInfoBack: UserInfoBack?, forceUpdate: Boolean): BooleanData {
        return try {
            // The validator receives the nullable argument. The non-null assertion below runs only
            // if validation did not throw.
            UserServiceValidator.updateUser(userInfoBack)
            val accessToken = secureStorageRepository.getAccessTokenWithBearer()
            userRemoteDataSource.updateUser(accessToken, userInfoBack!!, forceUpdate)
            BooleanData(true)
        } catch (e: InvalidTokenException) {
            secureStorageRepository.clearAccessToken()
            generateBooleanDTOError(e)
        } catch (e: Exception) {
            catchControl(null, BooleanData(), e) as BooleanData
        }
    }

    suspend fun updateUserEmails(emails: List<Email>): BooleanData {
        return try {
            UserServiceValidator.updateUserEmails(emails)
            val accessToken = secureStorageRepository.getAccessTokenWithBearer()
            val idUser = getIdUser()
            userRemoteDataSource.updateUserEmails(accessToken, emails, idUser)
            BooleanData(true)
        } catch (e: InvalidTokenException) {
            secureStorageRepository.clearAccessToken()
            generateBooleanDTOError(e)
        } catch (e: Exception) {
            catchControl(UpdateUserEmailsErrorResponse(e), BooleanData(), e) as BooleanData
        }
    }

    suspend fun updateTermsUser(): BooleanData {
        return try {
            val id = getIdUser()
            if (id == null) {
                return BooleanData(false).also { it.error = "Invalid User Id or User Id not stored." }
            }
            saveIdUser(id)
            val accessToken = secureStorageRepository.getAccessTokenWithBearer()
            // Sends the terms currently stored as accepted, the same value that
            // createOrRecoverUser attaches at sign-up.
            val newTerms = secureStorageRepository.getTermsAcceptedData()
            userRemoteDataSource.updateTermsUser(accessToken, id, newTerms)
            BooleanData(true)
        } catch (e: InvalidTokenException) {
            secureStorageRepository.clearAccessToken()
            generateBooleanDTOError(e)
        } catch (e: Exception) {
            catchControl(UpdateTermsUserErrorResponse(e), BooleanData(), e) as BooleanData
        }
    }

    suspend fun isActivatedUser(): BooleanData {
        return try {
            // Activation is looked up from the locally stored sign-up data, not from a token, so
            // this works before the user has logged in.
            val user = secureStorageRepository.getSignUpData().toUserInfoBack()
            UserServiceValidator.isActivatedUser(user)
            val userOnline = userRemoteDataSource.searchUser(user)
            // The remote user's activated flag becomes the result. A null flag throws and is
            // handled by catchControl.
            BooleanData(userOnline.activated!!)
        } catch (e: Exception) {
            catchControl(IsActivatedUserErrorResponse(e), BooleanData(), e) as BooleanData
        }
    }

    suspend fun isRegistered(): BooleanData {
        return try {
            val bioAppId = secureStorageRepository.getBioAppId()
            // An empty stored bioAppId means no terminal was registered, so false is returned
            // without a network call.
            if (bioAppId.isEmpty()) return BooleanData(false)
            // The returned user is ignored. Reaching the next line without an exception is what
            // counts as registered.
            userRemoteDataSource.getUserByBioAppId(bioAppId)
            BooleanData(true)
        } catch (e: Exception) {
            catchControl(IsRegisteredErrorResponse(e), BooleanData(), e) as BooleanData
        }
    }

    suspend fun isValidToken(): UserInfoBack {
        return try {
            // A stored token response with no access token is reported as "Invalid_token" without
            // contacting the server.
            if (secureStorageRepository.getTokenResponse().access_token == null) {
                return UserInfoBack().also { it.error = "Invalid_token" }
            }

            // userInfoBack handles its own InvalidTokenException, so the catch below mainly covers
            // reading the stored token response.
            val userInfo = userInfoBack()

            if (!userInfo.hasError()) {
                secureStorageRepository.setTokenResponse(TokenResponse())
            }

            userInfo
        } catch (e: InvalidTokenException) {
            secureStorageRepository.clearAccessToken()
            generateDTOError(UserInfoBack(), e)
        }
    }

    suspend fun isValidToRemove(): BooleanData {
        // Typed List<*>? so that it can hold whatever isRepository.getDomains returns. It starts
        // empty.
        var domains: List<*>? = emptyList<Any>()
        return try {
            val data = BooleanData().apply {
                val id = getIdUser()
                if (id == null) {
                    error = "Invalid User Id or User Id not stored."
                } else {
                    saveIdUser(id)
                    domains = isRepository.getDomains(id)
                }
                // The result is true when the user has no domains (null or empty list). With a
                // null id, domains keeps its initial empty list, so data is true alongside the
                // error.
                data = domains.isNullOrEmpty()
            }
            data
        } catch (e: InvalidTokenException) {
            secureStorageRepository.clearAccessToken()
            generateBooleanDTOError(e)
        } catch (e: Exception) {
            catchControl(null, BooleanData(), e) as BooleanData
        }
    }

    suspend fun verificationEmailFinished(verificationId: String?): BooleanData {
        return try {
            val finished = userRemoteDataSource.verificationEmailFinished(verificationId)
            BooleanData(finished)
        } catch (e: Exception) {
            catchControl(null, BooleanData(), e) as BooleanData
        }
    }

    suspend fun verificationStatus(verificationId: String?, isActivation: Boolean?, listener: PollingListener<in PinVerification>?) {
        try {
            // The new observer is obtained before the old one is disposed. If this call throws,
            // the previous polling subscription keeps running.
            val dObs = userRemoteDataSource.verificationStatus(verificationId, isActivation, listener, secureStorageRepository.getVerificationId())
            // Disposing and then replacing the observer keeps at most one polling subscription
            // open at a time.
            disposableObserver?.dispose()
            disposableObserver = dObs
        } catch (e: IOException) {
            listener?.onError(e)
        } catch (e: RestRepositoryException) {
            listener?.onError(e)
        }
    }

    suspend fun cancelDisposable() {
        // The reference is kept after disposal, so a later dispose call on the same observer is
        // repeated against an already-disposed one.
        disposableObserver?.dispose()
    }

    /**
     * Read-modify-write of the whole stored sign-up object, with only its id replaced.
     */
    private fun saveIdUser(id: Long?) {
        val signUpData = secureStorageRepository.getSignUpData()
        signUpData.id = id
        secureStorageRepository.setMySignUpData(signUpData)
    }

    /**
     * Compares the newest legal agreement id with the ids the user has accepted. For example, with
     * a latest id of 7, accepted ids [3, 7] give true, [3] gives false, an empty list gives false,
     * and a latest id of -1 gives false with an error.
     */
    suspend fun areLastTermsAccepted(userInfoBack: UserInfoBack): BooleanData {

        val lastLegalAgreementId = legalsRepository.lastLegalAgreementId()
        val userLegalAgreements  = userInfoBack.userLegalAgreements

        return when{

            // This check comes first, so a negative latest id wins even when the user has
            // agreements.
            lastLegalAgreementId < 0 -> BooleanData(false).also { it.error = "lastLegalAgreement < 0" }
            userLegalAgreements.isNotEmpty() -> {
                val ids = userLegalAgreements.map { it.legalAgreementId }
                if (ids.contains(lastLegalAgreementId)) BooleanData(true) else BooleanData(false)
            }
            else -> BooleanData(false)
        }
    }

    companion object {
        /**
         * Lives in the companion object, so every UserRepository instance shares this one polling
         * observer.
         */
        var disposableObserver: DisposableObserver<PinVerification>? = null
    }
}
