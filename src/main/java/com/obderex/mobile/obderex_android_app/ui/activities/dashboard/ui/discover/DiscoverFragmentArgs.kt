/*
 * Holds the discover screen's single navigation argument and rebuilds it from a Bundle, using "-1"
 * when no clientId is given.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.dashboard.ui.discover

import android.os.Bundle
import androidx.navigation.NavArgs

data class DiscoverFragmentArgs(
        val clientId: String = "-1"
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): DiscoverFragmentArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.classLoader = DiscoverFragmentArgs::class.java.classLoader
            return DiscoverFragmentArgs(
                           if (bundle.containsKey("clientId")) {
                               @Suppress("CAST_NEVER_SUCCEEDS")
                               bundle.getString("clientId") ?: throw IllegalArgumentException(
                                       "Argument \"clientId\" is marked as non-null but " +
                                               "was passed a null value."
                               )

                           } else {
                               "-1"
                           }
                   )
        }
    }
}
