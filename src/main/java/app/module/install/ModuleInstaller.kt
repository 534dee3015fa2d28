/*
 * Installs feature modules on demand through a SplitInstallManager and turns session updates into
 * UI callbacks and analytics events. startModuleInstall must run first, because it stores the
 * success callback and builds the listener that registerListener attaches. Before that call,
 * installModule and registerListener fail on an uninitialized lateinit property. installModule
 * reports an already installed module at once; otherwise it starts a session whose updates reach
 * the listener, which sends progress text to loadingLambda and completion to setupUI and the
 * stored callback.
 */
package app.module.install

import android.app.Activity
import android.content.Context
import com.obderex.mobile.obderex_android_app.managers.analytics.AnalyticsManager
import app.module.compat.ModuleCompat
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_sdk.utils.myLog
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import kotlin.math.roundToInt

class ModuleInstaller(
    private val activity: Context,
    private val analyticsManager: AnalyticsManager,
    private val manager: SplitInstallManager
) {

    private lateinit var _onSuccessfulLoad: (moduleName: String, launch: Boolean) -> Unit
    lateinit var listener :SplitInstallStateUpdatedListener



    /**
     * UI-facing states. The Progress subclasses carry byte counts converted to Int, while the
     * percentage text uses the session's Long values.
     */
    sealed class InstallState {
        object Installed : InstallState()
        open class Progress(val totalBytes: Int, val bytesDownloaded: Int) : InstallState()
        class Downloading(totalBytes: Int, bytesDownloaded: Int) : Progress(totalBytes, bytesDownloaded)
        class Installing(totalBytes: Int, bytesDownloaded: Int) : Progress(totalBytes, bytesDownloaded)
    }

    /**
     * Only builds the listener; nothing is observed until registerListener is called. Calling this
     * again replaces the listener that unregisterListener will later detach.
     */
    fun startModuleInstall(
        loadingLambda: (InstallState, String) -> Unit,
        setupUI: (InstallState, String) -> Unit,
        onSuccessfulLoad: (moduleName: String, launch: Boolean) -> Unit
    ) {
        this._onSuccessfulLoad = onSuccessfulLoad




        listener = SplitInstallStateUpdatedListener {state ->
            val multipleModule = state.moduleNames().size > 1
            val moduleNames = state.moduleNames().joinToString(" - ")
            analyticsManager.trackEvent("MyIdsActivity", "Status:${state.status()}")
            when (state.status()) {
                SplitInstallSessionStatus.REQUIRES_USER_CONFIRMATION -> {
                    analyticsManager.trackEvent("MyIdsActivity", "REQUIRES_USER_CONFIRMATION")
                    // The constructor's context must be an Activity here, or the cast throws; 1 is
                    // the request code.
                    manager.startConfirmationDialogForResult(state, activity as Activity, 1)
                }
                SplitInstallSessionStatus.DOWNLOADING -> {
                    reportDownloadProgress(state, InstallState.Downloading(state.totalBytesToDownload().toInt(), state.bytesDownloaded().toInt()), loadingLambda)
                    analyticsManager.trackEvent("MyIdsActivity", "DOWNLOADING")
                }
                SplitInstallSessionStatus.INSTALLING -> {
                    reportDownloadProgress(state, InstallState.Installing(state.totalBytesToDownload().toInt(), state.bytesDownloaded().toInt()), loadingLambda)
                    analyticsManager.trackEvent("MyIdsActivity", "INSTALLING")
                }
                // A failure reaches only analytics and the log; no UI callback runs for it.
                SplitInstallSessionStatus.FAILED -> {
                    analyticsManager.trackEvent("MyIdsActivity", "Failed:${state.errorCode()}")
                    myLog("MYIDS", "Error ${state.errorCode()}, ${state.moduleNames()}")
                }
                SplitInstallSessionStatus.INSTALLED -> {
                    setupUI(InstallState.Installed, "INSTALLED")
                    analyticsManager.trackEvent("MyIdsActivity", "INSTALLED")
                    // With modules a and b this passes "a - b" and false; a single module a passes
                    // "a" and true.
                    _onSuccessfulLoad(moduleNames, !multipleModule) // launch single module but not when multiple

                }
                else -> {
                    // Any status not matched above is recorded with the same event and log line as
                    // FAILED.
                    analyticsManager.trackEvent("MyIdsActivity", "Failed:${state.errorCode()}")
                    myLog("MYIDS", "Error ${state.errorCode()}, ${state.moduleNames()}") }
            }
        }
    }
    /**
     * Turns the session's byte counts into localized progress text and hands it to loadingLambda
     * with the given state.
     */
    private fun reportDownloadProgress(state: SplitInstallSessionState, installState: InstallState, loadingLambda: (InstallState, String) -> Unit) {
        // Percentage rounded, e.g. 512 of 2048 bytes gives 25; a zero total reports 0.
        val progress = if (state.totalBytesToDownload() > 0) (state.bytesDownloaded() * 100.0 / state.totalBytesToDownload()).roundToInt() else 0
        loadingLambda(installState,activity.getString(R.string.download_library, progress))
    }



    fun installModule(name: String) {
        // An installed module skips the session and calls the stored callback with launch true,
        // which needs startModuleInstall to have run.
        if (manager.installedModules.contains(name)) {
            // Already installed
            _onSuccessfulLoad(name, true)
        } else {
            val request = SplitInstallRequest.newBuilder().addModule(name).build()
            // Updates for this request arrive only through the listener, so it must already be
            // registered.
            manager.startInstall(request)
        }
    }


    fun showNotification(){
        ModuleCompat.install(activity)
    }
    fun registerListener(){
        manager.registerListener(listener)
    }
    fun unregisterListener(){
        manager.unregisterListener(listener)
    }
}
