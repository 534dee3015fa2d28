/*
 * Lets the settings screen record analytics: logSettingsEvent sends the event named by
 * AnalyticsManager.settingsEventName with no properties.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.configuration

import com.obderex.mobile.obderex_android_app.managers.analytics.AnalyticsManager
import app.ui.delegate.ScopedViewModel

class ConfigurationViewModel(
    private val analyticsManager: AnalyticsManager
) : ScopedViewModel() {
    fun logSettingsEvent() {
        analyticsManager.apply {
            trackEvent(
                event = AnalyticsManager.settingsEventName(),
                properties = null
            )
        }
    }
}
