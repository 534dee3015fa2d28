/*
 * Builds a Koin module in which ConfigurationViewModel can be resolved only from the
 * SettingsPreferenceFragment scope, created by ConfigurationActivityFactory. The SettingsActivity
 * scope block itself registers nothing.
 */
package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.obderex_android_app.ui.activities.configuration.ConfigurationViewModel
import com.obderex.mobile.obderex_android_app.ui.activities.configuration.SettingsActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

object SettingsModuleDefinition {
    fun getModule() = module {
        scope(named<SettingsActivity>()) {
            // The fragment scope is declared on the enclosing module, not inside the activity scope
            this@module.scope(named<SettingsActivity.SettingsPreferenceFragment>()) {
                // A caller must hold the fragment scope to get this view model, and the factory
                // runs with that scope and its definition parameters.
                viewModel<ConfigurationViewModel>(definition = ConfigurationActivityFactory)
            }
        }
    }
}
