/*
 * Returns the biometricCancelled property of the shared preferences repository as a Boolean.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.SharedPreferencesRepository

class GetBiometricCancelled(private val sharedPreferencesRepository: SharedPreferencesRepository) {
    operator fun invoke(): Boolean {
        return sharedPreferencesRepository.biometricCancelled
    }
}
