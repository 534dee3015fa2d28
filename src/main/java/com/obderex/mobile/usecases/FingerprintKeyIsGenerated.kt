/*
 * Reports, as a Boolean, whether shared preferences record the fingerprint key as generated.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.SharedPreferencesRepository

class FingerprintKeyIsGenerated(private val sharedPreferencesRepository: SharedPreferencesRepository) {
    operator fun invoke(): Boolean {
        return sharedPreferencesRepository.getFingerprintKeyIsGenerated()
    }
}
