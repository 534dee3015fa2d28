package com.obderex.mobile.obderex_android_app.ui.activities.dashboard

import androidx.navigation.d0.d_2
import kotlin.z.c.a

/**
 * A SAM (single-abstract-method) adapter class that converts a 0-parameter lambda into an
 * object that can be used as a [d_2.c_2].
 */
class ConditionAdapter(
    private val condition: a<Boolean>
) : d_2.c_2 {
    /**
     * Runs the lambda on every call and caches nothing, so each result is fresh.
     */
    override fun a(): Boolean {
        return condition.invoke()
    }
}
