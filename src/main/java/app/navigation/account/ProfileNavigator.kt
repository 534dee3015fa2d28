/*
 * Routes the profile screen's personal-info actions to the ProfileActivity. Most forward to a
 * go-to helper on the activity. The photo actions start either a system chooser over images or the
 * camera intent, with distinct request codes so that their results can be told apart.
 */
package app.navigation.account

import android.content.Context
import android.content.Intent
import app.ui.profile.PersonalInfoActions
import app.mvp.login.goToAddressActivity
import app.mvp.login.goToDeleteAccount
import app.mvp.login.goToEditProfile
import app.mvp.login.goToSplashActivity
import address.presenter.ProfilePresenter
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.ui.activities.myAccount.ProfileActivity
import com.obderex.mobile.obderex_android_app.ui.util.helpers.dispatchTakePhotoIntent
import com.obderex.mobile.domain.models.Address
import java.io.File

class ProfileNavigator(private val context: Context) : PersonalInfoActions {

    private var activity: ProfileActivity

    init {
        // Any other context throws ClassCastException on construction.
        activity = context as ProfileActivity
    }

    override fun saveAddress(address: Address?) {
        activity.goToAddressActivity(address)
    }

    override fun openProfileScreen() {
        activity.goToSplashActivity()
    }

    override fun showImagePicker() {
        activity.goToEditProfile()
    }

    override fun finishWithAnimation() {
        // The transition override must follow finishAfterTransition to apply to this exit.
        activity.finishAfterTransition()
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left)
    }

    override fun openFilePicker(option: ProfilePresenter.PhotoOption) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        // createChooser shows the system picker, titled with the select_file string, even when
        // only one app could handle the intent.
        val chooser = Intent.createChooser(intent, context.getString(R.string.select_file))
        // request code 1: image picked from the file chooser
        activity.startActivityForResult(chooser, 1)
    }

    override fun uploadFile(option: ProfilePresenter.PhotoOption, file: File?) {
        // request code 0: photo taken with the camera
        activity.dispatchTakePhotoIntent(file, 0)
    }

    override fun navigateToRemoveAccount() {
        activity.goToDeleteAccount()
    }
}
