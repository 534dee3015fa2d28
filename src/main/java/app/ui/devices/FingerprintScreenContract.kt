package app.ui.devices

import app.mvp.view.MvpView

/**
 * showConnectionError is the only addition to MvpView.
 */
interface FingerprintScreenContract : MvpView {
    fun showConnectionError()
}
