/*
 * Invoke hands SignUpData to SecureStorageRepository.setMySignUpData and returns its BooleanData.
 * The explicit return type makes a change in that call's result type fail to compile here.
 */
package com.obderex.mobile.usecases

import com.obderex.mobile.data.repository.SecureStorageRepository
import com.obderex.mobile.domain.models.BooleanData
import com.obderex.mobile.domain.models.SignUpData

class SetSignUpData(
  private val secureStorageRepository: SecureStorageRepository,
) {
  operator fun invoke(signUpData: SignUpData): BooleanData =
    secureStorageRepository.setMySignUpData(signUpData)
}
