package app.ui.devices

import app.device.model.Device
import app.mvp.presenter.Presenter
import com.obderex.mobile.obderex_android_app.ui.util.helpers.Choice

interface FingerprintDialogView : Presenter<FingerprintDialogContract> {
    fun onDeviceSelected(device: Device)
    fun onFingerprintCompleted()
    fun setLoading(isVisible: Boolean)
    fun onFingerprintCancel()
    fun onFingerprintFailed()
    fun onError()
    fun onStart()
    fun onDismiss()
    /**
     * As an interface default, Choice.Default applies to every implementation and cannot be
     * changed in an override.
     */
    fun showFingerPrintDialogAux(message: String, choice: Choice = Choice.Default)
}
