/*
 * Callbacks for accepting, declining and setting the checked state; LegalAgreementPresenter
 * returns them from getActions.
 */
package app.mvp.enrollment

interface AgreementActions {
    fun onAccept()
    fun setChecked(checked: Boolean)
    fun onDecline()
}
