/*
 * Reads the fingerprint-changed value from the shared preferences repository, without suspending.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.SharedPreferencesRepository

class FingerPrintChanged(private val sharedPreferencesRepository: SharedPreferencesRepository) {
    operator fun invoke() = sharedPreferencesRepository.getFingerPrintChanged()
}
