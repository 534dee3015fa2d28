package app.ui.profile

import com.obderex.mobile.obderex_android_app.ui.enrollment.account.AccountScreen
import app.ui.dialogs.DialogManager
import com.obderex.mobile.obderex_android_app.managers.biometrics.FingerprintDialogManager
import com.obderex.mobile.domain.models.UserInfoBack

/**
 * The profile screen as ProfilePresenter sees it.
 */
interface PersonalInfoScreenContract : AccountScreen {
    val actions: PersonalInfoActions
    val dialogManager: DialogManager
    val biometricsManager: FingerprintDialogManager
    fun showUserInfo(userInfo: UserInfoBack)
    /** After a save: nothing left to save. */
    fun disableSaveButton()
    /** The account can't be removed now. */
    fun showInvalidDeleteAccount()
}
