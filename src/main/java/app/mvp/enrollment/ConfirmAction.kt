/*
 * Single confirm callback, which MyIdsPresenter hands out through getConfirmAction.
 */
package app.mvp.enrollment

interface ConfirmAction {
    fun onConfirm()
}
