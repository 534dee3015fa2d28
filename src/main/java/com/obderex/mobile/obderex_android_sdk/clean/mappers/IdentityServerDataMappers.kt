/*
 * Maps identity-server token responses and user info into domain models. The user mapper decodes
 * the subject into a numeric id, flattens the optional address, turns the gender code into an
 * index and resets list fields to empty lists.
 */
package com.obderex.mobile.obderex_android_sdk.clean.mappers

import android.util.Base64
import com.obderex.mobile.obderex_android_sdk.clean.server.results.user.UserInfo
import com.obderex.mobile.obderex_android_sdk.utils.date.DateUtil
import com.obderex.mobile.domain.models.TokenResponse
import com.obderex.mobile.domain.models.UserInfoBack
import java.nio.charset.StandardCharsets

internal fun com.obderex.mobile.obderex_android_sdk.clean.server.results.TokenResponse.toDomainTokenResponse() = TokenResponse().let {
    it.access_token = this.access_token
    it.expires_in = this.expires_in
    it.id_token = this.id_token
    it.refresh_token = this.refresh_token
    it.token_type = this.token_type
    it
}

internal fun UserInfo.toDomainUser() = UserInfoBack().let { user ->
    sub?.let {
        // sub holds Base64 text whose UTF-8 decoding must be a decimal number. Bad Base64 or
        // non-numeric text throws, and a null sub leaves id untouched.
        user.id = String(Base64.decode(it, Base64.DEFAULT), StandardCharsets.UTF_8).toLong()
    }
    // This is set first, so the user has an address object even when the server sends none.
    user.address = com.obderex.mobile.domain.models.Address()
    address?.let { address ->
        // Qualified: inside this UserInfo extension a bare Address() is the inner UserInfo.Address.
        user.address = com.obderex.mobile.domain.models.Address().let {
            it.country = address.country
            it.locality = address.locality
            it.region = address.region
            it.postalCode = address.postalCode
            it.street = address.streetAddress
            it
        }
    }
    user.emails = emptyList()
    user.phones = emptyList()
    user.name
    user.dateOfBirth = DateUtil.parseDate(birthdate)
    user.email = email
    user.mobilePhone = phoneNumber
    user.name = name
    user.lastName = familyName
    // An unknown or null gender gives 0; for example, GENDER_F gives 2.
    user.genderIndex = when(gender) {
        UserInfoBack.GENDER_M -> 1
        UserInfoBack.GENDER_F -> 2
        UserInfoBack.GENDER_O -> 3
        else -> 0
    }
    user.photo = picture
    user.isSubscribed = isSubscribed
    user.locale = locale
    user.userLegalAgreements = emptyList()
    user
}
