/*
 * Presenter for a card-protection enrollment screen that turns the results of use cases and async
 * operation tasks into calls on the view's proceed, onCloseRequested, openWebView and error
 * methods. initializePresenter stores the useCredentials flag, clears stored Kineox credentials
 * when that flag is true, then checks availability before logging analytics and opening the web
 * view. saveCredentials reads that flag: it saves the credentials, reads them back and requests an
 * access token, proceeding only if every step succeeds. getOperationTask chains into
 * sendOperationTask on success, and errors from either go to the view's paymentRepository.
 */
package app.ui.presenters.payments

import com.obderex.mobile.obderex_android_app.managers.analytics.AnalyticsManager
import app.mvp.enrollment.contracts.BlindaTuTarjetaPresenterContract
import app.mvp.enrollment.contracts.BlindaTuTarjetaView
import app.mvp.presenter.BasePresenter
import app.operation.async.OperationTasks
import com.obderex.mobile.domain.models.AbstractResponse
import com.obderex.mobile.domain.models.Client
import com.obderex.mobile.usecases.ClearKineoxCredentials
import com.obderex.mobile.usecases.GetKineoxAccessToken
import com.obderex.mobile.usecases.GetKineoxCredentials
import com.obderex.mobile.usecases.SaveKineoxCredentials
import kotlinx.coroutines.launch

class BlindaTuTarjetaPresenter(
    private val analyticsManager: AnalyticsManager,
    private val operationAsyncTasks: OperationTasks,
    private val saveCredentialsUseCase: SaveKineoxCredentials,
    private val getKineoxCredentials: GetKineoxCredentials,
    private val clearKineoxCredentials: ClearKineoxCredentials,
    private val getKineoxAccessToken: GetKineoxAccessToken
) : BasePresenter<BlindaTuTarjetaView>(),
    BlindaTuTarjetaPresenterContract {

    /**
     * Defaults to true, so saveCredentials takes the saving path if it runs before
     * initializePresenter has stored a value.
     */
    private var useCredentials : Boolean = true

    /**
     * Only an error callback is passed, so a successful cancel triggers no view change here.
     */
    override fun cancelOperationTask() {

        launch {
            operationAsyncTasks.cancelOperation(
                onError = { response : AbstractResponse ->
                    showError(response)
                }
            )
        }
    }

    override fun onNoCredentials() {
        view?.onCloseRequested()
    }

    /**
     * Example: with useCredentials false the view proceeds even for a null argument; with it true,
     * a null argument skips the let block and the view is asked to close.
     */
    override fun saveCredentials(credentials: String?) {
        launch {

            if(!shouldUseCredentials()) {
                view?.proceed()
                return@launch
            }
            credentials?.let {
              // A failed save clears stored credentials and closes before any token is requested.
              val credentialsSaved = saveCredentialsUseCase(it).isSuccessful()
                if(!credentialsSaved) {
                    clearKineoxCredentials()
                    view?.onCloseRequested()
                }else {
                    // The token request uses the credentials read back from storage, not the
                    // argument string.
                    val savedCredentials = getKineoxCredentials.invoke()

                    val kineoxAccessToken = getKineoxAccessToken(savedCredentials)
                    if(!kineoxAccessToken.hasError()) {
                        view?.proceed()
                    }else {
                        // A token error ends the same way as a failed save: credentials cleared,
                        // view closed.
                        clearKineoxCredentials()
                        view?.onCloseRequested()
                    }
                }
            }
            // Reached with a null argument, when the let block was skipped
            if (credentials == null) view?.onCloseRequested()
        }
    }

    override fun initializePresenter(usingProtectX : Boolean) {

        launch {

            // The flag is set first, so saveCredentials follows this choice once this coroutine
            // has run.
            setUseCredentials(usingProtectX)

            // Both branches end in the same availability check; only the true branch clears stored
            // credentials first.
            if(!usingProtectX) {
                checkNetworkAndProceed()
            }else {
                clearKineoxCredentials()
                checkNetworkAndProceed()
            }
        }






    }

    fun shouldUseCredentials() : Boolean {
        return useCredentials
    }


    fun checkNetworkAndProceed() {
        // With no attached view nothing runs, so no event is logged and nothing opens.
        view?.let { blindaTuTarjetaview ->

            blindaTuTarjetaview.biometricChecker.checkAvailability().subscribe {
                hasNetwork ->
                if(hasNetwork == true) {
                    analyticsManager.logEvent(AnalyticsManager.BLINDA_TU_TARJETA_EVENT)
                    view?.openWebView()
                }else {
                    view?.paymentRepository?.showNetworkError()
                }
            }
        }
    }

    fun setUseCredentials(state : Boolean) {
        useCredentials = state
    }


    override fun sendOperationTask() {

        launch {
            operationAsyncTasks.sendOperation(

                ok = true,

                onSuccess = {
                    onOperationSucceeded()
                },

                onError = { response ->
                    showError(response)
                },

                onFailure = {
                    onOperationError()
                },
            )
        }


    }



    /**
     * The client and challenge are not read; receiving them only starts sendOperationTask,
     * chaining get into send.
     */
    fun showFingerPrintDialog(client: Client, challenge: String?) {
        sendOperationTask()
    }



    fun setLoading(state: Boolean) {

    }

    override fun getOperationTask() {

        setLoading(false)

        // Countdown length in seconds, picked at random between 45 and 60
        val seconds = (45..60).random()
        view?.onProgressChanged(seconds)

        launch {
            operationAsyncTasks.getOperation(
                onError = { response ->
                    showError(response)
                },

                onSuccess = { client, challenge ->
                    showFingerPrintDialog(client, challenge)
                },

                onFailure = {
                    onOperationError()
                },
                skipVerify = isViewAttached
            )
        }

    }

    private fun onOperationError(){
        view?.onCloseRequested()
    }

    private fun onOperationSucceeded(){
        view?.proceed()
    }

    private fun showError(response: AbstractResponse) {
        view?.paymentRepository?.handleResponseError(response)
    }

}
