package app.ui.profile

import app.presentation.screens.base.ScreenView
import com.obderex.mobile.obderex_android_app.ui.util.helpers.Choice

/**
 * The type argument is BirthdateScreenContract, not an address contract.
 */
interface AddressScreenView : ScreenView<BirthdateScreenContract> {
    /**
     * This takes a String, unlike the Int ids taken by BirthdateScreenContract.showMessage and
     * BiometricScreenView.showError.
     */
    fun showAddressError(messageId: String)
    fun setChoice(choice: Choice)
    fun showDefaultAddress()
    fun showNoAddress()
}
