/*
 * Validates user data before each user service call: activation, creation, cancellation, recovery,
 * suspension, updates and email lists. Each method runs its checks in a fixed order and stops at
 * the first one that fails, reporting that check's message. A null user always fails with
 * EMPTY_USER_MESSAGE before any field is read. Several methods share the email and mobile-phone
 * pair of checks.
 */
package com.obderex.mobile.data.repository.validators

import com.obderex.mobile.domain.exceptions.ValidationException
import com.obderex.mobile.domain.models.Email
import com.obderex.mobile.domain.models.PNSToken
import com.obderex.mobile.domain.models.SignUpData
import com.obderex.mobile.domain.models.UserInfoBack
import com.obderex.mobile.domain.utils.require

object UserServiceValidator {

    private const val EMPTY_USER_MESSAGE = "Empty user"
    private const val EMPTY_USER_NAME_MESSAGE = "Empty user name"
    private const val INVALID_USER_MESSAGE = "Invalid user"
    private const val EMPTY_USER_LASTNAME_MESSAGE = "Empty lastname"
    private const val EMPTY_USER_EMAIL_MESSAGE = "Empty email"
    private const val EMPTY_USER_MOBILEPHONE_MESSAGE = "Empty mobile phone"
    private const val EMPTY_USER_LEGALAGREEMENTS_LOCALE = "Empty legal locale"
    private const val EMPTY_USER_LEGALAGREEMENTS = "Empty legal"
    private const val EMPTY_USER_BIOAPPIDS = "Empty bioappids"
    private const val EMPTY_USER_SMSCODE_MESSAGE = "Empty sms code"
    private const val EMPTY_USER_EMAILCODE_MESSAGE = "Empty email code"
    private const val EMPTY_PNSTOKEN_MESSAGE = "Empty PNS Token"
    private const val EMPTY_USER_EMAILS = "Empty user emails"
    private const val INVALID_DEFAULT_USER_EMAILS = "Invalid default"

    /**
     * Checks run in this order: id above zero, then smsCode, then emailCode. An id of 0 fails with
     * INVALID_USER_MESSAGE even when both codes are present.
     */
    fun activateUser(signUpData: SignUpData?) {
        if (signUpData == null) {
            throw ValidationException(EMPTY_USER_MESSAGE)
        }
        val emptyUser = signUpData.id != null && signUpData.id!! > 0
        require(emptyUser, INVALID_USER_MESSAGE)
        val smsCode = signUpData.smsCode.isNullOrEmpty()
        require(!smsCode, EMPTY_USER_SMSCODE_MESSAGE)
        val emailCode = signUpData.emailCode.isNullOrEmpty()
        require(!emailCode, EMPTY_USER_EMAILCODE_MESSAGE)
    }

    /**
     * Needs a positive id as well as an email and a mobile phone.
     */
    fun cancelUser(user: UserInfoBack?) {
        if (user == null) {
            throw ValidationException(EMPTY_USER_MESSAGE)
        }
        val emptyUser = user.id != null && user.id!! > 0
        require(emptyUser, INVALID_USER_MESSAGE)
        val email = user.email.isNullOrEmpty()
        require(!email, EMPTY_USER_EMAIL_MESSAGE)
        val mobilePhone = user.mobilePhone.isNullOrEmpty()
        require(!mobilePhone, EMPTY_USER_MOBILEPHONE_MESSAGE)
    }

    /**
     * Each list is checked for emptiness before its first element is read, so indexing [0] cannot
     * go out of range. Only the first legal agreement's locale and the first bioAppId are
     * inspected; later elements are not checked.
     */
    fun createUser(user: UserInfoBack?, tokenPNS: PNSToken?) {
        if (user == null) {
            throw ValidationException(EMPTY_USER_MESSAGE)
        }
        val email = user.email.isNullOrEmpty()
        require(!email, EMPTY_USER_EMAIL_MESSAGE)
        val mobilePhone = user.mobilePhone.isNullOrEmpty()
        require(!mobilePhone, EMPTY_USER_MOBILEPHONE_MESSAGE)
        val emptyLegal = !user.userLegalAgreements.isEmpty()
        require(emptyLegal, EMPTY_USER_LEGALAGREEMENTS)
        val emptyBioAppIds = !user.bioAppIds.isEmpty()
        require(emptyBioAppIds, EMPTY_USER_BIOAPPIDS)
        val locale = !user.userLegalAgreements[0].locale.isNullOrEmpty()
        require(locale, EMPTY_USER_LEGALAGREEMENTS_LOCALE)
        val notZeroLengthBioAppId = !user.bioAppIds[0].isNullOrEmpty()
        require(notZeroLengthBioAppId, EMPTY_USER_BIOAPPIDS)
        // A null tokenPNS and an empty pnsToken both report the same message.
        val emptyTokenPNS = tokenPNS != null
        require(emptyTokenPNS, EMPTY_PNSTOKEN_MESSAGE)
        // The safe call yields null when tokenPNS is null, and isNullOrEmpty then returns true.
        val notNullPushKey = !tokenPNS?.pnsToken.isNullOrEmpty()
        require(notNullPushKey, EMPTY_PNSTOKEN_MESSAGE)
    }

