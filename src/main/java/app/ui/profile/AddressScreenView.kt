package app.ui.profile

import app.presentation.screens.base.ScreenView
import com.obderex.mobile.obderex_android_app.ui.util.helpers.Choice

/**
 * What the delete-account screen asks of its presenter (DeleteAccountPresenter). The type
 * argument is BirthdateScreenContract, the delete-account view.
 */
interface AddressScreenView : ScreenView<BirthdateScreenContract> {
    /** Binds the screen's operation steps; first thing on create. */
    fun onEnter()
    fun setScreenTitle(screenTitle: String)
    /** The fingerprint prompt for [type]; a recognised fingerprint sends the choice back. */
    fun onAuthTypeSelected(type: Choice)
    fun onDeleteAccountClicked()
    fun onCreate()
    fun onStart()
    fun onStop()
    fun onDestroy()
}
