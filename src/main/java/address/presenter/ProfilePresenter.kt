/*
 * Presents the personal-info profile screen: it loads the user's data, decides whether edits
 * differ from what was loaded, saves them, and handles photo choices, account removal, logout and
 * dialogs. Backend work runs in coroutines, either launched directly on this presenter as a scope
 * or wrapped by launchWithLoadingB with the attached view. Results are read through isSuccessful
 * and hasError and routed to the view's actions or its dialogManager. After a successful load or
 * save, a LocalProfile built from name, email, photo and percentage is stored via setProfile.
 * onAttach must run with a view present for bindView to hand this presenter, the view and its
 * managers to lifecycleDelegate, which the lifecycle callbacks then drive.
 */
package address.presenter

import android.app.DatePickerDialog
import com.obderex.mobile.obderex_android_app.managers.biometrics.FingerprintDialogManager
import com.obderex.mobile.obderex_android_app.ui.util.helpers.launchWithLoadingB
import com.obderex.mobile.domain.models.Address
import com.obderex.mobile.domain.models.BooleanData
import com.obderex.mobile.domain.models.LocalProfile
import com.obderex.mobile.domain.models.UserInfoBack
import com.obderex.mobile.usecases.ClearPreferences
import com.obderex.mobile.usecases.ClearSharedPreferences
import com.obderex.mobile.usecases.IsValidToRemove
import com.obderex.mobile.usecases.SetProfile
import com.obderex.mobile.usecases.SetterIsSubscribed
import com.obderex.mobile.usecases.UpdateUser
import com.obderex.mobile.usecases.UserInfoBackUseCase
import com.obderex.mobile.obderex_android_app.managers.analytics.AnalyticsManager
import app.mvp.presenter.BasePresenter
import app.operation.async.OperationTasks
import com.obderex.mobile.obderex_android_app.ui.enrollment.account.AccountScreen
import app.ui.delegate.OperationDelegateImpl
import app.ui.dialogs.DialogManager
import app.ui.profile.PersonalInfoScreenContract
import app.ui.profile.PersonalInfoScreenView
import java.io.File
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ProfilePresenter(
        private val analyticsManager: AnalyticsManager,
        private val userInfoBackUseCase: UserInfoBackUseCase,
        private val isValidToRemoveUseCase: IsValidToRemove,
        private val updateUserUseCase: UpdateUser,
        private val setterIsSubscribed: SetterIsSubscribed,
        private val setProfile: SetProfile,
        private val clearSharedPreferences: ClearSharedPreferences,
        private val clearPreferences: ClearPreferences,
        private val operationAsyncTasks: OperationTasks) : BasePresenter<PersonalInfoScreenContract>(), PersonalInfoScreenView {

    /**
     * Passed to updateUserUseCase on every save and reset to false only after a successful one; a
     * failed save leaves it unchanged.
     */
    override var isSaving: Boolean = false
    /**
     * lateinit: it is set only when the camera option is chosen, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var currentPhotoPath: String
    /**
     * Receives the scope, view and managers in bindView; the lifecycle overrides at the end of the
     * class only forward to it.
     */
    private val lifecycleDelegate = OperationDelegateImpl<PersonalInfoScreenContract>()

    /**
     *  Check if the user can remove account
     */
    private fun validateUserToRemove() {
        // view!! throws if this runs while no view is attached. The result takes one of three
        // branches: success navigates on, an error result goes to the dialog manager, and a result
        // that is neither shows the cannot-remove message.
        launchWithLoadingB(this, view!!) {
            val data = isValidToRemoveUseCase()

            if (data.isSuccessful()) {
                view?.actions?.navigateToRemoveAccount()
            } else if (data.hasError()) {
                view?.dialogManager?.handleResponseError(data)
            } else {
                showCannotRemove()
            }
        }
    }

    fun showCannotRemove() {
        view?.showInvalidDeleteAccount()
    }

    /**
     * The second argument is a callback handed to handleResponseError; here it opens a retry
     * dialog whose own action is empty.
     */
    private fun showBooleanResultError(data: BooleanData) {
        view?.dialogManager?.handleResponseError(data, {
            view?.dialogManager?.showRetryError {}
        })
    }

    override fun setAddress(address: Address?) {
        this.view?.actions?.saveAddress(address)
    }

    /**
     * Tells onPhotoOptionSelected which branch to take; being sealed with two objects lets its
     * when cover every case without an else.
     */
    sealed class PhotoOption {
        object CameraOption: PhotoOption()
        object RemoveOption: PhotoOption()
    }

    override fun onPhotoOptionSelected(option: PhotoOption, optionalImage: File?, absolutePath: String) {
        when (option) {
            PhotoOption.CameraOption -> {
                // Recorded before uploadFile, so currentPhotoPath already holds this path when the
                // upload call is made.
                currentPhotoPath = absolutePath
                view?.actions?.uploadFile(PhotoOption.CameraOption, optionalImage)
            }
            PhotoOption.RemoveOption -> {
                view?.actions?.openFilePicker(PhotoOption.RemoveOption)
            }
        }
    }

    override fun hasUserChanges(oldData: UserInfoBack?,
                                photoPath: String?,
                                name: String,
                                lastName: String,
                                dateOfBirth: Date?,
                                genderIndex: Int,
                                address: Address?): Boolean {
        // Built from the form values only, so any field not set here keeps whatever default
        // UserInfoBack gives it before the comparison.
        val userInfoForUpload = UserInfoBack().apply {
            this.name = name
            this.lastName = lastName
            this.dateOfBirth = dateOfBirth
            this.genderIndex = genderIndex
            this.photo = photoPath
            this.address = address
        }

        // With no loaded data there is nothing to compare against, so true is returned; otherwise
        // the answer comes from verifyChanges on the old data.
        return oldData?.verifyChanges(userInfoForUpload) ?: true
    }

    override fun saveUser(userInfo: UserInfoBack,
                          photoPath: String?,
                          name: String,
                          lastName: String,
                          dateOfBirth: Date?,
                          genderIndex: Int,
                          successFunction: () -> Unit) {
        // Mutates the caller's object in place, so these new values stay on it even if the update
        // below fails.
        userInfo.photo = photoPath
        userInfo.name = name
        userInfo.lastName = lastName
        userInfo.genderIndex = genderIndex

        // A null date leaves the existing dateOfBirth as it was rather than clearing it.
        dateOfBirth?.let {
            userInfo.dateOfBirth = it
        }

        launchWithLoadingB(this, view!!) {
            val data = updateUserUseCase(userInfo, isSaving)
            if (data.isSuccessful()) {
                // The name comes from the form argument, while email, photo and percentage are
                // read back from userInfo, whose photo was set to photoPath above.
                val profile = LocalProfile(name, userInfo.email, userInfo.photo, userInfo.percentage)
                setProfile(profile)
                isSaving = false
                analyticsManager.trackScreenView(AnalyticsManager.savedScreenName())
                // Reached only on success; on either failure branch the button is left as it was.
                view?.disableSaveButton()
                successFunction()
            } else if (data.hasError()) {
                showBooleanResultError(data)
            } else {
                showBooleanResultError(data)
            }
        }
    }

    override fun getUser() {
        // Launched on the presenter as a CoroutineScope, without the loading wrapper used by
        // saving and removal.
        launch {
            val response = userInfoBackUseCase()
            if (response.hasError()) {
                // Connection, server and any other error all close the screen through goBack.
                view?.dialogManager?.handleResponseError(response,
                        httpConnectionErrorFunction = { goBack() },
                        httpServerErrorFunction = { goBack() },
                        otherErrorFunction = { goBack() })
            } else {
                val profile = LocalProfile(response.name, response.email, response.photo, response.percentage)
                setProfile(profile)
                // A null isSubscribed is stored as false.
                setterIsSubscribed(response.isSubscribed ?: false)
                view?.showUserInfo(response)
            }
        }
    }

    override fun onAttach() {
        // bindView runs only if a view is attached, while the screen-view event below is tracked
        // in either case.
        view?.let {
            bindView(this, it, it.dialogManager, it.biometricsManager, operationAsyncTasks)
        }

        analyticsManager.trackScreenView(AnalyticsManager.profileScreenName())
    }

    override fun trackScreen(screenTitle: String) {
        analyticsManager.trackScreenView(screenTitle)
    }

    override fun goBack() {
        view?.actions?.finishWithAnimation()
    }

    override fun logOut() {
        analyticsManager.trackEvent(AnalyticsManager.logoutEvent(), AnalyticsManager.AnalyticsEventType.LOGOUT)
        // The logout event is tracked first, then both clearing use cases run, and only after them
        // does navigation happen.
        clearSharedPreferences()
        clearPreferences()
        view?.actions?.openProfileScreen()
    }

    override fun showConfirmDialog(title: String, description: String, primaryBtnText: String, secondaryBtnText: String) {
        // explain is passed empty and the exit button is hidden; the primary button closes the
        // screen through goBack while the secondary one runs an empty action.
        view?.dialogManager?.buildInfoDialog(title = title,
                description = description,
                explain = "",
                textButtonPrimary = primaryBtnText,
                textButtonSecondary = secondaryBtnText,
                showExitButton = false,
                myFunctionPrimary = { goBack() },
                myFunctionSecondary = {})
    }

    override fun onRemoveAccountClick() {
        // Navigation to the removal screen happens only if this check returns success.
        validateUserToRemove()
    }

    override fun showDatePicker(title: String, year: Int, month: Int, day: Int, listener: DatePickerDialog.OnDateSetListener) {
        // Nothing is shown when no view or dialogManager is attached, since each hop is a
        // null-checked call.
        view?.dialogManager?.showDatePicker(
                title,
                year,
                month,
                day,
                listener
        )
    }

    /**
     * Each lifecycle callback maps to exactly one delegate call, and these four overrides are the
     * only places in this class that invoke those delegate methods.
     */
    override fun onResume() {
        lifecycleDelegate.cancelOperationTask()
    }

    override fun onPause() {
        lifecycleDelegate.clear()
    }

    override fun onDestroy() {
        lifecycleDelegate.sendOperationTask()
    }

    override fun onStop() {
        lifecycleDelegate.getOperationTask()
    }

    fun bindView(lifecycle: CoroutineScope,
                 view: AccountScreen,
                 dialogCustomManager: DialogManager,
                 biometricsDialogManager: FingerprintDialogManager,
                 operationAsyncTasks: OperationTasks) {
        // lifecycle is the CoroutineScope handed to the delegate; when called from onAttach it is
        // this presenter itself.
        lifecycleDelegate.initialize(lifecycle, view, dialogCustomManager, biometricsDialogManager, operationAsyncTasks)
    }

}