    /**
     * Applies exactly the same rule as isUser, requiring only an email and a mobile phone.
     */
    fun isActivatedUser(user: UserInfoBack) {
        isUser(user)
    }

    fun isUser(user: UserInfoBack?) {
        if (user == null) {
            throw ValidationException(EMPTY_USER_MESSAGE)
        }
        val email = user.email.isNullOrEmpty()
        require(!email, EMPTY_USER_EMAIL_MESSAGE)
        val mobilePhone = user.mobilePhone.isNullOrEmpty()
        require(!mobilePhone, EMPTY_USER_MOBILEPHONE_MESSAGE)
    }

    fun recoverUser(user: UserInfoBack?) {
        if (user == null) {
            throw ValidationException(EMPTY_USER_MESSAGE)
        }
        val email = user.email.isNullOrEmpty()
        require(!email, EMPTY_USER_EMAIL_MESSAGE)
        val mobilePhone = user.mobilePhone.isNullOrEmpty()
        require(!mobilePhone, EMPTY_USER_MOBILEPHONE_MESSAGE)
        // The emptiness check must stay before the [0] access on the next lines.
        val bioAppId = !user.bioAppIds.isEmpty()
        require(bioAppId, EMPTY_USER_BIOAPPIDS)
        val notZeroLengthBioAppId = user.bioAppIds[0].isNotEmpty()
        require(notZeroLengthBioAppId, EMPTY_USER_BIOAPPIDS)
    }

    fun sendEmailAndSMS(user: UserInfoBack?) {
        if (user == null) {
            throw ValidationException(EMPTY_USER_MESSAGE)
        }
        val email = user.email.isNullOrEmpty()
        require(!email, EMPTY_USER_EMAIL_MESSAGE)
        val mobilePhone = user.mobilePhone.isNullOrEmpty()
        require(!mobilePhone, EMPTY_USER_MOBILEPHONE_MESSAGE)
    }

    /**
     * Only bioAppIds is checked here; email and phone may be blank.
     */
    fun suspendUser(user: UserInfoBack?) {
        if (user == null) {
            throw ValidationException(EMPTY_USER_MESSAGE)
        }
        val bioAppId = !user.bioAppIds.isEmpty()
        require(bioAppId, EMPTY_USER_BIOAPPIDS)
        val notZeroLengthBioAppId = user.bioAppIds[0].isNotEmpty()
        require(notZeroLengthBioAppId, EMPTY_USER_BIOAPPIDS)
    }

    /**
     * The only requirement is a positive id; other fields are not inspected.
     */
    fun updateUser(user: UserInfoBack?) {
        if (user == null) {
            throw ValidationException(EMPTY_USER_MESSAGE)
        }
        val emptyUser = user.id != null && user.id!! > 0
        require(emptyUser, INVALID_USER_MESSAGE)
    }

    /**
     * An empty list fails first with EMPTY_USER_EMAILS. After that, exactly one entry must be
     * marked default. For example, three emails with two defaults fail with
     * INVALID_DEFAULT_USER_EMAILS, and so do three emails with no default.
     */
    fun updateUserEmails(emailList: List<Email>) {
        val emptyUserEmails = !emailList.isEmpty()
        require(emptyUserEmails, EMPTY_USER_EMAILS)
        val defaultUserEmails = emailList.filter { it.isDefault }
        require(defaultUserEmails.size == 1, INVALID_DEFAULT_USER_EMAILS)
    }
}
