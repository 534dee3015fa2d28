/*
 * Runs an account-deletion screen. A delete click checks whether the user may be removed, suspends
 * the account, clears stored preferences, records analytics and then closes the activity once a
 * remote-config poll succeeds. onEnter tracks the screen and, when a view is attached, hands the
 * presenter, the view and its dialog and biometrics managers to an operation delegate. The
 * lifecycle callbacks then forward to that delegate.
 */
package address.presenter

import com.obderex.mobile.obderex_android_app.managers.analytics.AnalyticsManager
import app.mvp.presenter.BasePresenter
import app.operation.async.OperationTasks
import app.ui.delegate.OperationDelegateImpl
import app.ui.dialogs.DialogManager
import app.ui.profile.AddressScreenView
import app.ui.profile.BirthdateScreenContract
import com.obderex.mobile.obderex_android_app.ui.enrollment.account.AccountScreen
import com.obderex.mobile.obderex_android_app.managers.biometrics.FingerprintDialogManager
import com.obderex.mobile.obderex_android_app.ui.util.helpers.Choice
import com.obderex.mobile.obderex_android_app.ui.util.helpers.launchWithLoadingB
import com.obderex.mobile.data.source.IFirebaseRemoteConfigManager
import com.obderex.mobile.domain.models.AbstractResponse
import com.obderex.mobile.domain.models.BooleanData
import com.obderex.mobile.domain.models.ResultCallback
import com.obderex.mobile.usecases.ClearPreferences
import com.obderex.mobile.usecases.ClearSharedPreferences
import com.obderex.mobile.usecases.IsValidToRemove
import com.obderex.mobile.usecases.SuspendUser
import kotlinx.coroutines.CoroutineScope

class DeleteAccountPresenter(
    private val analyticsManager: AnalyticsManager,
    private val clearSharedPreferences: ClearSharedPreferences,
    private val clearPreferences: ClearPreferences,
    private val isValidToRemove: IsValidToRemove,
    private val suspendUserUseCase: SuspendUser,
    private val firebaseRemoteConfigManager: IFirebaseRemoteConfigManager,
    private val operationAsyncTasks: OperationTasks
) : AddressScreenView, BasePresenter<BirthdateScreenContract>() {

    /**
     * Owned by this presenter. It is set up only through attachPresenter, and the four lifecycle
     * callbacks below call into it.
     */
    private val operationDelegate: OperationDelegateImpl<BirthdateScreenContract> =
        OperationDelegateImpl()

    private fun pollAndNavigate() {
        // Only the success callback closes the activity. On error nothing happens and the screen
        // stays open.
        firebaseRemoteConfigManager.pollCancelFetch(object : ResultCallback<String?> {
            override fun success(result: String?) {
                view?.actions?.closeActivity()
            }

            override fun error(error: AbstractResponse) {}
        })
    }

    // Suspends the account only when the user may be removed; otherwise shows the error or goes to landing
    private fun checkUserValidToRemove() {
        // checkNotNull throws IllegalStateException before any loading starts if no view is
        // attached.
        launchWithLoadingB(checkNotNull(view)) {

            val isValidToRemove: BooleanData = isValidToRemove()
            // There are three outcomes. A successful check suspends the user. A failed check with
            // an error shows that error, and a failed check without an error goes to
            // navigateToLanding.
            if (isValidToRemove.isSuccessful()) {
                val response: BooleanData = suspendUserUseCase()
                if (!response.hasError()) {
                    // Preferences are cleared only after suspension reports no error, so a failed
                    // suspension keeps local data intact.
                    clearSharedPreferences()
                    clearPreferences()
                    analyticsManager.trackEvent(
                        AnalyticsManager.AppConstants.getDeleteAccountScreen(),
                        AnalyticsManager.AnalyticsEventType.DELETE_ACCOUNT
                    )
                    analyticsManager.trackScreen(AnalyticsManager.AppConstants.getDeletedAccountScreen())
                    // Polling comes last, so the activity closes only after cleanup and tracking
                    // have run.
                    pollAndNavigate()
                } else {
                    // checkNotNull assumes hasError implies a non-null error, and it throws if
                    // that is not so.
                    view?.dialogManager?.handleErrorType(checkNotNull(response.error))
                }
            } else {
                if (isValidToRemove.hasError()) {
                    view?.dialogManager?.handleResponseError(isValidToRemove)
                } else {
                    navigateToLanding()
                }
            }
        }
    }

    override fun onAuthTypeSelected(type: Choice) {
        // The first two arguments are null. On success the request is sent with the chosen type,
        // the middle callback does nothing, and failures are forwarded to the view's handleError.
        view?.biometricsManager?.authenticate(
            null,
            null,
            { view?.onSendRequested(type) },
            {},
            { view?.handleError(it) })
    }

    override fun onDeleteAccountClicked() {
        checkUserValidToRemove()
    }

    override fun onEnter() {
        // This is skipped entirely when view is null. The presenter itself is passed as the
        // CoroutineScope.
        view?.let { attachPresenter(this, it, it.dialogManager, it.biometricsManager, operationAsyncTasks) }
        analyticsManager.trackScreen(AnalyticsManager.AppConstants.getAccountScreen())
    }

    override fun setScreenTitle(screenTitle: String) {
        analyticsManager.trackScreen(screenTitle)
    }

    fun navigateToLanding() {
        analyticsManager.trackScreen(AnalyticsManager.AppConstants.getLandingScreen())
        // Nothing navigates here. The method only records the landing screen and asks the view to
        // show its invalid dialog.
        view?.showInvalidDialog()
    }

    /**
     * The lifecycle hooks map onto the delegate: onCreate cancels the task, onStart clears, onStop
     * sends, and onDestroy calls getOperationTask and ignores its result.
     */
    override fun onCreate() {
        operationDelegate.cancelOperationTask()
    }

    override fun onStart() {
        operationDelegate.clear()
    }

    override fun onStop() {
        operationDelegate.sendOperationTask()
    }

    override fun onDestroy() {
        operationDelegate.getOperationTask()
    }

    fun attachPresenter(
        presenter: CoroutineScope,
        view: AccountScreen,
        dialogCustomManager: DialogManager,
        biometricsDialogManager: FingerprintDialogManager,
        operationAsyncTasks: OperationTasks
    ) {
        // The arguments are forwarded unchanged, and the delegate keeps them for its later
        // lifecycle calls.
        operationDelegate.initialize(
            presenter,
            view,
            dialogCustomManager,
            biometricsDialogManager, operationAsyncTasks
        )
    }

}
