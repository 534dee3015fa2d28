/*
 * Presents a user's email addresses: it loads them through a use case, keeps a copy with default
 * addresses first in a shared list, and passes that list to the view. A second use case decides
 * whether the view shows that another address can be added, and a refresh runs both loads. Get,
 * send and cancel operation calls run in coroutines through OperationTasks. Their callbacks send
 * errors to the view's dialog manager, results to the view, and fingerprint prompts to the
 * biometric manager. Every view call uses a safe call, so nothing happens while the view is null.
 */
package app.presenter.emails

import com.obderex.mobile.domain.models.AbstractResponse
import com.obderex.mobile.domain.models.Client
import com.obderex.mobile.domain.models.Email
import com.obderex.mobile.usecases.GetUserEmails
import com.obderex.mobile.usecases.HasReachedLimitToAddEmail
import com.obderex.mobile.obderex_android_app.managers.analytics.AnalyticsManager
import app.mvp.presenter.BasePresenter
import app.operation.async.OperationTasks
import app.ui.profile.email.EmailListPresenterContract
import app.ui.profile.email.EmailListPresenterView
import kotlinx.coroutines.launch

class EmailsPresenter(
    private val analyticsManager: AnalyticsManager,
    private val hasReachedLimitToAddEmailUseCase: HasReachedLimitToAddEmail,
    private val getUserEmailsUseCase: GetUserEmails,
    private val operationAsyncTasks: OperationTasks
) : BasePresenter<EmailListPresenterContract>(),
    EmailListPresenterView {

    /**
     * Shared state: getEmailsForUser replaces its whole content, while showEmailAddresses,
     * updateEmailsView and getEmails read it, and getEmails hands out this same mutable instance.
     */
    private val emails = mutableListOf<Email>()

    // Default emails first
    private inner class EmailsDefaultComparator : Comparator<Email> {
        // Negating isDefault sorts false before true, so default addresses come first; sortedWith
        // is stable, so for example [b, a(default), c] becomes [a, b, c].
        override fun compare(o1: Email, o2: Email): Int = compareValues(!o1.isDefault, !o2.isDefault)
    }

    private fun onOperationError() {
        view?.onOperationError()
    }

    private fun onOperationSucceeded() {
        view?.onOperationSucceeded()
    }

    private fun showError(response: AbstractResponse) {
        view?.dialogManager?.handleResponseError(response)
    }

    override fun cancelOperationTask() {
        launch {
            operationAsyncTasks.cancelOperation(::showError)
        }
    }

    override fun showEmailAddresses() {
        analyticsManager.trackEvent(AnalyticsManager.emailsEvent, null)
        // Sends the view a new ArrayList holding only the address strings, not the Email objects.
        val emailAddresses = ArrayList(emails.map { it.email })
        view?.actions?.addNewEmail(emailAddresses)
    }

    override fun sendOperationTask() {
        launch {
            operationAsyncTasks.sendOperation(
                ok = true,
                onSuccess = ::onOperationSucceeded,
                onError = ::showError,
                onFailure = ::onOperationError
            )
        }
    }

    override fun onViewDetached() {
        // Do nothing
    }

    override fun updateEmailsView() {
        view?.actions?.showEmails(emails)
    }

    override fun trackScreen() {
        analyticsManager.trackScreen(AnalyticsManager.emailsScreen)
    }

    override fun getOperationTask() {
        launch {
            operationAsyncTasks.getOperation(
                ::showError,
                ::showFingerPrintDialog,
                ::onOperationError,
                isViewAttached
            )
        }
    }

    fun setLoading(loading: Boolean) {
        view?.actions?.setLoading(loading)
    }

    fun getEmailsForUser() {
        launch {

            val list = getUserEmailsUseCase()

            // A single element that carries an error is treated as the failure response rather
            // than as an email, and each of its error handlers clears the loading state.
            if (list.size == 1 && list.first().hasError()) {

                view?.dialogManager?.handleResponseError(list.first(), otherErrorFunction = { setLoading(false) },
                    httpConnectionErrorFunction = { setLoading(false) },
                    httpServerErrorFunction = { setLoading(false) }
                )

            } else {

                val sortedList = list.sortedWith(EmailsDefaultComparator())

                // This runs only on success, so after an error the list loaded earlier stays in
                // place.
                emails.apply {
                    clear()
                    addAll(sortedList)
                }

                view?.showEmails(sortedList)
            }
        }
    }

    override fun refreshEmails() {
        // The two loads launch separate coroutines, so their results can reach the view in either
        // order.
        view?.actions?.refresh {
            getEmailsForUser()
            hasReachedLimitToAddEmail()
        }
    }

    fun hasReachedLimitToAddEmail() {
        launch {

            val response = hasReachedLimitToAddEmailUseCase()

            // The error check comes first; a response that is neither errored nor successful leads
            // to showCannotAddEmail.
            when {
                response.hasError() -> view?.dialogManager?.handleResponseError(response, otherErrorFunction = { setLoading(false) },
                    httpConnectionErrorFunction = { setLoading(false) },
                    httpServerErrorFunction = { setLoading(false) }
                )
                response.isSuccessful() -> view?.showCanAddEmail()
                else -> view?.showCannotAddEmail()
            }
        }
    }

    fun showFingerPrintDialog(client: Client, operation: String?) {
        view?.fingerprintDialogManager?.startBiometric(client, operation)
    }

    override fun getEmails(): MutableList<Email> = emails
}
