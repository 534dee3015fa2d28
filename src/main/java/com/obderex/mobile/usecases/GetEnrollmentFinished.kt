/*
 * Reads the enrollment-finished value from the shared preferences repository, without suspending.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.SharedPreferencesRepository

class GetEnrollmentFinished(private val sharedPreferencesRepository: SharedPreferencesRepository) {
    operator fun invoke() = sharedPreferencesRepository.getEnrollmentFinished()
}
