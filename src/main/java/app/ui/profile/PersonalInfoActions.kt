package app.ui.profile

import address.presenter.ProfilePresenter
import com.obderex.mobile.domain.models.Address
import java.io.File

/** Where the profile screen goes (ProfileNavigator). */
interface PersonalInfoActions {
    /** The address screen, with the address as it stands (null when there is none). */
    fun saveAddress(address: Address?)
    /** Back to the start (splash → landing), after a log-out. */
    fun openProfileScreen()
    fun showImagePicker()
    fun finishWithAnimation()
    /** A photo picked from the files (request code 1). */
    fun openFilePicker(option: ProfilePresenter.PhotoOption)
    /**
     * A photo taken with the camera into [file] (request code 0).
     */
    fun uploadFile(option: ProfilePresenter.PhotoOption, file: File?)
    fun navigateToRemoveAccount()
}
