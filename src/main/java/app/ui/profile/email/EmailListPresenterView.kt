package app.ui.profile.email

import app.presentation.screens.base.ScreenView
import com.obderex.mobile.domain.models.Email
import com.obderex.mobile.obderex_android_app.ui.views.operations.OperationsContract

/**
 * What the emails list screen asks of its presenter (EmailsPresenter): load the list, open the
 * add or edit screen, and the operation steps every operation screen runs.
 */
interface EmailListPresenterView : ScreenView<EmailListPresenterContract>,
    OperationsContract.OperationsPresenter<EmailListPresenterContract> {
    fun trackScreen()
    fun refreshEmails()
    /** Opens the add screen with the addresses already there. */
    fun showEmailAddresses()
    /** Opens the edit screen with the current list. */
    fun updateEmailsView()
    fun getEmails(): List<Email>
    fun onViewDetached()
}
