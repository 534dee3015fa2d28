package app.ui.profile.email

/** Where the edit-emails screen goes (EditEmailsRouter). */
interface EmailListActions {
    /** Runs [block] once the session token is fresh. */
    fun refresh(block: () -> Unit)
    fun finishWithResult(accountChanged: Boolean)
}
