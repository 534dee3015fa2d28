package app.mvp.enrollment

import android.content.Intent
import app.mvp.view.MvpView
import app.ui.dialogs.DialogManager
import com.obderex.mobile.obderex_android_app.managers.biometrics.BiometricCipherManager

/**
 * Extends MvpView with the biometric cipher manager, options view, dialog manager and an Intent.
 */
interface BiometricsPresenter : MvpView {
    fun getBiometricsManager(): BiometricCipherManager
    fun getOptions(): BiometricsOptionsView
    fun getDialogCustomManager(): DialogManager
    fun onContinue()
    fun getIntent2(): Intent
}
