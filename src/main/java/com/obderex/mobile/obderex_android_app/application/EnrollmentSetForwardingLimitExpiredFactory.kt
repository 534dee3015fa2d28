/*
 * Supplies a SetForwardingLimitExpired that works through SharedPreferencesRepository, taken from
 * the Koin scope doing the resolution.
 */
package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.data.repository.SharedPreferencesRepository
import com.obderex.mobile.usecases.SetForwardingLimitExpired
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EnrollmentSetForwardingLimitExpiredFactory : Function2<Scope, DefinitionParameters, SetForwardingLimitExpired> {
  /**
   * Definition parameters play no part. Each call constructs a fresh use case, and any reuse is
   * decided by how Koin registers this definition.
   */
  override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): SetForwardingLimitExpired
    = SetForwardingLimitExpired(scope.get<SharedPreferencesRepository>())
}
