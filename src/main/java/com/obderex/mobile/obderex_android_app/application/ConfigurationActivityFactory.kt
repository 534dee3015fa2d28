/*
 * Builds the configuration view model from the analytics manager in the given Koin scope, matching
 * the function shape of a Koin definition.
 */
package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.obderex_android_app.managers.analytics.AnalyticsManager
import com.obderex.mobile.obderex_android_app.ui.activities.configuration.ConfigurationViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Ignores the definition parameters; only the scope supplies the dependency.
 */
internal object ConfigurationActivityFactory : (Scope, DefinitionParameters) -> ConfigurationViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): ConfigurationViewModel {
        return ConfigurationViewModel(scope.get<AnalyticsManager>())
    }
}
