/*
 * Invoke forwards the given Boolean unchanged to
 * SharedPreferencesRepository.setFingerprintKeyIsGenerated and returns whatever that call returns.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.SharedPreferencesRepository

class SetFingerprintKeyIsGenerated(
    private val sharedPreferencesRepository: SharedPreferencesRepository,
) {
    operator fun invoke(value: Boolean) =
        sharedPreferencesRepository.setFingerprintKeyIsGenerated(value)
}
