package app.mvp.enrollment.steps

import app.navigation.enrollment.EnrollmentNavigator

/**
 * The enrollment screen's presenter, as EnrollmentActivity drives it: start, the step to show,
 * analytics, and the pause that cancels the running polling. The view it is attached to is a
 * [SecureScreenView].
 */
interface EmailStepScreenView {
    fun start()
    fun logEvent(screenTitle: String)
    fun goToStep(step: EnrollmentNavigator.EnrollmentStep)
    fun pause()
}
