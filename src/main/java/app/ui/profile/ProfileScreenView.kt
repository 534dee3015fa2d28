package app.ui.profile

import app.presentation.screens.base.ScreenView
import com.obderex.mobile.domain.models.Address

interface ProfileScreenView : ScreenView<ProfileScreenContract> {
    fun showEmptyAddress()
    fun showPersonalInfo(first: String, last: String, email: String, phone: String)
    /**
     * The result comes back as a Boolean, and the interface does not say how failures are
     * reported.
     */
    fun validateAddress(address: Address): Boolean
    /**
     * Both parameters are Address, so the order (new first, previous second) is not checked by the
     * compiler.
     */
    fun updateAddresses(address: Address, previous: Address)
    fun showProfile()
}
