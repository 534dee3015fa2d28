/*
 * Builds the home screen's state, links this device with a token, and reports the outcome to
 * observers through LiveData. getHomeState loads the profile item and a single banner item the
 * first time it is read. linkDevice turns the token into JSON and calls LinkDevice inside a
 * coroutine. On success it sets BioApp.isPasswordLess and starts the GET task through
 * handleAction, which turns the task's error codes into LinkResult values. attachDialogs hands
 * this view model, as both coroutine scope and AccountScreen, to the operation delegate along with
 * the dialog managers; runTask, sendRequest and cancelTasks forward to that same delegate
 * instance.
 */
package app.home.presenter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.application.BioApp
import com.obderex.mobile.obderex_android_app.data.models.uiModels.ProfileItem
import com.obderex.mobile.obderex_android_app.managers.biometrics.FingerprintDialogManager
import com.obderex.mobile.obderex_android_app.ui.activities.dashboard.ui.home.HomeItem
import com.obderex.mobile.obderex_android_app.ui.util.ResourceProvider
import com.obderex.mobile.obderex_android_sdk.utils.myLog
import com.obderex.mobile.domain.models.AbstractResponse
import com.obderex.mobile.domain.models.Token
import com.obderex.mobile.usecases.DiscoverClients
import com.obderex.mobile.usecases.GetIsFirstOpen
import com.obderex.mobile.usecases.GetProfile
import com.obderex.mobile.usecases.LinkDevice
import com.obderex.mobile.usecases.SetIsFirstOpen
import com.google.gson.Gson
import com.obderex.mobile.obderex_android_app.managers.analytics.AnalyticsManager
import app.ui.dialogs.DialogManager
import app.mvp.enrollment.MyIdsPresenter
import com.obderex.mobile.obderex_android_app.ui.enrollment.account.AccountScreen
import app.operation.async.OperationTasks
import app.operation.async.OperationTasksImpl
import app.ui.delegate.OperationDelegateImpl
import app.ui.delegate.ScopedViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HomeViewModel(
    private val analytics: AnalyticsManager,
    private val resources: ResourceProvider,
    private val profileUseCase: GetProfile,
    private val linkDevice: LinkDevice,
    discoverClients: DiscoverClients,
    private val asyncOperations: OperationTasks,
    private val isFirstOpenUseCase: GetIsFirstOpen,
    private val setFirstOpenUseCase: SetIsFirstOpen
) : ScopedViewModel(),
    AccountScreen {

    /**
     * Passes false to SetIsFirstOpen, while isFirstOpen reads the flag back through
     * GetIsFirstOpen.
     */
    fun markFirstOpenDone() {
        setFirstOpenUseCase(false)
    }

    /**
     * One delegate serves attachView, runTask, sendRequest and cancelTasks, so all task calls
     * share whatever state initialize gave it.
     */
    private val operationDelegate = OperationDelegateImpl<MyIdsPresenter>()

    private val homeState = MutableLiveData<HomeState>()
    fun getHomeState(): LiveData<HomeState> {
        // Items are built only while no state exists, so later callers get the existing Content
        // without GetProfile being called again.
        if (homeState.value == null) {
            loadHomeItems()
        }
        return homeState
    }

    private val linkResult = MutableLiveData<LinkResult>()
    val linkResults: LiveData<LinkResult> = linkResult

    private val profile = MutableLiveData<ProfileItem>()
    val profileItem: LiveData<ProfileItem> = profile

    private val events = MutableLiveData<HomeEvent>()
    private val publicEvents: LiveData<HomeEvent> = events

    private val linkEnabled: Boolean = true

    fun getEvents(): LiveData<HomeEvent> = publicEvents

    fun attachDialogs(
        dialogCustomManager: DialogManager,
        biometricsDialogManager: FingerprintDialogManager
    ) {
        attachView(
            this, this, dialogCustomManager, biometricsDialogManager, asyncOperations
        )
    }

    fun linkDevice(token: String?) {
        // A null token does nothing at all: no event and no LinkResult is posted.
        if (token !== null) {
            launch {
                val tokenJson = serializeToken(token)
                val data = linkDevice(tokenJson, false)
                when {
                    // Both checks must pass; a response that is successful but still carries an
                    // error falls through to the error branch.
                    data.isSuccessful() && !data.hasError() -> {
                        // The global flag is set before the GET task starts, so code running from
                        // that task already sees it.
                        BioApp.isPasswordLess = true
                            handleAction(OperationTasksImpl.Companion.TaskType.GET)
                    }
                    else -> {
                        when (data.error) {
                            "Invalid_token", "INVALID_TOKEN_ERROR" -> {
                                events.value = HomeEvent.InvalidToken
                                return@launch
                            }
                            else -> {
                                myLog(
                                    tag,
                                    "LinkDeviceTask failed: result = $data"
                                )
                                // Any other error code, null included, posts the whole response
                                // wrapped in LibraryCall.
                                linkResult.value = LinkResult.LibraryCall(data)
                            }
                        }
                    }
                }
            }
        }

    }

    fun onProfileClicked() {
        events.value = HomeEvent.ProfileClick
    }

    /**
     * The clientId is passed on unchanged, even when it is null.
     */
    fun trackLinkEvent(clientId: String?) {
        analytics.trackEvent(
            AnalyticsManager.AppConstants.category(),
            AnalyticsManager.AnalyticsEvent.ClientEvent(
                clientId, AnalyticsManager.AppConstants.event()
            )
        )
    }

    /**
     * Sets LiveData through .value, which Android allows only on the main thread, so this must be
     * called there. Each call fetches the profile again and replaces the list, which always ends
     * up holding just the banner.
     */
    fun loadHomeItems() {
        val content = mutableListOf<HomeItem>()

        val profile =
            profileUseCase.invoke()
        val profileItem = ProfileItem(
            profile
        ) {
            // The profile item's click posts the same ProfileClick event as onProfileClicked.
            events.value = HomeEvent.ProfileClick
        }
        this@HomeViewModel.profile.value = profileItem

        // The !! throws a NullPointerException if the provider returns null for this drawable.
        val drawable =
            resources.getDrawable(R.drawable.bfy_banner)!!
        content += HomeItem(
            "Banner",
            drawable
        ) { events.value = HomeEvent.BannerClick }

        homeState.value = HomeState.Content(content)
    }

    val isLinkEnabled: Boolean
        get() = linkEnabled

    sealed class HomeState {
        data class Content(val items: List<HomeItem>) :
            HomeState()
    }

    sealed class LinkResult {
        object Idle : LinkResult()
        object BlockedByFilter2 :
            LinkResult()

        object CancelledByRealm :
            LinkResult()

        object CancelledByLicense :
            LinkResult()

        object ManyRetries2 :
            LinkResult()

        /**
         * The response is private, so outside code cannot read it, but the data class's equals and
         * toString still include it.
         */
        data class LibraryCall(private val abstractResponse: AbstractResponse) :
            LinkResult()
    }

    sealed class HomeEvent {
        object Dismiss : HomeEvent()
        object BannerClick : HomeEvent()
        object ProfileClick : HomeEvent()
        data class ToClient(var clientId: String? = null) :
            HomeEvent()

        object InvalidToken : HomeEvent()
    }

    /**
     * GET runs the delegate's filtered task and maps the callback's error code. For example,
     * "MANY_RETRIES" posts ManyRetries2, while an unknown code posts LibraryCall(response). SEND
     * and CANCEL forward to the delegate, and any other type is ignored.
     */
    fun handleAction(type: OperationTasksImpl.Companion.TaskType) {
        when (type) {
            OperationTasksImpl.Companion.TaskType.GET -> {

                runTask(this) {
                    linkResult.value = when (it.error) {
                        "CANCELLED_BY_REALM" -> LinkResult.CancelledByRealm
                        "MANY_RETRIES" -> LinkResult.ManyRetries2
                        "BLOCKED_BY_FILTER" -> LinkResult.BlockedByFilter2
                        "CANCELLED_BY_LICENSE" -> LinkResult.CancelledByLicense
                        else -> {
                            LinkResult.LibraryCall(it)
                        }
                    }
                }
            }

            OperationTasksImpl.Companion.TaskType.SEND -> {
                sendRequest()
            }

            OperationTasksImpl.Companion.TaskType.CANCEL -> {
                cancelTasks()
            }
            else -> {}
        }
    }

    fun isFirstOpen(): Boolean = isFirstOpenUseCase()

    fun onStop() {
    }

    fun onResume() {
    }

    fun onPause() {
    }

    fun onDetach() {
    }

    fun cancelTasks() {
        operationDelegate.cancelOperationTask()
    }

    /**
     * handleAction passes this view model as the scope, so the work is tied to the view model's
     * own coroutine scope.
     */
    fun runTask(
        context: CoroutineScope,
        showError: (AbstractResponse) -> Unit
    ) {
        operationDelegate.getOperationTaskByFilter(
            context,
            showError
        )
    }

    /**
     * attachDialogs passes this view model as both the presenter scope and the view.
     */
    fun attachView(
        presenter: CoroutineScope,
        view: AccountScreen,
        dialogCustomManager: DialogManager,
        biometricsDialogManager: FingerprintDialogManager,
        operationAsyncTasks: OperationTasks
    ) {
        operationDelegate.initialize(
            presenter, view, dialogCustomManager, biometricsDialogManager, operationAsyncTasks
        )
    }

    fun sendRequest() {
        operationDelegate.sendOperationTask()
    }

    /**
     * Wraps the raw string in a Token object and returns Gson's JSON for it, building a new Gson
     * instance on each call.
     */
    private fun serializeToken(token: String): String {
        val tokenDTO = Token()
        tokenDTO.token = token
        val gson = Gson()
        return gson.toJson(tokenDTO)
    }

    companion object {
        private val tag = "f"
    }
}
