/*
 * Reads the stored timestamp of the last verification send from preferences as a non-null Long.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.SharedPreferencesRepository

class GetVerificationSent(private val sharedPreferencesRepository: SharedPreferencesRepository) {

    operator fun invoke(): Long {
        return sharedPreferencesRepository.getTimestampVerificationSent()
    }

}
