/*
 * Hosts a full-screen QR scanning overlay that passes the token extracted from each scanned
 * barcode to the injected presenter through showMessage. The scanner is the binding's camera view.
 * onPostResume arms it with the scan callback and the current permission flag, and onPause
 * releases it. Meanwhile the surfaceBackground alpha covers the camera (1) or reveals it (0).
 * permissionsGranted is shared state: it is set in onCreate or by the permission result, and read
 * by each setupScanner call. Most exit paths fade out dialogBackground and finish with a
 * slide-down transition; the dialog and callback exits clear the time lock through BioApp first.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.scapeScreen

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.ui.binding.ActivityNewScapescreenBinding
import app.ble.commandmap.BaseOperationActivity
import app.mvp.enrollment.ConfirmAction
import app.mvp.enrollment.MyIdsPresenter
import app.operation.async.OperationTasksImpl
import app.scape.presenter.NewScapeScreenPresenter
import d.a.a.a.f.auth.BiometricAvailabilityChecker
import app.ui.dialogs.DialogManager
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.application.BioApp
import com.obderex.mobile.obderex_android_app.managers.biometrics.FingerprintDialogManager
import com.obderex.mobile.obderex_android_app.ui.util.PermissionHelper
import com.obderex.mobile.obderex_android_app.ui.util.ScanQRCustomSurface
import com.obderex.mobile.obderex_android_app.ui.util.helpers.applyStatusBarColor
import com.obderex.mobile.obderex_android_app.ui.util.helpers.extractBarcodeToken
import com.obderex.mobile.obderex_android_app.ui.util.helpers.fadeInBackground
import com.obderex.mobile.obderex_android_app.ui.util.helpers.fadeOutBackground
import com.obderex.mobile.obderex_android_app.ui.util.helpers.setSafeOnClickListener
import com.obderex.mobile.obderex_android_sdk.utils.myLog
import org.koin.android.scope.lifecycleScope
import org.koin.core.parameter.parametersOf

class NewScapeScreenActivity : BaseOperationActivity<MyIdsPresenter>(), MyIdsPresenter {

    /**
     * Starts false and becomes true when the camera check in onCreate passes or a grant arrives
     * for request code 122; it is passed to every setupScanner call.
     */
    private var permissionsGranted = false
    /**
     * Assigned in onCreate to binding.cameraView, so both names refer to the same view; reading it
     * before then throws UninitializedPropertyAccessException.
     */
    lateinit var scanQRCustomSurface: ScanQRCustomSurface
    lateinit var binding: ActivityNewScapescreenBinding
    /**
     * Resolved from the activity's Koin lifecycle scope; it receives scanned tokens and the
     * loading, retry and stop calls.
     */
    override val presenter: NewScapeScreenPresenter by lifecycleScope.inject()
    private val interactor: ConfirmAction by lifecycleScope.inject { parametersOf(this) }
    private val navigator: DialogManager by lifecycleScope.inject { parametersOf(this) }
    private val fingerprintManager: FingerprintDialogManager by lifecycleScope.inject { parametersOf(this) }
    private val scanHelper: BiometricAvailabilityChecker by lifecycleScope.inject { parametersOf(this) }

    /**
     * Shows this activity's progress and then calls the presenter's hideLoading; the second
     * callback registered in onCreate reaches it.
     */
    override fun clearPendingFlag() {
        showProgress()
        presenter.hideLoading()
    }

    /**
     * onOperationBlocked, onOperationDenied and onValidate all show the same block-by-filter
     * error, whose action clears the time lock and closes the screen with the slide-down
     * transition.
     */
    override fun onOperationBlocked() {
        getDialogCustomManager().showBlockByFilterError {
            BioApp.updateTimeLock(false)
            binding.dialogBackground.fadeOutBackground()
            finishAfterTransition()
            overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down)
        }
    }

    override fun onOperationDenied() {
        getDialogCustomManager().showBlockByFilterError {
            BioApp.updateTimeLock(false)
            binding.dialogBackground.fadeOutBackground()
            finishAfterTransition()
            overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down)
        }
    }

    /**
     * Scan callback set in onPostResume; the context is ignored, and only the token extracted from
     * the raw barcode reaches the presenter.
     */
    fun task(context: Context, barcode: String) {
        val token = barcode.extractBarcodeToken()
        presenter.showMessage(token)
    }

    /**
     * Re-arms the scanner with the current permission flag and shows progress, then closes the
     * screen through onBackPressed on both branches of the description check.
     */
    override fun checkClientDescription() {
        scanQRCustomSurface.setupScanner(permissionsGranted)
        showProgress()
        val client = OperationTasksImpl.getLastOperation()?.client
        // the description must not turn null between the check and its use
        if (client?.clientDescription != null)
            client.clientDescription!!

        onBackPressed()
    }

    override fun getConfirmAction() = interactor

    override fun getDialogCustomManager() = navigator

    override fun getBiometricsManager(): FingerprintDialogManager = fingerprintManager

    override fun onValidate() {
        getDialogCustomManager().showBlockByFilterError {
            BioApp.updateTimeLock(false)
            binding.dialogBackground.fadeOutBackground()
            finishAfterTransition()
            overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down)
        }
    }

    /**
     * super is not called, so leaving is only the fade, finishAfterTransition and slide-down
     * animation; unlike the dialog exits, the time lock is not changed here.
     */
    override fun onBackPressed() {
        binding.dialogBackground.fadeOutBackground()
        finishAfterTransition()
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        myLog("NewScapeScreenActivity","onCreate Activity" )
        super.onCreate(savedInstanceState)
        // The three lambdas read binding only when invoked, so none may run before binding is
        // inflated below, or the lateinit access throws; the third also stops the presenter's
        // operations before closing.
        setCallbacks({
            BioApp.updateTimeLock(false)
            checkClientDescription()
        }, {
            BioApp.updateTimeLock(false)
            clearPendingFlag()
        }, {
            presenter.stopOperations()
            BioApp.updateTimeLock(false)
            binding.dialogBackground.fadeOutBackground()
            finishAfterTransition()
            overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down)

        })
        binding = ActivityNewScapescreenBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        applyStatusBarColor(this, getColor(R.color.dialogTransparent))
        binding.dialogBackground.fadeInBackground()

        scanQRCustomSurface = binding.cameraView

        // The camera stays hidden behind an opaque background unless the permission check returns
        // true; the lambda handed to the check finishes the activity.
        binding.surfaceBackground.alpha = 1f
        if (PermissionHelper.checkCameraPermission(this, getString(R.string.camera_permission_qr)) {
                finish()
            }) {
            binding.surfaceBackground.alpha = 0f
            permissionsGranted = true
            scanQRCustomSurface.permissionsChecked = true

        }

        // Inflating with a null parent drops the layout root's params, so MATCH_PARENT
        // RelativeLayout params are supplied to stretch the overlay over scanQrLayout.
        val view = LayoutInflater.from(baseContext).inflate(R.layout.scan_qr_custom_shape, null)
        binding.scanQrLayout.addView(
            view,
            RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )

        binding.exitImage.setSafeOnClickListener {
            onBackPressed()
        }

    }

    /**
     * Stores the new intent so later getIntent calls return it instead of the launching one.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    /**
     * Covers the camera and frees scanner resources before super.onPause; onPostResume undoes
     * both.
     */
    override fun onPause() {
        binding.surfaceBackground.alpha = 1f
        binding.cameraView.fadeOutBackground()
        scanQRCustomSurface.releaseResources()
        BioApp.updateTimeLock(false)
        super.onPause()
    }

    /**
     * Runs after onResume. The scan task is attached before setupScanner is called, and the
     * scanner is set up on each resume because onPause released it.
     */
    override fun onPostResume() {
        binding.surfaceBackground.alpha = 0f
        scanQRCustomSurface.setTask { context, qrData ->  task(context, qrData)}
        scanQRCustomSurface.setupScanner(permissionsGranted)
        super.onPostResume()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only request code 122 is handled; an empty or denied result closes the screen, while a
        // grant reveals the camera without calling setupScanner here.
        if (requestCode == 122) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionsGranted = true
                binding.surfaceBackground.alpha = 0f
            } else {
                onBackPressed()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        // presenter.onRetry runs before super.onResume, and the camera view, faded in onPause, is
        // made fully opaque again.
        presenter.onRetry()
        super.onResume()
        binding.cameraView.alpha=1f
    }

    /**
     * Re-runs scanner setup with the current permission flag, as checkClientDescription does.
     */
    override fun onReport() {
        scanQRCustomSurface.setupScanner(permissionsGranted)
    }

    /**
     * Shows the many-retries error rather than the block error; its action clears the time lock
     * and closes the screen the same way.
     */
    override fun onClose() {
        getDialogCustomManager().showManyRetriesError {
            BioApp.updateTimeLock(false)
            binding.dialogBackground.fadeOutBackground()
            finishAfterTransition()
            overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down)
        }
    }

}
