/*
 * Asks the shared preferences repository whether this is the app's first open.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.SharedPreferencesRepository

class GetIsFirstOpen(private val sharedPreferencesRepository: SharedPreferencesRepository) {
    operator fun invoke() = sharedPreferencesRepository.isFirstOpen()
}
