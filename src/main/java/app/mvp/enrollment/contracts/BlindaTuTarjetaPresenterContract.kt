package app.mvp.enrollment.contracts

import app.mvp.presenter.Presenter
import com.obderex.mobile.obderex_android_app.ui.views.operations.OperationsContract

/**
 * The presenter of the card-protection screen (BlindaTuTarjetaPresenter): the mode it starts in,
 * the credentials the card page hands over, and the operation steps it shares with the other
 * operation screens.
 */
interface BlindaTuTarjetaPresenterContract : Presenter<BlindaTuTarjetaView>,
    OperationsContract.OperationsPresenter<BlindaTuTarjetaView> {

    /** [usingProtectX]: the login mode, whose credentials are made anew. */
    fun initializePresenter(usingProtectX: Boolean)

    /** The card page's "biopay" value, kept as the card service's credentials. */
    fun saveCredentials(credentials: String?)

    /** The card page could not be had. */
    fun onNoCredentials()
}
