package app.ui.profile.email

import app.presentation.screens.base.ScreenView
import app.ui.email.AddEmailFragment
import app.ui.email.VerifyEmailFragment

interface EmailScreenView : ScreenView<EmailScreenContract> {
    fun showMessage(errorMessage: String, message: String)
    /**
     * The Int request code goes with the fragment and lets the result be matched later.
     */
    fun openVerifyEmail(verifyEmailFragment: VerifyEmailFragment, requestEmailCode: Int)
    fun openAddEmail(addEmailFragment: AddEmailFragment, requestEmailCode: Int)
    /**
     * There is a separate hide call besides setSaving(false); the interface does not require the
     * two to match.
     */
    fun hideSaving()
    fun setSaving(isSaving: Boolean)
    fun setEmailText(s: String)
}
