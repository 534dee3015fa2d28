package app.ui.profile

import com.obderex.mobile.obderex_android_app.ui.enrollment.account.AccountScreen
import app.ui.dialogs.DialogManager
import com.obderex.mobile.obderex_android_app.managers.biometrics.FingerprintDialogManager
import com.obderex.mobile.domain.models.UserInfoBack

/**
 * This shares dialogManager() and fingerprintDialogManager() with the other profile contracts.
 */
interface PersonalInfoScreenContract : AccountScreen {
    fun onSaveError()
    fun actions(): PersonalInfoActions
    fun onSaveSuccess()
    fun showUserInfo(personA: UserInfoBack)
    fun dialogManager(): DialogManager

    fun fingerprintDialogManager(): FingerprintDialogManager

}
