package app.ui.profile.email

interface EmailListActions {
    fun withConfirmation(function: () -> Unit)
    fun setLoading(isLoading: Boolean)
}
