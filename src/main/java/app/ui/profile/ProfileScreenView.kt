package app.ui.profile

import app.presentation.screens.base.ScreenView
import com.obderex.mobile.domain.models.Address

/** What the address screen asks of its presenter (AddressPresenter). */
interface ProfileScreenView : ScreenView<ProfileScreenContract> {
    fun onViewAttached()
    /**
     * A null or empty address counts as valid.
     */
    fun isAddressValid(address: Address?): Boolean
    /**
     * [address] is the one the screen opened with, [addressUI] the form; a valid change goes back
     * to the profile.
     */
    fun onAddressSubmit(address: Address?, addressUI: Address)
    fun showDialog(title: String, description: String, okButtonText: String, cancelButtonText: String)
    fun onCancel()
    fun onStart()
    fun onStop()
    fun onPause()
    fun onDestroy()
}
