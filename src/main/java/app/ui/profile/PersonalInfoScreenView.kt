package app.ui.profile

import android.app.DatePickerDialog
import address.presenter.ProfilePresenter
import app.presentation.screens.base.ScreenView
import com.obderex.mobile.domain.models.Address
import com.obderex.mobile.domain.models.UserInfoBack
import java.io.File
import java.util.Date

interface PersonalInfoScreenView : ScreenView<PersonalInfoScreenContract> {
    /**
     * The path stored here is what takePhotoOrSelectFile can take as currentPhotoPathString.
     */
    fun getCurrentPhotoPath(): String
    fun isSaving(): Boolean

    /**
     * PersonalInfoActions declares onAttach too; a class implementing both has a single onAttach
     * for the two.
     */
    fun onAttach()
    fun showConfirmDialog(title: String, message: String, acceptMessage: String, cancelMessage: String)
    fun setAddress(address: Address)
    fun onRemoveAccountClick()
    fun setSaving(isSaving: Boolean)

    fun getUser()
    fun goBack()
    /**
     * The trailing lambda lets callers pass a completion block after the closing parenthesis.
     */
    fun saveUser(personA: UserInfoBack, firstName: String, lastName: String, email: String, birthdate: Date, gender: Int, function: () -> Unit)
    /**
     * The listener is the platform DatePickerDialog.OnDateSetListener, whose month argument is
     * zero-based.
     */
    fun showDatePicker(startDay: String, year: Int, month: Int, day: Int, day1: DatePickerDialog.OnDateSetListener)
    /**
     * This compares the given values against personA; every argument is non-null, so callers must
     * pass a value for each field.
     */
    fun hasUserChanges(
        personA: UserInfoBack,
        name: String,
        lastName: String,
        email: String,
        birthdate: Date,
        gender: Int,
        address: Address
    )
    : Boolean
    fun logOut()

    /**
     * Defaults declared on an interface apply to every implementation, and Kotlin forbids an
     * override from redeclaring them. A call with only photoOption therefore gets file = null and
     * an empty path.
     */
    fun takePhotoOrSelectFile(
        photoOption: ProfilePresenter.PhotoOption,
        file: File? = null,
        currentPhotoPathString: String = ""
    )
    fun trackScreen(secondaryScreen: String)

}
