package app.mvp.enrollment

import android.content.Intent
import app.mvp.view.MvpView
import app.ui.dialogs.DialogManager
import com.obderex.mobile.obderex_android_app.managers.biometrics.BiometricCipherManager

/**
 * Extends MvpView with the biometric cipher manager, options view, dialog manager and an Intent.
 * The splash screen is this view: its presenter reads the three as properties and the intent it
 * was launched with through [getLaunchIntent].
 */
interface BiometricsPresenter : MvpView {
    val biometricsManager: BiometricCipherManager
    val options: BiometricsOptionsView
    val dialogCustomManager: DialogManager
    fun onContinue()
    fun getLaunchIntent(): Intent
}
