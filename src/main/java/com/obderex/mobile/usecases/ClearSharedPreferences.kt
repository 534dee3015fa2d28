/*
 * Clears the shared preferences repository. The block body drops any result, so invoke returns
 * Unit.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.SharedPreferencesRepository

class ClearSharedPreferences(private val sharedPreferencesRepository: SharedPreferencesRepository) {
    operator fun invoke() {
        sharedPreferencesRepository.clearPreferences()
    }
}
