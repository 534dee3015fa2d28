package app.ui.profile

import com.obderex.mobile.domain.models.Address

/**
 * Where the address screen ends (AddressNavigator): with the chosen address, or cancelled.
 */
interface AddressListener {
    fun returnAddress(addressInfo: Address)
    fun cancelAddress()
}
