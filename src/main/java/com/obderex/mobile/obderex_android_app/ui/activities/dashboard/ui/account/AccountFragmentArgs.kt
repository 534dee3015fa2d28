/*
 * Rebuilds the account screen's navigation arguments from a Bundle. When the directAccess key is
 * absent, directAccess defaults to DirectAccess.NONE.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.dashboard.ui.account

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.obderex.mobile.obderex_android_app.data.models.uiModels.DirectAccess
import java.io.Serializable

data class AccountFragmentArgs(
        val directAccess: DirectAccess = DirectAccess.NONE
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AccountFragmentArgs {
            // Sets this class's class loader so a Parcelable or Serializable value stored under
            // directAccess can be read back.
            bundle.setClassLoader(AccountFragmentArgs::class.java.classLoader)
            val __directAccess : DirectAccess?
            if (bundle.containsKey("directAccess")) {
                // A present key must hold a non-null DirectAccess, otherwise
                // IllegalArgumentException is thrown. A DirectAccess type that is neither
                // Parcelable nor Serializable throws UnsupportedOperationException instead.
                if (Parcelable::class.java.isAssignableFrom(DirectAccess::class.java) ||
                        Serializable::class.java.isAssignableFrom(DirectAccess::class.java)) {
                    __directAccess = bundle.get("directAccess") as DirectAccess?
                    if (__directAccess == null) {
                        throw IllegalArgumentException("Argument \"directAccess\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(DirectAccess::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __directAccess = DirectAccess.NONE
            }
            return AccountFragmentArgs(__directAccess)
        }
    }
}
