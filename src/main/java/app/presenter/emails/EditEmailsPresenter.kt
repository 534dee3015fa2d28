/*
 * Presenter for a screen that edits a user's email list. It keeps a working list, which is edited
 * and sent, next to a snapshot of the last load; each edit compares the two to set the save
 * button. onEmailsLoaded must run before editing so both lists start in the same order. save
 * passes the working list to the update use case, and the operation-task methods hand the
 * presenter's callbacks to OperationTasks inside coroutines.
 */
package app.presenter.emails

import com.obderex.mobile.obderex_android_app.ui.util.helpers.launchWithLoadingB
import com.obderex.mobile.domain.models.AbstractResponse
import com.obderex.mobile.domain.models.Client
import com.obderex.mobile.domain.models.Email
import com.obderex.mobile.usecases.UpdateUserEmails
import com.obderex.mobile.obderex_android_app.managers.analytics.AnalyticsManager
import app.mvp.presenter.BasePresenter
import app.operation.async.OperationTasks
import app.ui.profile.email.EmailListScreenContract
import app.ui.profile.email.EmailListScreenView
import kotlinx.coroutines.launch
import java.util.Collections

class EditEmailsPresenter(
    private val analyticsManager: AnalyticsManager,
    private val updateUserEmailsUseCase: UpdateUserEmails,
    private val operationAsyncTasks: OperationTasks
) : BasePresenter<EmailListScreenContract>(),
    EmailListScreenView {


    /**
     * Working list: deletes and default changes apply here, and save sends it.
     */
    public override val emails = mutableListOf<Email>()
    /**
     * Snapshot from the last load, used only as the comparison baseline in isUnchanged.
     */
    private val initialEmails = mutableListOf<Email>()

    // True while the edited list still equals the loaded one
    private fun isUnchanged() = emails == initialEmails
    /**
     * Collections.swap throws IndexOutOfBoundsException if either index is outside the list.
     */
    private fun swapEmails(from: Int, to: Int) {
        Collections.swap(emails, from, to)
        updateSaveButtonState()
        view?.onEmailMoved(from, to)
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

    private fun notifyNothingToSend() {
        view?.exitScreen()
    }

    /**
     * The button is enabled only while the working list differs from the snapshot.
     */
    private fun updateSaveButtonState() {
        if (!isUnchanged()) {
            view?.updateAddButton(true)
        } else {
            view?.updateAddButton(false)
        }
    }

    override fun cancelOperationTask() {
        launch {
            operationAsyncTasks.cancelOperation(::showError)
        }
    }

    /**
     * The previous default is cleared before the matching address is flagged, so at most one of
     * these two changes leaves a default set. Then the item at index moves to the front. With
     * index 2, that item goes to 0 and the old first item goes to 2. The code does not check that
     * index belongs to email.
     */
    override fun setDefaultEmail(email: String, index: Int) {
        view?.dialogManager?.showDefaultEmailsDialog()
        emails.firstOrNull { it.isDefault }?.apply { isDefault = false }
        emails.firstOrNull { it.email == email }
            ?.apply { isDefault = true }

        swapEmails(index, 0)
    }

    override fun deleteEmail(email: String) {
        // Removal runs only in the dialog callback. If no address matches, nothing is removed, but
        // the button state and refresh still run.
        view?.dialogManager?.showDeleteEmailDialog {
            emails.firstOrNull { it.email == email }
                ?.also {
                    emails.remove(it)
                }
            updateSaveButtonState()
            view?.refreshEmails()
        }
    }

    override fun onCloseRequested() {
        // Edited lists get the exit-without-saving dialog; unchanged ones close at once.
        if (!isUnchanged()) {
            view?.dialogManager?.showExitWithoutChangesDialog()
        } else {
            notifyNothingToSend()
        }
    }

    override fun onDetach() {

    }

    override fun sendOperationTask() {
        launch {
            operationAsyncTasks.sendOperation(
                true,
                ::onOperationSucceeded,
                ::showError,
                ::onOperationError
            )
        }
    }

    override fun trackEditEmailsEvent() {
        analyticsManager.trackEvent(AnalyticsManager.editEmailsEvent())
    }

    override fun onEmailsLoaded(emailList: ArrayList<Email>) {
        // sortedBy puts false before true, so defaults come first, and the sort is stable. For
        // example, [a, b(default), c] becomes [b, a, c].
        emailList.sortedBy { !it.isDefault }
            .also { list ->
                initialEmails.clear()
                initialEmails.addAll(list)

                emails.clear()
                emails.addAll(list)
            }

        view?.refreshList()
    }

    override fun getOperationTask() {
        launch {
            // isViewAttached is read once, when the coroutine starts.
            operationAsyncTasks.getOperation(
                ::showError,
                ::showFingerPrintDialog,
                ::onOperationError,
                isViewAttached
            )
        }
    }

    fun setSaveEnabled(enabled: Boolean) {
        view?.actions?.finishWithResult(enabled)
    }

    override fun save() {
        view?.actions?.refresh {
            // view!! throws if the view is gone by the time the refresh callback runs.
            launchWithLoadingB(view!!) {
                val data = updateUserEmailsUseCase(emails)

                // On success, the event is logged and the screen finishes with result true. Both
                // failure branches show the same error handling.
                if (data.isSuccessful()) {
                    analyticsManager.trackEvent(AnalyticsManager.emailsSavedEvent())
                    setSaveEnabled(true)

                } else if(data.hasError()){
                    view?.dialogManager?.handleResponseError(data)
                } else {
                    view?.dialogManager?.handleResponseError(data)
                }
            }
        }
    }

    /**
     * The first callback opens add-email, the second does nothing, and the third reports the
     * update.
     */
    override fun showBiometricPrompt(title: String, message: String) {
        view
            ?.fingerprintDialogManager
            ?.authenticate(
                title,
                message,
                { view?.onAddEmail() },
                {},
                { view?.onEmailsUpdated() }
            )
    }

    fun showFingerPrintDialog(client: Client, message: String?) {
        view
            ?.fingerprintDialogManager
            ?.startBiometric(client, message)
    }
}
