/*
 * Returns the shared preferences repository's isSubscribeShowedInfo value, read without
 * suspending.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.SharedPreferencesRepository

class GetIsSubscribeShowedInfo(private val sharedPreferencesRepository: SharedPreferencesRepository) {
    operator fun invoke() = sharedPreferencesRepository.isSubscribeShowedInfo()
}
