/*
 * Builds a GetLastTermsText use case over the LegalsRepository resolved from the scope by class
 * alone; definition parameters are not read, so none need be supplied.
 */
package com.obderex.mobile.obderex_android_app.application

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.obderex.mobile.data.repository.LegalsRepository
import com.obderex.mobile.usecases.GetLastTermsText

internal object GetLastTermsTextDefinition : Function2<Scope, DefinitionParameters, GetLastTermsText> {
    override fun invoke(scope: Scope, it: DefinitionParameters) = GetLastTermsText(scope.get(LegalsRepository::class, null, null) as LegalsRepository)
}
