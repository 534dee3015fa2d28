package app.ui.profile

/**
 * BirthdateScreenContract.actions() returns this.
 */
interface AddressActions {
    fun onSave()
}
