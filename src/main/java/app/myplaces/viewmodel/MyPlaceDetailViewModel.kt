/*
 * Holds the state for a single client's detail screen and revokes that client's access. A caller
 * stores the chosen client with selectClient and forwards screen and tap tracking to the analytics
 * manager. It then calls revokeAccess, which runs the revoke use case inside the view model's
 * coroutine scope through launch. Results reach the screen only through LiveData. revokeStates
 * switches a loading flag on and off around the call, and then either customErrors receives the
 * failed response or screenStates receives Done.
 */
package app.myplaces.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obderex.mobile.obderex_android_app.managers.analytics.AnalyticsManager
import app.operation.async.OperationTasks
import app.ui.delegate.ScopedViewModel
import com.obderex.mobile.obderex_android_app.data.models.uiModels.Biometric
import com.obderex.mobile.obderex_android_app.data.models.uiModels.CustomError
import com.obderex.mobile.domain.models.Client
import com.obderex.mobile.usecases.RevokeClient
import kotlinx.coroutines.launch

class MyPlaceDetailViewModel(
    private val analyticsManager: AnalyticsManager,
    private val revokeClientUseCase: RevokeClient,
    private val operationAsyncTasks: OperationTasks

) : ScopedViewModel() {

    private val screenState = MutableLiveData<ScreenState>()
    val screenStates: LiveData<ScreenState>
        get() = screenState

    private val customErrorState = MutableLiveData<CustomError>()
    val customErrors: LiveData<CustomError>
        get() = customErrorState

    private val biometricState = MutableLiveData<Biometric>()
    val biometrics: LiveData<Biometric>
        get() = biometricState

    private val clientState = MutableLiveData<Client?>()

    private val revokeState = MutableLiveData<RevokeState>()
    val revokeStates: LiveData<RevokeState>
        get() = revokeState

    fun selectClient(client: Client) {
        clientState.value = client
    }

    fun trackScreen(screenTitle: String, clientDescription: String, sendImmediately: Boolean) {
        analyticsManager.trackScreen(screenTitle, clientDescription, sendImmediately)
    }

    fun trackRevokeTap(clientId: String?) {
        analyticsManager.trackEvent(
            AnalyticsManager.AppConstants.revokeAccessEvent(),
            AnalyticsManager.AnalyticsEvent.ClientEvent(clientId, AnalyticsManager.AppConstants.revokeAccessAction())
        )
    }

    fun revokeAccess(client: Client) {
        launch {
            // Loading(true) is posted before the suspending call so the screen can show progress
            // while the revoke runs.
            revokeState.value = RevokeState.Loading(true)
            val response = revokeClientUseCase(client)
            // On failure the whole response is wrapped in CustomError.LibraryCall and screenState
            // is left untouched, so the screen stays open. Both branches clear the loading flag
            // before posting the outcome.
            if (response.hasError()) {
                revokeState.value = RevokeState.Loading(false)
                customErrorState.value = CustomError.LibraryCall(response)
            } else {
                revokeState.value = RevokeState.Loading(false)
                screenState.value = ScreenState.Done
            }
        }
    }

    /**
     * Done is the only screen state, and it is emitted only after a successful revoke.
     */
    sealed class ScreenState {
        object Done : ScreenState()
    }

    /**
     * show is true while a revoke is in flight and false once it ends, whether it failed or
     * succeeded.
     */
    sealed class RevokeState {
        data class Loading(val show: Boolean) : RevokeState()
    }

}
