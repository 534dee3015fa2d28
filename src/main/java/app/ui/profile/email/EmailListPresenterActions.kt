package app.ui.profile.email

import com.obderex.mobile.domain.models.Email

/** Where the emails list goes next (EmailsRouter). */
interface EmailListPresenterActions {
    fun setLoading(isLoading: Boolean)
    /** Runs [block] once the session token is fresh. */
    fun refresh(block: () -> Unit)
    /**
     * This takes email strings, unlike showEmails, which takes Email models.
     */
    fun addNewEmail(emailList: ArrayList<String>)
    fun showEmails(emailList: List<Email>)
    fun finishWithResult(accountChanged: Boolean)
}
