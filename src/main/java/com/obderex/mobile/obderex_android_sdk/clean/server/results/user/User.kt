/*
 * Gson-mapped user profile. It holds identity fields, a nested Address, lists of Phone, Email and
 * TermsAcceptedData, and the default phone and email as strings. The companion helpers choose the
 * list entry flagged isDefault.
 */
package com.obderex.mobile.obderex_android_sdk.clean.server.results.user

import com.google.gson.annotations.SerializedName
import java.util.Date
import java.util.Locale

class User {
    @SerializedName("locale")
    var locale: String? = null

    @SerializedName("id")
    var id: Long? = null

    @SerializedName("isComplete")
    var isComplete: Boolean? = null

    @SerializedName("activated")
    var activated: Boolean? = false

    @SerializedName("name")
    var name: String? = null

    @SerializedName("lastName")
    var lastName: String? = null

    @SerializedName("sex")
    var sex: String? = null

    @SerializedName("nationality")
    var nationality: String? = null

    @SerializedName("address")
    var address: Address? = null

    @SerializedName(value = "phones")
    var phones = ArrayList<Phone>()

    @SerializedName(value = "emails")
    var emails = ArrayList<Email>()

    @SerializedName(value = "bioAppIds")
    var bioAppIds: ArrayList<String>? = ArrayList()

    @SerializedName(value = "isSubscribed")
    var isSubscribed: Boolean? = null

    @SerializedName(value = "pinVerificationId")
    var pinVerificationId: String? = null

    @SerializedName(value = "userLegalAgreements")
    var userLegalAgreements: ArrayList<TermsAcceptedData> = ArrayList()

    @SerializedName(value = "imageB64")
    var imageB64: String? = null

    @SerializedName(value = "birthDate")
    var birthDate: Date? = null

    /**
     * This initializer runs once at construction, while phones is still the new empty list, so
     * defaultPhone starts as an empty string. Changing phones later, including through Gson, does
     * not recompute it; defaultEmail below behaves the same way.
     */
    @SerializedName(value = "defaultPhone")
    var defaultPhone: String? = getDefaultPhoneFromList(phones)

    @SerializedName(value = "defaultEmail")
    var defaultEmail: String? = getDefaultEmailFromList(emails)


    /**
     * COMPANION OBJECTS
     */
    companion object {
        // Returns the phone of the first entry whose isDefault is true, or an empty string for an
        // empty list. If the list is not empty but has no default entry, first throws
        // NoSuchElementException.
        fun getDefaultPhoneFromList(phones: List<Phone>): String {
            return if(phones.isNotEmpty()) {
                phones.first { it.isDefault }.phone
            } else {
                ""
            }
        }

        fun getDefaultEmailFromList(emails: List<Email>): String {
            return if(emails.isNotEmpty()) {
                emails.first { it.isDefault }.email.lowercase(Locale.ENGLISH)
            } else {
                ""
            }
        }
    }
}
