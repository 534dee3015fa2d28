/*
 * Invoking an instance hands the Boolean straight to
 * SharedPreferencesRepository.setFingerPrintChanged and returns that call's result.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.SharedPreferencesRepository

class SetFingerPrintChanged(
    private val sharedPreferencesRepository: SharedPreferencesRepository,
) {
    operator fun invoke(value: Boolean) = sharedPreferencesRepository.setFingerPrintChanged(value)
}
