/*
 * Each test calls the validators directly with input that breaks one rule and checks the exact
 * ValidationException message through rejects, then makes at least one call that must pass. A call
 * that passes returns normally, so the test's last lines fail only by throwing.
 */
package com.obderex.mobile.data.repository.validators

import com.obderex.mobile.domain.exceptions.ValidationException
import com.obderex.mobile.domain.models.Email
import com.obderex.mobile.domain.models.Operation
import com.obderex.mobile.domain.models.SignUpData
import com.obderex.mobile.domain.models.TokenResponse
import com.obderex.mobile.domain.models.UserInfoBack
import org.junit.Assert.assertEquals
import org.junit.Test

/** What the validators the repositories run before each call reject, and with which message. */
class ValidatorsTest {

    /**
     * Passes only when check throws ValidationException with exactly this message; returning
     * normally fails with AssertionError, and any other exception escapes and fails the test.
     */
    private fun rejects(message: String, check: () -> Unit) {
        try {
            check()
        } catch (e: ValidationException) {
            assertEquals(message, e.message)
            return
        }
        throw AssertionError("accepted, expected \"$message\"")
    }

    /**
     * Defaults pass the user checks, as the last call of userRules shows, so each case overrides a
     * single field and trips only that rule.
     */
    private fun user(id: Long? = 5, email: String? = "a@b.c", phone: String? = "600") =
        UserInfoBack().apply { this.id = id; this.email = email; mobilePhone = phone }

    @Test
    fun userRules() {
        rejects("Empty user") { UserServiceValidator.isUser(null) }
        rejects("Empty email") { UserServiceValidator.isUser(user(email = "")) }
        rejects("Empty mobile phone") { UserServiceValidator.isUser(user(phone = null)) }
        rejects("Invalid user") { UserServiceValidator.updateUser(user(id = 0)) }
        // The default user sets no bioappids, so recoverUser rejects it even though updateUser
        // accepts the same user.
        rejects("Empty bioappids") { UserServiceValidator.recoverUser(user()) }
        rejects("Empty sms code") { UserServiceValidator.activateUser(SignUpData(id = 1)) }
        UserServiceValidator.updateUser(user())
    }

    @Test
    fun exactlyOneDefaultEmail() {
        rejects("Empty user emails") { UserServiceValidator.updateUserEmails(emptyList()) }
        // Two emails both passed true as default are rejected, as is a single email not passed as
        // default; only exactly one passes.
        rejects("Invalid default") {
            UserServiceValidator.updateUserEmails(listOf(Email(1, "a@b.c", true), Email(2, "d@e.f", true)))
        }
        rejects("Invalid default") { UserServiceValidator.updateUserEmails(listOf(Email(1, "a@b.c"))) }
        UserServiceValidator.updateUserEmails(listOf(Email(1, "a@b.c", true), Email(2, "d@e.f")))
    }

    @Test
    fun secureStorageRejectsOnlyAllEmpty() {
        rejects(SecureServiceValidator.INVALID_SIGN_UP_DATA) { SecureServiceValidator.setSignUpDataValidator(SignUpData()) }
        rejects(SecureServiceValidator.INVALID_TOKEN_RESPONSE) { SecureServiceValidator.setTokenResponseValidator(TokenResponse()) }
        // A null SignUpData is accepted while an empty one is rejected.
        SecureServiceValidator.setSignUpDataValidator(null)
        SecureServiceValidator.setTokenResponseValidator(TokenResponse().apply { access_token = "t" })
    }

    @Test
    fun terminalRules() {
        rejects("Empty operation") { TerminalServiceValidator.cancelOperation(Operation()) }
        rejects("Not registered terminal") { TerminalServiceValidator.getOperation("") }
        // A null terminal and an empty id both give "Not registered terminal".
        rejects("Not registered terminal") { TerminalServiceValidator.linkDevice(null, null) }
        rejects("Empty terminal token") { TerminalServiceValidator.registerDevice(null) }
        rejects("Empty operation result") { TerminalServiceValidator.sendOperationResult(null) }
        // The same Operation is rejected empty, so an id alone is enough here.
        TerminalServiceValidator.cancelOperation(Operation().apply { id = "op-1" })
    }
}
