/*
 * Drives the home dashboard's device linking, biometric results and operation handling.
 * startLinking reads the stored deep-link token, clears the stored copy and hands the token to
 * linkDevice, which serializes it and calls the link use case. A successful link starts a GET
 * operation through the presenter delegate, whose callback turns filter and retry errors into
 * error events. Results reach the UI only through the state, error and biometric LiveData streams,
 * written with postValue so that coroutines can update them. attachView initializes the delegate,
 * passing this view model as both the coroutine scope and the account screen.
 */
package app.home.presenter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obderex.mobile.obderex_android_app.managers.analytics.AnalyticsManager
import app.mvp.enrollment.MyIdsPresenter
import com.obderex.mobile.obderex_android_app.ui.enrollment.account.AccountScreen
import app.operation.async.OperationTasks
import app.operation.async.OperationTasksImpl
import app.ui.delegate.OperationDelegateImpl
import app.ui.delegate.ScopedViewModel
import app.ui.dialogs.DialogManager
import com.obderex.mobile.obderex_android_app.application.BioApp
import com.obderex.mobile.obderex_android_app.data.models.uiModels.Biometric
import com.obderex.mobile.obderex_android_app.data.models.uiModels.CustomError
import com.obderex.mobile.obderex_android_app.managers.biometrics.FingerprintDialogManager
import com.obderex.mobile.obderex_android_sdk.utils.myLog
import com.obderex.mobile.domain.models.AbstractResponse
import com.obderex.mobile.domain.models.Client
import com.obderex.mobile.domain.models.Token
import com.obderex.mobile.usecases.ClearPreferences
import com.obderex.mobile.usecases.ClearSharedPreferences
import com.obderex.mobile.usecases.GetTokenDeeplink
import com.obderex.mobile.usecases.LinkDevice
import com.obderex.mobile.usecases.SetBiometricCancelled
import com.obderex.mobile.usecases.SetIsFirstOpen
import com.obderex.mobile.usecases.SetTokenDeeplink
import com.obderex.mobile.usecases.UpdateKeys
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DashboardViewModel(
    private val analyticsManager: AnalyticsManager,
    private val linkDeviceUseCase: LinkDevice,
    private val setTokenDeeplink: SetTokenDeeplink,
    private val getTokenDeeplink: GetTokenDeeplink,
    private val updateKeysUseCase: UpdateKeys,
    private val clearPreferencesUseCase: ClearPreferences,
    @Suppress("UNUSED_PARAMETER") clearSharedPreferences: ClearSharedPreferences,
    private val operationAsyncTasks: OperationTasks,
    private val setBiometricCancelled: SetBiometricCancelled,
    val setIsFirstOpen: SetIsFirstOpen
) : ScopedViewModel(), AccountScreen {

    /**
     * Owns the current client and the operation tasks; every method in the Delegation region
     * forwards here.
     */
    private val presenterDelegate = OperationDelegateImpl<MyIdsPresenter>()

    private val stateMutable = MutableLiveData<DashboardState>()
    val state: LiveData<DashboardState> = stateMutable

    private val errorMutable = MutableLiveData<CustomError>()
    val error: LiveData<CustomError> = errorMutable

    private val biometricMutable = MutableLiveData<Biometric>()
    val biometric: LiveData<Biometric> = biometricMutable

    private val biometricAvailable: Boolean = true

    /**
     * Set from storage by startLinking and kept after the stored copy is cleared, so it still
     * holds the last token read.
     */
    var token: String? = null

    /**
     * Launches the key update and returns at once; success posts nothing. Either spelling of the
     * invalid-token error clears preferences, marks the user not enrolled and posts ResetUser; any
     * other error posts LibraryCall wrapping the whole result.
     */
    private fun checkUpdate() {
        launch {
            val either = updateKeysUseCase()
            if (either.hasError()) {
                if (either.error == "Invalid_token" || either.error == "INVALID_TOKEN_ERROR") {
                    clearPreferencesUseCase()
                    BioApp.instance.setUserEnrolled(false)
                    errorMutable.postValue(CustomError.ResetUser)
                } else {
                    errorMutable.postValue(CustomError.LibraryCall(either))
                }
            }
        }
    }


    /**
     * Sends the link use case a serialized Token object rather than the bare token string.
     */
    private fun buildTokenJson(tokenValue: String): String {
        val token = Token()
        token.token = tokenValue
        return Gson().toJson(token)
    }

    fun onStart() {}

    fun onStop() {}

    /**
     * Posts ClientDeepLink(true, client) only when the delegate has a current client, but posts
     * DialogSuccess in every case; onBiometricError follows the same pattern with false and
     * BiometricError.
     */
    fun onBiometricSuccess() {
        getCurrentClient()?.let {
            stateMutable.postValue(DashboardState.ClientDeepLink(true, it))
        }
        biometricMutable.postValue(Biometric.DialogSuccess)
    }

    fun onBiometricError() {
        getCurrentClient()?.let {
            stateMutable.postValue(DashboardState.ClientDeepLink(false, it))
        }
        biometricMutable.postValue(Biometric.BiometricError)
    }

    fun isBiometricAvailable(): Boolean = biometricAvailable

    fun attachView(
        dialogCustomManager: DialogManager,
        biometricsDialogManager: FingerprintDialogManager
    ) {
        attachPresenter(
            this, this, dialogCustomManager,
            biometricsDialogManager,
            operationAsyncTasks
        )
    }

    /**
     * checkUpdate only launches a coroutine, so the key update runs alongside linking rather than
     * before it.
     */
    fun startLinking() {
        checkUpdate()

        token = getTokenDeeplink()

        if (!token.isNullOrEmpty()) {
            // Clears the stored token before linking, so the same deep link is not consumed twice.
            setTokenDeeplink("")
            linkDevice(token, true)
        } else {
            stateMutable.postValue(DashboardState.MissingToken)
        }
    }

    /**
     * A null token does nothing. isStarting is passed on to the use case and also suppresses
     * OperationError, so a failure reached from startLinking shows only in the log.
     */
    fun linkDevice(deeplinkToken: String?, isStarting: Boolean) {
        if (deeplinkToken != null) {
            launch {
                val tokenJson = buildTokenJson(deeplinkToken)
                val result = linkDeviceUseCase(tokenJson, isStarting)
                // Linking counts as done only when the result is successful and also carries no
                // error.
                if (result.isSuccessful() && !result.hasError()) {
                    handleOperation(OperationTasksImpl.Companion.TaskType.GET)
                } else {
                    // An invalid token posts InvalidToken and leaves the stored token as it is.
                    // Any other failure clears the stored token, logs the result and, when the
                    // call was not made at startup, posts OperationError.
                    when (result.error){
                        "Invalid_token",
                        "INVALID_TOKEN_ERROR" ->
                            stateMutable.postValue(DashboardState.InvalidToken)

                        else -> {
                            setTokenDeeplink("")
                            myLog(
                                "BaseMvpActivity",
                                "LinkDeviceTask failed: result = $result"
                            )
                            if (!isStarting) {
                                errorMutable.postValue(CustomError.OperationError)
                            }
                        }
                    }
                }
            }
        }
    }

    //region Delegation
    fun attachPresenter(
        presenter: CoroutineScope,
        view: AccountScreen,
        dialogCustomManager: DialogManager,
        biometricsDialogManager: FingerprintDialogManager,
        operationAsyncTasks: OperationTasks
    ) = presenterDelegate.initialize(
        presenter,
        view,
        dialogCustomManager,
        biometricsDialogManager,
        operationAsyncTasks
    )

    /**
     * May return null, so callers use ?.let and skip the client-dependent post.
     */
    fun getCurrentClient() = presenterDelegate.getClient()

    /**
     * Hands the delegate a scope and a callback that receives the failing response.
     */
    fun startOperation(context: CoroutineScope, showError: (AbstractResponse) -> Unit) =
        presenterDelegate.getOperationTaskByFilter(context, showError)

    fun sendOperation() = presenterDelegate.sendOperationTask()

    fun cancelOperation() = presenterDelegate.cancelOperationTask()
    //endregion

    //region Analytics
    fun trackMenuEvent(typeMenu: String, menuItem: String?) =
        analyticsManager.trackEvent(
            typeMenu,
            AnalyticsManager.AnalyticsEvent.MenuEvent(menuItem)
        )

    /**
     * The event takes statusQr first and qrStatus second, the reverse of this method's parameter
     * order.
     */
    fun trackQrStatus(qrStatus: Boolean?, statusQr: String) {
        analyticsManager.trackEvent(
            AnalyticsManager.AppConstants.qrStatusEventName(),
            AnalyticsManager.AnalyticsEvent.QrStatusEvent(
                statusQr,
                qrStatus
            )
        )
    }
    //endregion

    fun resetBiometricCancelled() {
        setBiometricCancelled(false)
    }

    /**
     * GET runs with this view model as its scope. Only BLOCKED_BY_FILTER and MANY_RETRIES become
     * error events; other errors from the callback are dropped. SEND and CANCEL are forwarded, and
     * any other type is ignored.
     */
    fun handleOperation(type: OperationTasksImpl.Companion.TaskType) {
        when (type) {
            OperationTasksImpl.Companion.TaskType.GET -> {
                startOperation(this) {
                    if (it.error == "BLOCKED_BY_FILTER") {
                        errorMutable.postValue(CustomError.BlockedByFilter)
                    } else if (it.error == "MANY_RETRIES") {
                        errorMutable.postValue(CustomError.ManyRetries)
                    }
                }
            }
            OperationTasksImpl.Companion.TaskType.SEND -> sendOperation()
            OperationTasksImpl.Companion.TaskType.CANCEL -> cancelOperation()
            else -> {
            }
        }
    }

    /**
     * One-shot dashboard outcomes: a deep-link result for a client, no stored token, or a token
     * the server rejected.
     */
    sealed class DashboardState {
        data class ClientDeepLink(val success: Boolean, val client: Client) : DashboardState()
        object MissingToken : DashboardState()
        object InvalidToken : DashboardState()
    }
}
