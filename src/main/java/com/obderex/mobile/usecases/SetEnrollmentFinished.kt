/*
 * Records in preferences whether enrollment finished, passing the flag straight to
 * setEnrollmentFinished.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.SharedPreferencesRepository

class SetEnrollmentFinished(private val sharedPreferencesRepository: SharedPreferencesRepository) {

    operator fun invoke(finished: Boolean) {
        return sharedPreferencesRepository.setEnrollmentFinished(finished)
    }

}
