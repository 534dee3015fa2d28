package com.obderex.mobile.obderex_android_app.application

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.obderex.mobile.data.repository.SharedPreferencesRepository
import com.obderex.mobile.usecases.SMSSent

// Reads the SMS-sent flag from shared preferences; parameters are ignored.
internal object SMSSentFactory : Function2<Scope, DefinitionParameters, SMSSent> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SMSSent = SMSSent(scope.get<SharedPreferencesRepository>())
}
