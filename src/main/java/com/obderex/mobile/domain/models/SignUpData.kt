package com.obderex.mobile.domain.models

data class SignUpData(
    var id: Long? = null,
    var email: String? = null,
    var name: String? = null,
    var lastName: String? = null,
    var smsCode: String? = null,
    var emailCode: String? = null,
    var isSubscribed: Boolean? = false,
    var locale: String? = null
) : AbstractResponse() {

    var mobilePhone: String? = null
        set(value) {
            // Every assignment, setMobilePhone included, stores the normalised form.
            field = normalise(value)
        }

    /**
     * Strips whitespace, brackets and dashes from a mobile number and,
     * if it leads with "00", converts this to "+" instead.
     * This applies to "00 1 234 560 7890" etc.
     *
     * The purpose for normalisation is to store the phone number
     * in a consistent way.
     *
     * @param phone The phone number the user input
     *
     * @return The normalised phone number
     */
    fun normalise(phone: String?): String? {
        phone?.let {
            // Trimming also drops edge control characters; inner tabs survive the replaces.
            val result = it.trim { char -> char <= ' ' }
                .replace(" ", "")
                .replace("(", "")
                .replace(")", "")
                .replace("-", "")

            // Only a leading "00" becomes "+": "00 (1) 234-560" gives "+1234560".
            if (result.startsWith("00")) {
                return "+" + result.substring(2)
            }
            return result
        }
        return phone
    }

    /**
     * "+34" with "600 11-22" is stored as "+346001122".
     */
    fun setMobilePhone(countryCodeWithPlus: String, carrier: String) {
        mobilePhone = countryCodeWithPlus + carrier
    }
}
