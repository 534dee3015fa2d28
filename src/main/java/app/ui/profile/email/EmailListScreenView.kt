package app.ui.profile.email

import app.presentation.screens.base.ScreenView
import com.obderex.mobile.domain.models.Email

interface EmailListScreenView : ScreenView<EmailListScreenContract> {
    fun onEmailAdded()

    fun showEmailDeleted(email: String)
    /**
     * This returns a read-only List, while showEmails below takes an ArrayList.
     */
    fun getEmails(): List<Email>
    fun showEmpty()
    fun showMessage(errorMessage: String, message: String)
    fun showEmailOptions(email: String, number: Int)
    /**
     * The parameter is ArrayList rather than List, so a plain List has to be copied before it is
     * passed.
     */
    fun showEmails(emails: ArrayList<Email>)
    fun hideProgress()
}
