package com.obderex.mobile.obderex_android_app.ui.activities.dashboard

import androidx.navigation.ui.AppBarConfiguration

/**
 * A SAM (single-abstract-method) adapter class that converts a 0-parameter lambda into an
 * object that can be used as a [AppBarConfiguration.OnNavigateUpListener].
 */
class ConditionAdapter(
    private val condition: () -> Boolean
) : AppBarConfiguration.OnNavigateUpListener {
    /**
     * Runs the lambda on every call and caches nothing, so each result is fresh.
     */
    override fun onNavigateUp(): Boolean {
        return condition.invoke()
    }
}
