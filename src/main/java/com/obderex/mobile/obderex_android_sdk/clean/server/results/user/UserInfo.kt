/*
 * Gson-mapped user info whose snake_case keys follow the OpenID Connect standard claims, plus the
 * extra isSubscribed and localeIS fields. Every field is nullable and stays null when its key is
 * missing. The address field takes the inner Address declared below, which uses the claim-style
 * address keys.
 */
package com.obderex.mobile.obderex_android_sdk.clean.server.results.user

import com.google.gson.annotations.SerializedName
import java.util.Locale

class UserInfo {
    @SerializedName("name")
    var name: String? = null

    @SerializedName("given_name")
    var givenName: String? = null

    @SerializedName("family_name")
    var familyName: String? = null

    @SerializedName("middle_name")
    var middleName: String? = null

    @SerializedName("nickname")
    var nickname: String? = null

    @SerializedName("preferred_username")
    var preferredUsername: String? = null

    @SerializedName("profile")
    var profile: String? = null

    @SerializedName("picture")
    var picture: String? = null

    @SerializedName("website")
    var website: String? = null

    @SerializedName("email")
    var email: String? = null

    @SerializedName("isSubscribed")
    var isSubscribed: Boolean? = null

    @SerializedName("email_verified")
    var emailVerified: Boolean? = null

    @SerializedName("gender")
    var gender: String? = null

    @SerializedName("birthdate")
    var birthdate: String? = null

    @SerializedName("zoneinfo")
    var zoneinfo: String? = null


    @SerializedName("locale")
    var locale: String? = null

    /**
     * Gson reads this with its built-in Locale adapter, which splits a string such as en_US on
     * underscores into language and country.
     */
    @SerializedName("localeIS")
    var localeIS: Locale? = null

    @SerializedName("phone_number")
    var phoneNumber: String? = null

    @SerializedName("phone_number_verified")
    var phoneNumberVerified: Boolean? = null

    @SerializedName("address")
    var address: Address? = null

    /**
     * In OpenID Connect, updated_at counts seconds since the epoch, not milliseconds.
     */
    @SerializedName("updated_at")
    var updatedAt: Long? = null

    @SerializedName("sub")
    var sub: String? = null

    /**
     * Inside UserInfo this name hides the package-level Address, so the address field above
     * expects keys such as street_address and postal_code rather than street and postalCode.
     */
    inner class Address {
        @SerializedName("formatted")
        var formatted: String? = null

        @SerializedName("street_address")
        var streetAddress: String? = null

        @SerializedName("locality")
        var locality: String? = null

        @SerializedName("region")
        var region: String? = null

        @SerializedName("postal_code")
        var postalCode: String? = null

        @SerializedName("country")
        var country: String? = null
    }
}
