package app.mvp.enrollment.steps

import app.mvp.presenter.Presenter
import app.navigation.enrollment.EnrollmentNavigator

/**
 * The type argument is SecureScreenView, whose controllerActions() carries the same onNext/onBack
 * pair declared here.
 */
interface EmailStepScreenView : Presenter<SecureScreenView> {
    fun showEmail(email: String)
    fun showStep(step: EnrollmentNavigator.EnrollmentStep)
    fun onNext()
    fun onBack()
}
