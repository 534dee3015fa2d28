/*
 * Nullable fingerprint and face toggles plus confirm and cancel callbacks, exposed as
 * BiometricsPresenter.options.
 */
package app.mvp.enrollment

interface BiometricsOptionsView {
    fun setFingerprintEnabled(enabled: Boolean?)
    fun setFaceEnabled(enabled: Boolean?)
    fun onConfirm()
    fun onCancel()
}
