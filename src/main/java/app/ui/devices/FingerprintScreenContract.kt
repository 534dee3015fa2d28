package app.ui.devices

import app.mvp.view.MvpView

/**
 * onFingerprintStart is the only addition to MvpView.
 */
interface FingerprintScreenContract : MvpView {
    fun onFingerprintStart()
}
