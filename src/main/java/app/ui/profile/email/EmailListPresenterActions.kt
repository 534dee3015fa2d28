package app.ui.profile.email

import com.obderex.mobile.domain.models.Email

interface EmailListPresenterActions {
    fun setLoading(isLoading: Boolean)
    fun setEmails(emails: List<Email>)
    fun confirmAction(function: () -> Unit)
    /**
     * This takes email strings, unlike setEmails, which takes Email models.
     */
    fun setEmailValues(emails: ArrayList<String>)
}
