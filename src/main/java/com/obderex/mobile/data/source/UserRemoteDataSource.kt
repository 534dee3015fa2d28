/*
 * Declares suspend calls to a remote user service: reading, creating, updating, searching,
 * recovering, suspending and cancelling users, managing emails and accepted terms, retrying SMS
 * and email verification, and polling verification status. Most calls take a nullable token, and
 * several also take a userId. getUserByBioAppId, createUser, searchUser, recoverUser and
 * cancelTemporalUser take no token.
 */
package com.obderex.mobile.data.source

import com.obderex.mobile.domain.exceptions.RestRepositoryException
import com.obderex.mobile.domain.exceptions.ValidationException
import com.obderex.mobile.domain.models.AddEmail
import com.obderex.mobile.domain.models.Email
import com.obderex.mobile.domain.models.PinVerification
import com.obderex.mobile.domain.models.PollingListener
import com.obderex.mobile.domain.models.TermsAcceptedData
import com.obderex.mobile.domain.models.UserInfoBack
import io.reactivex.observers.DisposableObserver

interface UserRemoteDataSource {

    @Throws(RestRepositoryException::class)
    suspend fun getUserInfo(token: String?, userId: Long?): UserInfoBack

    /**
     * Returns nothing, so a caller learns the outcome only by whether it completes or throws
     * RestRepositoryException.
     */
    @Throws(RestRepositoryException::class)
    suspend fun getUserByBioAppId(bioAppId: String?)

    @Throws(RestRepositoryException::class)
    suspend fun createUser(userData: UserInfoBack): UserInfoBack

    @Throws(RestRepositoryException::class)
    suspend fun updateUser(token: String?, user: UserInfoBack, firstUpdate: Boolean)

    @Throws(RestRepositoryException::class)
    suspend fun updateUserEmails(token: String?, emails: List<Email>, userId: Long?)

    @Throws(RestRepositoryException::class)
    suspend fun getUserEmails(token: String?, userId: Long?): List<Email>

    @Throws(RestRepositoryException::class)
    suspend fun updateTermsUser(token: String?, userId: Long?, terms: TermsAcceptedData)

    @Throws(RestRepositoryException::class)
    suspend fun isSuspended(token: String?): Boolean

    /**
     * Declares ValidationException instead of RestRepositoryException, as does retryEmail.
     */
    @Throws(ValidationException::class)
    suspend fun retrySMS(token: String?): Boolean

    @Throws(ValidationException::class)
    suspend fun retryEmail(token: String?): Boolean

    @Throws(RestRepositoryException::class)
    suspend fun verificationEmailFinished(token: String?): Boolean

    @Throws(RestRepositoryException::class)
    suspend fun addEmail(token: String?, data: AddEmail, userId: Long?)

    /**
     * Returns a Boolean, so a caller can check it before calling addEmail.
     */
    @Throws(RestRepositoryException::class)
    suspend fun hasReachedLimitToAddEmail(token: String?): Boolean

    /**
     * Declares no exceptions. The caller keeps the returned DisposableObserver and can dispose it
     * to stop updates. pollingListener is contravariant, so a listener for any supertype of
     * PinVerification fits, and it may be null.
     */
    suspend fun verificationStatus(
            token: String?,
            emailVerification: Boolean?,
            pollingListener: PollingListener<in PinVerification>?,
            verificationId: String?
    ): DisposableObserver<PinVerification>

    @Throws(RestRepositoryException::class)
    suspend fun searchUser(user: UserInfoBack): UserInfoBack

    @Throws(RestRepositoryException::class)
    suspend fun recoverUser(userData: UserInfoBack): UserInfoBack

    @Throws(RestRepositoryException::class)
    suspend fun cancelTemporalUser(userData: UserInfoBack)

    /**
     * Unlike searchUser and recoverUser, the returned UserInfoBack may be null.
     */
    @Throws(RestRepositoryException::class)
    suspend fun suspendUser(token: String?, user: UserInfoBack): UserInfoBack?
}
