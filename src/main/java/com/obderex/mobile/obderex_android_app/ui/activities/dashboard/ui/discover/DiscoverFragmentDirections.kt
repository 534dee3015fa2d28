/*
 * Builds the navigation action from the discover screen to the home screen, carrying a
 * directAccess integer that defaults to -1. The private constructor and the private action class
 * leave the companion factory as the only way to create one.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.dashboard.ui.discover

import android.os.Bundle
import androidx.navigation.NavDirections
import com.obderex.mobile.obderex_android_app.R

class DiscoverFragmentDirections private constructor() {

    private data class ActionNavigationDiscoverToNavigationHome(val directAccess: Int = -1) :
            NavDirections {
        override fun getArguments(): Bundle {
            val result = Bundle()
            // directAccess is always written, so the home destination receives -1 when the caller
            // passes no value.
            result.putInt("directAccess", this.directAccess)
            return result
        }

        override fun getActionId(): Int = R.id.action_navigation_discover_to_navigation_home
    }

    companion object {

        fun actionNavigationDiscoverToNavigationHome(directAccess: Int = -1): NavDirections =
                ActionNavigationDiscoverToNavigationHome(directAccess)
    }
}
