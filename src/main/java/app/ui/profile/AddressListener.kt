package app.ui.profile

import com.obderex.mobile.domain.models.Address

/**
 * A selection carries a non-null Address, while a cancellation carries nothing.
 */
interface AddressListener {
    fun onAddressCancelled()
    fun onAddressSelected(address: Address)
}
