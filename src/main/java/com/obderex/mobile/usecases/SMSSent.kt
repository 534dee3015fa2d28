/*
 * Reads the SMS-sent flag from preferences as a plain, non-null Boolean.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.SharedPreferencesRepository

class SMSSent(private val sharedPreferencesRepository: SharedPreferencesRepository) {

    operator fun invoke(): Boolean {
        return sharedPreferencesRepository.getSmsSent()
    }

}
