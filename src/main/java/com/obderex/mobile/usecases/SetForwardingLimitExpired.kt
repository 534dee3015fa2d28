/*
 * Invoke passes its Boolean directly to SharedPreferencesRepository.setForwardingLimitExpired with
 * no checks and yields that call's result.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.SharedPreferencesRepository

class SetForwardingLimitExpired(
    private val sharedPreferencesRepository: SharedPreferencesRepository,
) {
    operator fun invoke(value: Boolean) =
        sharedPreferencesRepository.setForwardingLimitExpired(value)
}
