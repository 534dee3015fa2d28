/*
 * Checks sign-up data and token responses before use, throwing ValidationException with one of two
 * public messages when a value carries no information at all. A null argument is let through; only
 * a present object whose fields are all blank is rejected.
 */
package com.obderex.mobile.data.repository.validators

import com.obderex.mobile.domain.exceptions.ValidationException
import com.obderex.mobile.domain.models.SignUpData
import com.obderex.mobile.domain.models.TokenResponse

object SecureServiceValidator {

    const val INVALID_SIGN_UP_DATA = "Invalid sign up data"
    const val INVALID_TOKEN_RESPONSE = "Invalid Token response"

    // Rejects the data only when every field is empty
    fun setSignUpDataValidator(signUpData: SignUpData?) {

        // A null signUpData skips the whole check. The id counts as filled only when it is above
        // zero, so id 0 or -1 is treated like a blank field.
        if (signUpData != null
                    && signUpData.email.isNullOrEmpty()
                    && signUpData.emailCode.isNullOrEmpty()
                    && signUpData.lastName.isNullOrEmpty()
                    && signUpData.mobilePhone.isNullOrEmpty()
                    && !(signUpData.id != null && signUpData.id!! > 0)
                    && signUpData.name.isNullOrEmpty()
                    && signUpData.smsCode.isNullOrEmpty()){
            throw ValidationException(INVALID_SIGN_UP_DATA)
        }
    }

    // Rejects the response only when every field is empty
    fun setTokenResponseValidator(tokenResponse: TokenResponse?) {

        // Any single non-empty string, for example only token_type "Bearer", lets the response
        // pass.
        if (tokenResponse != null
                    && tokenResponse.access_token.isNullOrEmpty()
                    && tokenResponse.expires_in.isNullOrEmpty()
                    && tokenResponse.id_token.isNullOrEmpty()
                    && tokenResponse.refresh_token.isNullOrEmpty()
                    && tokenResponse.token_type.isNullOrEmpty()){
            throw ValidationException(INVALID_TOKEN_RESPONSE)
        }
    }
}
