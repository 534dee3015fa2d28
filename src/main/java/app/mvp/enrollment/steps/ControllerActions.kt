package app.mvp.enrollment.steps

import app.navigation.enrollment.EnrollmentNavigator

/**
 * SecureScreenView, PasswordPresenterView, PinPresenterView and PinPresenterContract all expose
 * this type, so a change here reaches both the enrollment and the PIN flows.
 */
interface ControllerActions {
    fun onNext()
    fun onBack()
    fun onFinish()
    fun showStep(step: EnrollmentNavigator.EnrollmentStep)
}
