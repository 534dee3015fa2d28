/*
 * Adapts the splash activity to BiometricsOptionsView: all four callbacks each forward to one
 * go-to method of the activity, and the Boolean? flags pass through unchanged, null included.
 */
package app.mvp.login

import app.mvp.enrollment.BiometricsOptionsView
import app.ui.dialogs.DialogManager
import com.obderex.mobile.obderex_android_app.ui.activities.splash.SplashMvpActivity

class SplashNavigator(private val mContext: SplashMvpActivity, dialogCustomManager: DialogManager) : BiometricsOptionsView {

    /**
     * Fingerprint maps to the SMS step and face maps to the email step.
     */
    override fun setFingerprintEnabled(enabled: Boolean?) {
        mContext.goToVerifySMSActivity(enabled)
    }

    override fun setFaceEnabled(enabled: Boolean?) {
        mContext.goToVerifyEmailActivity(enabled)
    }

    override fun onConfirm() {
        mContext.goToEnrollmentHomeActivity()
    }

    override fun onCancel() {
        mContext.goToDashboardActivity(isFirstTimeOpened = true)
    }
}
