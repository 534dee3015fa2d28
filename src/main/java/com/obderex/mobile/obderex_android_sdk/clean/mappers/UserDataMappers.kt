package com.obderex.mobile.obderex_android_sdk.clean.mappers

import com.obderex.mobile.obderex_android_sdk.clean.server.results.user.User
import com.obderex.mobile.domain.models.Address
import com.obderex.mobile.domain.models.Country
import com.obderex.mobile.domain.models.Email
import com.obderex.mobile.domain.models.Phone
import com.obderex.mobile.domain.models.Province
import com.obderex.mobile.domain.models.TermsAcceptedData
import com.obderex.mobile.domain.models.UserInfoBack

/**
 * By Kotlin escaping, this value includes the surrounding double quotes and a literal
 * backslash-u0027 sequence. So contains only matches values that carry this exact quoted, escaped
 * text.
 */
private const val doesNotApplyString = "\"Doesn\\u0027t apply\""

fun toDomainAddress(source: com.obderex.mobile.obderex_android_sdk.clean.server.results.user.Address): Address = Address().apply {
    street = source.streetAddress
    postalCode = source.postalCode
    region = source.region
    locality = source.locality
    country = source.country
}

fun com.obderex.mobile.obderex_android_sdk.clean.server.results.user.Email.toDomainEmail(): Email = Email(id, email, isDefault, isVerified)

fun toDomainPhone(source: com.obderex.mobile.obderex_android_sdk.clean.server.results.user.Phone): Phone = Phone(source.id, source.phone, source.isDefault, source.isVerified)

fun toDomainTermsAcceptedData(source: com.obderex.mobile.obderex_android_sdk.clean.server.results.user.TermsAcceptedData): TermsAcceptedData = TermsAcceptedData().apply {
    legalAgreementId = source.legalAgreementId
    locale = source.locale
}

fun toDomainCountry(source: com.obderex.mobile.obderex_android_sdk.clean.server.results.Country): Country = Country(source.isoCode, source.name)

fun toDomainProvince(source: com.obderex.mobile.obderex_android_sdk.clean.server.results.Province): Province = Province(source.countryIsoCode, source.isoCode, source.name)

fun User.toDomainUser(): UserInfoBack = let { source -> UserInfoBack().apply {
    id = source.id
    // A missing server address stays null instead of becoming an empty domain address.
    address = source.address?.let { toDomainAddress(it) }
    emails = source.emails.map { it.toDomainEmail() }
    phones = source.phones.map { toDomainPhone(it) }
    // A null server list becomes an empty ArrayList, so domain code never sees null here.
    bioAppIds = source.bioAppIds ?: ArrayList()
    name

    dateOfBirth = source.birthDate
    email = source.defaultEmail
    mobilePhone = source.defaultPhone
    name = source.name
    lastName = source.lastName
    // Any sex value other than the three constants, including null, maps to 0. For example,
    // GENDER_F gives 2, and toServerUser turns 2 back into GENDER_F.
    genderIndex = when (source.sex) {
        UserInfoBack.GENDER_M -> 1
        UserInfoBack.GENDER_F -> 2
        UserInfoBack.GENDER_O -> 3
        else -> 0
    }
    photo = source.imageB64
    isSubscribed = source.isSubscribed
    locale = source.locale
    userLegalAgreements = source.userLegalAgreements.map { toDomainTermsAcceptedData(it) }
    activated = source.activated
    pinVerificationId = source.pinVerificationId
} }

fun UserInfoBack.toServerUser(): User = let { source -> User().apply {
    id = source.id
    address = source.address?.let { toServerAddress(it) }
    birthDate = source.dateOfBirth
    imageB64 = source.photo
    // Nationality is never copied from the domain user, so the outbound user always carries null.
    nationality = null
    lastName = source.lastName
    // Index 0, or any value outside 1 to 3, sends a null sex.
    sex = when (source.genderIndex) {
        1 -> UserInfoBack.GENDER_M
        2 -> UserInfoBack.GENDER_F
        3 -> UserInfoBack.GENDER_O

        else -> null
    }
    name = source.name
    // A null domain phone or email is sent as an empty string, not null.
    defaultPhone = source.mobilePhone ?: ""
    defaultEmail = source.email ?: ""
    emails = ArrayList(
        source.emails.map { it.toServerEmail() })
    phones = ArrayList(
        source.phones.map { toServerPhone(it) })
    bioAppIds = source.bioAppIds
    isSubscribed = source.isSubscribed
    locale = source.locale

    pinVerificationId = source.pinVerificationId
    activated = source.activated
    userLegalAgreements = ArrayList(
        source.userLegalAgreements.map { it.toServerTermsAcceptedData() })
} }

// Fields holding the "doesn't apply" placeholder are left unset on the server address
fun toServerAddress(source: Address): com.obderex.mobile.obderex_android_sdk.clean.server.results.user.Address = com.obderex.mobile.obderex_android_sdk.clean.server.results.user.Address().apply {
    // A null field and a field containing the placeholder both leave the server property at the
    // value a new Address starts with. For example, a postal code that holds the placeholder is
    // never sent.
    source.street?.let {
        if (!it.contains(doesNotApplyString)) streetAddress = it
    }
    source.locality?.let {
        if (!it.contains(doesNotApplyString)) locality = it
    }
    source.region?.let {
        if (!it.contains(doesNotApplyString)) region = it
    }
    source.postalCode?.let {
        if (!it.contains(doesNotApplyString)) postalCode = it
    }
    source.country?.let {
        if (!it.contains(doesNotApplyString)) country = it
    }
}

/**
 * The server Email constructor takes only the address and the default flag, so id and isVerified
 * are set afterwards in apply.
 */
fun Email.toServerEmail(): com.obderex.mobile.obderex_android_sdk.clean.server.results.user.Email = let { source -> com.obderex.mobile.obderex_android_sdk.clean.server.results.user.Email(source.email, source.isDefault).apply {
    id = source.id
    isVerified = source.isVerified
} }

fun toServerPhone(source: Phone): com.obderex.mobile.obderex_android_sdk.clean.server.results.user.Phone = com.obderex.mobile.obderex_android_sdk.clean.server.results.user.Phone(source.phone, source.isDefault).apply {
    id = source.id
    isVerified = source.isVerified
}

fun TermsAcceptedData.toServerTermsAcceptedData(): com.obderex.mobile.obderex_android_sdk.clean.server.results.user.TermsAcceptedData = let { source ->
    com.obderex.mobile.obderex_android_sdk.clean.server.results.user.TermsAcceptedData().apply {
        legalAgreementId = source.legalAgreementId
        // An accepted-terms entry with no locale is sent with "en".
        locale = source.locale ?: "en"
    }
}
