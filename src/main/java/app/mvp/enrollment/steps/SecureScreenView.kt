package app.mvp.enrollment.steps

import app.mvp.view.MvpView

/**
 * The only addition to MvpView is access to the shared step controller.
 */
interface SecureScreenView: MvpView {
    fun controllerActions(): ControllerActions
}
