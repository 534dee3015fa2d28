/*
 * Writes the argument, named finished, into the preferences repository's biometricCancelled
 * property.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.SharedPreferencesRepository

class SetBiometricCancelled(private val sharedPreferencesRepository: SharedPreferencesRepository) {

    operator fun invoke(finished: Boolean) {
        sharedPreferencesRepository.biometricCancelled = finished
    }

}
