package enrollment.presenter

import app.ui.profile.email.EmailScreenView
import app.mvp.enrollment.steps.SecureScreenView
import app.mvp.presenter.BasePresenter
import app.navigation.enrollment.EnrollmentNavigator
import com.obderex.mobile.usecases.CancelDisposable
import com.obderex.mobile.obderex_android_app.managers.analytics.AnalyticsManager
import kotlinx.coroutines.launch

class EnrollmentPresenter(
    private val analytics: AnalyticsManager,
    private val cancelDisposable: CancelDisposable
) : BasePresenter<SecureScreenView>(), EmailScreenView {

    override fun logAnalyticsEvent() {
        analytics.logScreen(AnalyticsManager.AppConstants.ENROLLMENT_EVENT)
    }

    override fun logScreen(screenTitle: String) {
        analytics.logScreen(screenTitle)
    }

    override fun setEnrollmentFragments(enrollmentFragments: EnrollmentNavigator.EnrollmentStep) {
        // Nothing happens when no view is attached or it has no controller.
        view?.controllerActions()?.setEnrollmentFragments(enrollmentFragments)
    }

    override fun cancelDisposableOperation() {
        // Runs in a coroutine, so this returns before the cancel has finished.
        launch {
            cancelDisposable()
        }
    }
}
