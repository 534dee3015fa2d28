/*
 * Returns, as a Boolean, whether shared preferences record the forwarding limit as expired.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.SharedPreferencesRepository

class GetForwardingLimitExpired(private val sharedPreferencesRepository: SharedPreferencesRepository) {

    operator fun invoke(): Boolean {
        return sharedPreferencesRepository.getForwardingLimitExpired()
    }
}
