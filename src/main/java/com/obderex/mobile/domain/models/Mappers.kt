/*
 * Converts sign-up data into a UserInfoBack, seeding it with one default, unverified email and one
 * default, unverified phone.
 */
package com.obderex.mobile.domain.models

fun SignUpData.toUserInfoBack(): UserInfoBack {
    val userInfo = UserInfoBack()
    userInfo.id = id
    userInfo.email = email
    userInfo.mobilePhone = mobilePhone
    // A null email still yields one list entry, with an empty address, so the list is never empty.
    userInfo.emails = arrayListOf(
        Email(
            email = email?:"",
            isDefault = true,
            isVerified = false
        )
    )
    userInfo.phones = arrayListOf(
        Phone(
            phone = mobilePhone?:"",
            isDefault = true,
            isVerified = false
        )
    )
    userInfo.name = name
    userInfo.lastName = lastName
    userInfo.isSubscribed = isSubscribed
    userInfo.locale = locale
    // A freshly signed-up account always starts as not activated.
    userInfo.activated = false
    return userInfo
}
