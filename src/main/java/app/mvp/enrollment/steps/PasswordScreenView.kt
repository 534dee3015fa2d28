package app.mvp.enrollment.steps

import app.mvp.presenter.Presenter

interface PasswordScreenView : Presenter<PasswordPresenterView> {
    fun showError(message: String)
    /**
     * All five parameters are Strings, so the compiler cannot catch swapped arguments; named
     * arguments keep calls clear.
     */
    fun updateLabels(firstMessage: String, secondMessage: String,thirdMessage: String, message: String, passwordGoodLabel: String)
    fun showPasswordRules()
    fun setNextEnabled(isCorrect: Boolean)
    /**
     * The flag lets the view tell a filled-in password apart from a typed one.
     */
    fun showPassword(password: String, isAutocompleted: Boolean)
}
