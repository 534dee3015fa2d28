package app.ui.profile

import android.app.DatePickerDialog
import address.presenter.ProfilePresenter
import app.presentation.screens.base.ScreenView
import com.obderex.mobile.domain.models.Address
import com.obderex.mobile.domain.models.UserInfoBack
import java.io.File
import java.util.Date

/** What the profile screen asks of its presenter (ProfilePresenter). */
interface PersonalInfoScreenView : ScreenView<PersonalInfoScreenContract> {
    /** A picked photo waits to be saved, so a reload does not show the old one over it. */
    var isSaving: Boolean
    /**
     * The camera's file, read when the camera answers (request code 0).
     */
    var currentPhotoPath: String

    fun onAttach()
    fun getUser()
    fun trackScreen(screenTitle: String)
    fun setAddress(address: Address?)

    /**
     * Defaults declared on an interface apply to every implementation, and Kotlin forbids an
     * override from redeclaring them. A call with only the option therefore gets no file and an
     * empty path.
     */
    fun onPhotoOptionSelected(
        option: ProfilePresenter.PhotoOption,
        optionalImage: File? = null,
        absolutePath: String = ""
    )

    /**
     * Compares the form with the last data loaded ([latestUserInfo]); no earlier data counts as
     * changed.
     */
    fun hasUserChanges(
        latestUserInfo: UserInfoBack?,
        photoBase64: String?,
        name: String,
        lastName: String,
        dateOfBirth: Date?,
        genderIndex: Int,
        address: Address?
    ): Boolean

    /**
     * The trailing lambda lets callers pass a completion block after the closing parenthesis.
     */
    fun saveUser(
        userInfo: UserInfoBack,
        photoBase64: String?,
        name: String,
        lastName: String,
        dateOfBirth: Date?,
        genderIndex: Int,
        callback: () -> Unit
    )

    /**
     * The listener is the platform DatePickerDialog.OnDateSetListener, whose month argument is
     * zero-based.
     */
    fun showDatePicker(
        title: String,
        lastDateYear: Int,
        lastDateMonth: Int,
        lastDateDay: Int,
        listener: DatePickerDialog.OnDateSetListener
    )

    fun showConfirmDialog(title: String, description: String, okText: String, cancelText: String)
    fun goBack()
    fun logOut()
    fun onRemoveAccountClick()

    fun onResume()
    fun onPause()
    fun onStop()
    fun onDestroy()
}
