package app.mvp.enrollment.steps

import app.mvp.presenter.Presenter

/**
 * The sign-up form's presenter (EnterEmailPhonePresenter) as EnrollmentEmailPhoneFragment drives
 * it: locale and mode, the entered details, the push token that starts the create or recover, and
 * the analytics of the form.
 */
interface PasswordScreenView : Presenter<PasswordPresenterView> {
    fun setLocaleAndRecovery(locale: String, isRecovering: Boolean)
    fun trackPrivacyChoice(accepted: Boolean)
    fun onTokenReceived(token: String)
    fun trackEmailEntryShown()
    fun submitContactDetails(email: String, selectedCountryCodeWithPlus: String, phone: String, name: String, lastname: String)
}
