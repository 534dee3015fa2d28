/*
 * Builds navigation actions from the home screen to the discover and account destinations, each
 * packing its argument into a Bundle under a fixed key. Outside this class, the companion
 * factories are the only way to create these actions, because the outer constructor and both
 * action classes are private. Each factory returns a plain NavDirections that a NavController can
 * navigate with.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.dashboard.ui.home

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.data.models.uiModels.DirectAccess
import java.io.Serializable

class HomeFragmentDirections private constructor() {
  private data class ActionNavigationHomeToNavigationDiscover(
    private val clientId: String = "-1"
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_navigation_home_to_navigation_discover

    public override fun getArguments(): Bundle {
        val result = Bundle()
        // When the caller gives no id, the default "-1" is what goes into the Bundle.
        result.putString("clientId", this.clientId)
        return result
      }
  }

  private data class ActionNavigationHomeToNavigationAccount(
    private val directAccess: DirectAccess = DirectAccess.NONE
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_navigation_home_to_navigation_account

    @Suppress("UNCHECKED_CAST")
    public override fun getArguments(): Bundle {
        val result = Bundle()
        // Picks the Bundle method by whether DirectAccess implements Parcelable or Serializable;
        // if it implements neither, the Bundle is returned with no directAccess entry.
        if (Parcelable::class.java.isAssignableFrom(DirectAccess::class.java)) {
          result.putParcelable("directAccess", this.directAccess as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DirectAccess::class.java)) {
          result.putSerializable("directAccess", this.directAccess as Serializable)
        }
        return result
      }
  }

  public companion object {
    public fun actionNavigationHomeToNavigationDiscover(clientId: String = "-1"): NavDirections =
        ActionNavigationHomeToNavigationDiscover(clientId)

    public fun actionNavigationHomeToNavigationAccount(directAccess: DirectAccess =
        DirectAccess.NONE): NavDirections = ActionNavigationHomeToNavigationAccount(directAccess)
  }
}
