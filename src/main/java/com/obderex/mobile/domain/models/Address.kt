/*
 * Serializable postal address made of nullable parts. It has helpers that join street and number,
 * test whether every part is blank, and tell whether a new address differs from a stored one.
 * verifyAddressChanges compares street and number together through fullStreet.
 */
package com.obderex.mobile.domain.models

import java.io.Serializable

class Address : Serializable {
    var country: String? = null
    var locality: String? = null
    var postalCode: String? = null
    var region: String? = null
    var streetNumber: String? = null
    var street: String? = null

    /**
     * Joins street first, then number: street "Main" and number "5" give "Main 5". If only one
     * part is set, that part is returned; if both are missing, the result is null.
     */
    fun fullStreet(): String? {
        return if (streetNumber != null && street != null)
            String.format("%s %s", street, streetNumber)
        else
            street ?: streetNumber
    }

    /**
     * An empty string counts the same as null for every part.
     */
    fun isEmpty(): Boolean {
        val fullStreet = fullStreet()
        return fullStreet.isNullOrEmpty() && locality.isNullOrEmpty() &&
                postalCode.isNullOrEmpty() && region.isNullOrEmpty() && country.isNullOrEmpty()
    }

    companion object {
        fun verifyAddressChanges(
            oldAddress: Address?,
            bioAddress: Address?
        ): Boolean {

            // With no stored address, only a new address that has some non-empty part counts as a
            // change.
            if (oldAddress == null) {
                return bioAddress != null && !bioAddress.isEmpty()
            } else {

                // A missing new address counts as a change whenever a stored one exists, even an
                // empty one.
                if (bioAddress == null) {
                    return true
                } else {
                    // Comparisons are exact string equality, so null and "" differ here although
                    // isEmpty treats them alike.
                    if (bioAddress.fullStreet() != oldAddress.fullStreet()) {
                        return true
                    }

                    if (bioAddress.locality != oldAddress.locality) {
                        return true
                    }

                    if (bioAddress.postalCode != oldAddress.postalCode) {
                        return true
                    }

                    if (bioAddress.region != oldAddress.region) {
                        return true
                    }

                    return bioAddress.country != oldAddress.country
                }
            }


        }
    }
}
