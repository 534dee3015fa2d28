/*
 * Closes the address screen in one of two ways. Returning puts the chosen Address in an intent
 * extra under "addressInfo" with RESULT_OK; cancelling sets RESULT_CANCELED with no data. Both
 * fade out the dialog background and apply an exit animation: left-sliding on return and
 * down-sliding on cancel.
 */
package app.navigation.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.ui.profile.AddressListener
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.ui.activities.myAccount.AddressActivity
import com.obderex.mobile.obderex_android_app.ui.util.helpers.fadeOutBackground
import com.obderex.mobile.domain.models.Address

class AddressNavigator(private val context: Context) : AddressListener {

    private var activity: AddressActivity

    init {
        // The cast throws ClassCastException at construction if the context is not an
        // AddressActivity.
        activity = context as AddressActivity
    }

    override fun returnAddress(addressInfo: Address) {
        val intent = Intent()
        intent.putExtra("addressInfo", addressInfo)
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finishAfterTransition()
        fadeOutBackground(activity.binding.backgroundDialogAddress)
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left)
    }

    override fun cancelAddress() {
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finishAfterTransition()
        fadeOutBackground(activity.binding.backgroundDialogAddress)
        activity.overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down)
    }

}
