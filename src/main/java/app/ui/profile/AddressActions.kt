package app.ui.profile

/**
 * Where the delete-account screen goes once the account is gone (BaseNavigator).
 */
interface AddressActions {
    fun closeActivity()
}
