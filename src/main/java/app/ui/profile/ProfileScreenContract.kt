package app.ui.profile

import com.obderex.mobile.obderex_android_app.ui.enrollment.account.AccountScreen
import app.ui.dialogs.DialogManager
import com.obderex.mobile.obderex_android_app.managers.biometrics.FingerprintDialogManager
import com.obderex.mobile.domain.models.Address

/** The address screen as AddressPresenter sees it. */
interface ProfileScreenContract : AccountScreen {
    /**
     * The listener here gets either a cancellation or a chosen Address.
     */
    val router: AddressListener
    val dialog: DialogManager
    val biometricsController: FingerprintDialogManager
    fun showAddress(address: Address?)
    fun enableSaveButton()
    fun showInvalidStreet()
    fun showInvalidPostalCode()
    fun showInvalidCountry()
    fun showInvalidRegion()
    fun showInvalidCity()
}
