/*
 * Builds the navigation action from the account screen to home, passing directAccess as an Int
 * that defaults to -1.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.dashboard.ui.account

import android.os.Bundle
import androidx.navigation.NavDirections
import com.obderex.mobile.obderex_android_app.R

class AccountFragmentDirections private constructor() {
  companion object {
    fun actionNavigationAccountToNavigationHome(
      directAccess: Int = -1
    ): NavDirections = ActionNavigationAccountToNavigationHome(directAccess)

    private data class ActionNavigationAccountToNavigationHome(
      val directAccess: Int = -1
    ) : NavDirections {
      override fun getActionId(): Int = R.id.action_navigation_account_to_navigation_home


      // Each call creates a new Bundle that holds only the directAccess key.
      override fun getArguments(): Bundle {
        val result = Bundle()
        result.putInt("directAccess", this.directAccess)
        return result
      }


    }
  }
}
