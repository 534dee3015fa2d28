/*
 * MvpView contract that hands out a progress listener, a dialog manager and a fingerprint dialog
 * manager. It also takes a Client through setClient and has a confirm call.
 */
package app.ui.contracts.client

import app.mvp.view.MvpView
import app.ui.dialogs.DialogManager
import com.obderex.mobile.obderex_android_app.managers.biometrics.FingerprintDialogManager
import com.obderex.mobile.domain.models.Client

interface PlaceClientPresenter : MvpView {
    fun getProgressListener(): ClientProgressListener
    fun getDialogCustomManager(): DialogManager
    fun getBiometricsManager(): FingerprintDialogManager
    fun setClient(client: Client)
    fun confirm()
}
