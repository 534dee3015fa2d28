/*
 * Single confirm callback; AgreementPresenter exposes an implementation through its action
 * property.
 */
package app.mvp.enrollment

interface AgreementAction {
    fun onConfirm()
}
