package enrollment.presenter

import com.obderex.mobile.obderex_android_app.managers.analytics.AnalyticsManager
import com.obderex.mobile.obderex_android_app.managers.analytics.AnalyticsManager.AppConstants
import com.obderex.mobile.obderex_android_app.ui.presenters.enrollment.CompleteProfilePresenter
import app.mvp.enrollment.DetailPresenterView
import app.mvp.enrollment.DetailView
import app.mvp.enrollment.steps.EmailStepScreenView
import app.mvp.enrollment.steps.SecureScreenView
import app.mvp.presenter.BasePresenter
import app.mvp.view.MvpView
import app.navigation.enrollment.EnrollmentNavigator
import com.obderex.mobile.usecases.CancelDisposable
import com.obderex.mobile.usecases.SetEnrollmentFinished
import kotlinx.coroutines.launch

/**
 * The enrollment's presenter, one class for its two screens: the enrollment steps
 * (EnrollmentActivity, a [SecureScreenView]: start, steps, pause) and the complete-profile prompt
 * at its end (CompleteProfileActivity, a [DetailPresenterView]: track, dismiss). Each screen gets
 * its own instance from its Koin scope; the view it is attached to decides which half answers.
 */
class EnrollmentPresenter(
    private val analyticsManager: AnalyticsManager,
    private val setEnrollmentFinished: SetEnrollmentFinished,
    private val cancelDisposable: CancelDisposable
) : BasePresenter<MvpView>(), DetailView, CompleteProfilePresenter, EmailStepScreenView {

    // The complete-profile prompt

    override fun trackEnrollment() =
        analyticsManager.trackScreen(screenName = AppConstants.getEnrollmentScreen())

    /**
     * The enrollment is marked finished before the dismiss listener runs, and is marked even when
     * no view or listener is attached.
     */
    override fun dismiss() {
        setEnrollmentFinished(true)
        (view as? DetailPresenterView)?.dismissListener?.dismiss()
    }

    // The enrollment steps

    override fun start() {
        analyticsManager.logScreen(AnalyticsManager.AppConstants.ENROLLMENT_EVENT)
    }

    override fun logEvent(screenTitle: String) {
        analyticsManager.logScreen(screenTitle)
    }

    override fun goToStep(step: EnrollmentNavigator.EnrollmentStep) {
        // Nothing happens when no view is attached.
        (view as? SecureScreenView)?.router?.showStep(step)
    }

    override fun pause() {
        // Runs in a coroutine, so this returns before the cancel has finished.
        launch {
            cancelDisposable()
        }
    }
}
