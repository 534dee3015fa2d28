package app.mvp.enrollment.contracts

import app.mvp.view.MvpView
import app.ui.dialogs.DialogManager
import d.a.a.a.f.auth.BiometricAvailabilityChecker

/**
 * The card-protection screen (BlindaTuTarjetaActivity) as its presenter sees it, in the screen's
 * own names: its dialogs, the network check, the card page, going on to the cards and closing.
 */
interface BlindaTuTarjetaView : MvpView {
    val paymentRepository: DialogManager
    val biometricChecker: BiometricAvailabilityChecker

    /** Opens the card-signup page. */
    fun openWebView()

    /** Goes on to the user's cards. */
    fun proceed()

    /** Ends the flow. */
    fun onCloseRequested()

    fun onProgressChanged(progress: Int)
}
