/*
 * Asks the user repository to cancel its disposable and returns nothing.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.UserRepository

class CancelDisposable(private val userRepository: UserRepository) {
    suspend operator fun invoke() {
        userRepository.cancelDisposable()
    }
}
