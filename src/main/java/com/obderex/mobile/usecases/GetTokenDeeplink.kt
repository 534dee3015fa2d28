/*
 * Reads the stored token deeplink string from preferences; it may be null and is not validated
 * here.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.SharedPreferencesRepository

class GetTokenDeeplink(private val sharedPreferencesRepository: SharedPreferencesRepository) {

    operator fun invoke(): String? {
        return sharedPreferencesRepository.getTokenDeeplink()
    }

}
