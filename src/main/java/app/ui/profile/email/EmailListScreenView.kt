package app.ui.profile.email

import app.presentation.screens.base.ScreenView
import com.obderex.mobile.domain.models.Email
import com.obderex.mobile.obderex_android_app.ui.views.operations.OperationsContract

/** What the edit-emails screen asks of its presenter (EditEmailsPresenter). */
interface EmailListScreenView : ScreenView<EmailListScreenContract>,
    OperationsContract.OperationsPresenter<EmailListScreenContract> {
    /** The edited list, default first; the adapter shows it. */
    val emails: MutableList<Email>
    fun trackEditEmailsEvent()
    fun onEmailsLoaded(emailList: ArrayList<Email>)
    /**
     * The position is where the address is in the list; it moves to the top.
     */
    fun setDefaultEmail(email: String, index: Int)
    fun deleteEmail(email: String)
    fun onCloseRequested()
    fun showBiometricPrompt(title: String, message: String)
    /** Sends the whole edited list. */
    fun save()
    fun onDetach()
}
