/*
 * Connects an email screen to use cases for adding an email, pending operations, biometric prompts
 * and analytics, and forwards every result back to the attached view. Most entry points run their
 * work in a coroutine from launch and deliver results through presenter callbacks. Each callback
 * reads the current view and does nothing if none is attached. sendEmail adds an email inside the
 * view's refresh action, shows a loading state while it runs, and chooses between a success path
 * and several error dialogs.
 */
package app.presenter.emails

import com.obderex.mobile.obderex_android_app.managers.analytics.AnalyticsManager
import app.mvp.presenter.BasePresenter
import app.ui.email.AddEmailFragment
import app.ui.email.VerifyEmailFragment
import app.operation.async.OperationTasks
import app.ui.profile.email.EmailScreenContract
import app.ui.profile.email.EmailScreenView
import com.obderex.mobile.obderex_android_app.ui.util.helpers.launchWithLoadingB
import com.obderex.mobile.domain.models.AbstractResponse
import com.obderex.mobile.domain.models.Client
import com.obderex.mobile.domain.models.Email
import com.obderex.mobile.usecases.AddEmail
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class AddEmailPresenter(
    private val analyticsManager: AnalyticsManager,
    private val addEmailUseCase: AddEmail,
    private val operationAsyncTasks: OperationTasks
) : BasePresenter<EmailScreenContract>(), EmailScreenView {
    override fun cancelOperationTask() {
        launch {
            // Any cancellation failure is shown through showError as an error dialog.
            operationAsyncTasks.cancelOperation(this@AddEmailPresenter::showError)
        }
    }

    override fun showVerifyEmail(
        verifyEmailFragment: VerifyEmailFragment,
        containerId: Int
    ) {
        view?.dialogManager()?.replaceFragment(verifyEmailFragment, containerId, "Verify")
    }

    override fun showAddEmail(addEmailFragment: AddEmailFragment, containerId: Int) {
        view?.dialogManager()?.replaceFragment(addEmailFragment, containerId, "Add")
    }

    override fun showAuthentication(title: String, message: String) {
        // Only a successful authentication saves the email; the middle callback ignores its event,
        // and the last one cancels the screen.
        view?.fingerprintDialogManager()?.authenticate(
            title,
            message,
            { view?.saveEmail() },
            {},
            { view?.onCancel() }
        )
    }

    override fun sendOperationTask() {
        launch {
            // Success, error response and operation failure each map to a different view callback
            // below.
            operationAsyncTasks.sendOperation(
                true,
                this@AddEmailPresenter::onOperationSucceeded,
                this@AddEmailPresenter::showError,
                this@AddEmailPresenter::onOperationError
            )
        }
    }

    private fun onOperationError() {
        view?.onOperationError()
    }

    private fun onOperationSucceeded() {
        view?.onOperationSucceeded()
    }

    private fun showError(abstractResponse: AbstractResponse) {
        view?.dialogManager()?.showErrorDialog(abstractResponse)
    }

    override fun trackEmailScreen() {
        analyticsManager.track(AnalyticsManager.AppConstants.emailScreenName())
    }

    override fun getOperationTask() {
        launch {
            // The attachment state is read when the coroutine body runs, and a fetched operation
            // leads to showFingerPrintDialog.
            operationAsyncTasks.getOperation(
                this@AddEmailPresenter::showError,
                this@AddEmailPresenter::showFingerPrintDialog,
                this@AddEmailPresenter::onOperationError,
                isViewAttached
            )
        }
    }

    override fun sendEmail(emailAddress: String) {
        // The view is read once, so the later callbacks use this same instance; with no view
        // attached, nothing is sent.
        val screenView = view
        screenView?.let {
            screenView.emailActions().refresh {
                val email = Email(0, emailAddress, false, false)
                // The call runs in launchWithLoadingB together with screenView, so the use-case
                // call below is not made directly on this thread.
                launchWithLoadingB(this, screenView) {
                    val emailResponseData = addEmailUseCase.invoke(email)
                    if (emailResponseData.isSuccessful()) {
                        analyticsManager.track(AnalyticsManager.AppConstants.emailAddedEvent())
                        screenView.onEmailAdded()
                    } else {
                        if (emailResponseData.hasError()) {
                            try {
                                // The error string is parsed as JSON and its "code" field is read;
                                // an error of {"code":"USER-002"} opens the emails-used dialog.
                                val errorResponse =
                                    JSONObject(emailResponseData.error!!).get("code")
                                if (errorResponse == "USER-002") {
                                    screenView.dialogManager().showEmailsUsedDialog()
                                } else {
                                    screenView.dialogManager().showErrorDialog(emailResponseData)
                                }
                            } catch (exception: JSONException) {
                                screenView.dialogManager().showErrorDialog(emailResponseData)
                            }
                        } else {
                            screenView.dialogManager().showErrorDialog(emailResponseData)
                        }
                    }
                }
            }
        }
    }

    override fun setLoadingState(isLoading: Boolean) {
        // The loading flag is passed on as the result of the view's email action.
        view?.emailActions()?.finishWithResult(isLoading)
    }

    override fun onDestroyView() {}

    /**
     * This is public and is called back from getOperationTask with the fetched client and message.
     */
    fun showFingerPrintDialog(client: Client, message: String?) {
        view?.fingerprintDialogManager()?.startBiometric(client, message)
    }

}
