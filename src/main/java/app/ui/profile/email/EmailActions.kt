package app.ui.profile.email

/**
 * Where the add-email screen goes (AddEmailRouter): work once the session is fresh, and the
 * screen's end.
 */
interface EmailActions {
    fun refresh(block: () -> Unit)
    fun finishWithResult(accountChanged: Boolean)
}
