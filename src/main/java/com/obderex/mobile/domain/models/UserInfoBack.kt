package com.obderex.mobile.domain.models

import com.obderex.mobile.domain.utils.normalize
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class UserInfoBack(
        var id: Long? = null,
        var activated: Boolean? = false
) : AbstractResponse(), Serializable {

    companion object {

        private val TAG = UserInfoBack::class.java.simpleName


        private const val SERVER_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZZZZZ"

        private val FORMATTER = SimpleDateFormat(SERVER_DATE_FORMAT)

        val GENDER_M = "M"
        val GENDER_F = "F"
        val GENDER_O = "O"

    }

    var lastName: String? = null

    var name: String? = null

    var email: String? = null

    var userLegalAgreements: List<TermsAcceptedData> = ArrayList()

    var locale: String? = null

    /**
     * The raw value, which may be null; its accessors are isSubscribed() and setSubscribed().
     */
    var isSubscribed: Boolean? = null

    /**
     * The birth date as text in SERVER_DATE_FORMAT; callers read and write it as a Date through
     * dateOfBirth.
     */
    private var dateOfBirthText: String? = null

    var photo: String? = null

    private var gender: String? = null


    var address: Address? = Address()

    var mobilePhone: String? = null


    var pinVerificationId: String? = null

    var emails: List<Email> = ArrayList()

    var phones: List<Phone> = ArrayList()

    var bioAppIds: ArrayList<String> = ArrayList()

    /**
     * Email and mobile phone count 50 only together, and name and last name add 25 each. For
     * example, email, phone and name give 75, while a phone without an email gives 0.
     */
    val percentage: Int
        get() {
            var result = 0
            result = if (email.isNullOrEmpty()) {
                0
            } else {

                if (mobilePhone.isNullOrEmpty()) 0 else 50
            }

            if (!name.isNullOrEmpty()) result += 25
            if (!lastName.isNullOrEmpty()) result += 25
            return result
        }

    fun getStringAddress(languaje: String = ""): String {
        val result: String

        address?.let {
            // displayCountry is given in the default display locale, not in languaje.
            val locale = Locale(languaje, it.country.toString())
            result = "${it.street.normalize()}" +
                    " ${it.locality.normalize()}" +
                    " ${it.postalCode.normalize()}" +
                    " ${locale.displayCountry}" +
                    " ${it.region.normalize()}"

        } ?: run {
            return ""
        }

        return result
    }

    fun getCountry(): String? {
        return address?.country
    }

    fun setCountry(value: String?) {
        orCreateAddress().country = value
    }

    /**
     * Any gender code other than M, F or O is cleared to null here, so this getter can change
     * state and then returns 0.
     * Indices 0 to 3 match on set too. Any other value clears gender, just as 0 does.
     */
    var genderIndex: Int
        get() = if (null == gender) {
            0
        } else if (GENDER_M == gender) {
            1
        } else if (GENDER_F == gender) {
            2
        } else if (GENDER_O == gender) {
            3
        } else {
            gender = null
            0
        }
        set(value) {
            when (value) {
                0 -> gender = null
                1 -> gender = GENDER_M
                2 -> gender = GENDER_F
                3 -> gender = GENDER_O
                else -> gender = null
            }
        }

    fun orCreateAddress(): Address {
        // Keep the newly created address so that the address setters are not lost
        return address ?: Address().also { address = it }
    }

    /**
     * Reads a missing subscription as false, while isSubscribed holds the raw value, which may
     * be null.
     */
    fun getIsSubscribed(): Boolean? {
        return isSubscribed ?: false
    }

    /**
     * Stores false for null, while assigning isSubscribed keeps null as given.
     */
    fun setIsSubscribed(value: Boolean?) {
        isSubscribed = value ?: false
    }

    fun getLocality(): String? {
        return address?.locality
    }

    fun setLocality(value: String?) {
        orCreateAddress().locality = value
    }

    fun getPostalCode(): String? {
        return address?.postalCode
    }

    fun setPostalCode(value: String?) {
        orCreateAddress().postalCode = value
    }

    fun getRegion(): String? {
        return address?.region
    }

    fun setRegion(value: String?) {
        orCreateAddress().region = value
    }

    fun getStreet(): String? {
        return address?.street
    }

    fun setStreet(value: String?) {
        orCreateAddress().street = value
    }

    /**
     * Stored as the country code, one space, then the number.
     */
    fun setTelephone(countryCodeWithPlus: String, carrier: String) {
        mobilePhone = "$countryCodeWithPlus $carrier"
    }

    fun setGender(gender: String) {
        this.gender = gender
    }

    fun verifyChanges(newUserInfoBack: UserInfoBack): Boolean {

        if (newUserInfoBack.name != name) return true
        if (newUserInfoBack.lastName != lastName) return true
        // Dates are compared as parsed instants, so a missing or unparseable date on both sides
        // counts as unchanged.
        if (newUserInfoBack.parseDateOfBirth() != this.parseDateOfBirth()) return true
        if (newUserInfoBack.photo != photo) return true
        if (newUserInfoBack.gender != gender) return true
        if (Address.verifyAddressChanges(newUserInfoBack.address, address)) return true

        return false
    }

    /**
     * Returns null both when no date is set and when the text does not match SERVER_DATE_FORMAT.
     */
    fun parseDateOfBirth(): Date? {

        if (dateOfBirthText != null) {

            try {

                return FORMATTER.parse(dateOfBirthText)

            } catch (e: Exception) {
                return null
            }

        }

        return null
    }

    /**
     * Read through parseDateOfBirth, so an unparseable stored text reads as null. A set date is
     * kept formatted to SERVER_DATE_FORMAT (whole seconds).
     */
    var dateOfBirth: Date?
        get() = parseDateOfBirth()
        set(date) {

            if (date == null) {
                dateOfBirthText = null
                return
            } else {

                dateOfBirthText = FORMATTER.format(date)

            }

        }

    /**
     * Equality and hash use only id and activated, so two instances that differ in name or address
     * still compare equal. Use verifyChanges to compare content.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserInfoBack) return false

        other as UserInfoBack

        if (id != other.id) return false
        if (activated != other.activated) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (activated?.hashCode() ?: 0)
        return result
    }
}
