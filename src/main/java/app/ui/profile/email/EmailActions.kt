package app.ui.profile.email

/**
 * The members match EmailListActions, but the types are unrelated, so neither can be passed where
 * the other is expected.
 */
interface EmailActions {
    fun withConfirmation(function: () -> Unit)
    fun setLoading(isLoading: Boolean)
}
