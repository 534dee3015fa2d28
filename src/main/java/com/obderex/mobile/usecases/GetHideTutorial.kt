/*
 * Reads the hide-tutorial flag from the shared preferences repository and returns it as a Boolean.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.SharedPreferencesRepository

class GetHideTutorial(private val sharedPreferencesRepository: SharedPreferencesRepository) {
    operator fun invoke(): Boolean = sharedPreferencesRepository.getHideTutorial()
}
