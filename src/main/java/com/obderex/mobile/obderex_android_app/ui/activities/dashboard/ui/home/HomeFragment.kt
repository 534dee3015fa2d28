/*
 * Runs the dashboard home screen: a profile header with a completion bar, a list of home items,
 * and a QR scanner used to link a device. The view model drives the screen through four observed
 * streams: home state fills the adapter, events trigger navigation, the profile fills the header,
 * and link results open dialogs. Scanning state is spread across the `scanning` flag, the
 * handler/runnable pair that holds the timeout, and `scanQRCustomSurface`. A decoded barcode
 * reaches `task`, goes to `viewModel.linkDevice`, and its outcome comes back through `linkResults`
 * to `errors`. `scanQRCustomSurface` is assigned in `onViewCreated`, so `onResume` and `onPause`
 * depend on that having run.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.dashboard.ui.home

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.application.BioApp
import com.obderex.mobile.obderex_android_app.base.activities.BaseActivity
import app.ui.dialogs.DialogManager
import com.obderex.mobile.obderex_android_app.data.models.uiModels.DirectAccess
import com.obderex.mobile.obderex_android_app.data.models.uiModels.ProfileItem
import app.ui.binding.FragmentHomeBinding
import com.obderex.mobile.obderex_android_app.managers.biometrics.FingerprintDialogManager
import com.obderex.mobile.obderex_android_app.ui.activities.dashboard.DashboardActivity
import app.home.presenter.HomeViewModel
import com.obderex.mobile.obderex_android_app.ui.util.PermissionHelper
import com.obderex.mobile.obderex_android_app.ui.util.ScanQRCustomSurface
import com.obderex.mobile.obderex_android_app.ui.util.helpers.extractBarcodeToken
import com.obderex.mobile.obderex_android_app.ui.util.helpers.loadSerializableWithPlaceholder
import com.obderex.mobile.obderex_android_app.ui.util.helpers.setProgressCompleteColor
import com.obderex.mobile.obderex_android_app.ui.util.helpers.setSafeOnClickListener
import org.koin.android.ext.android.inject
import org.koin.android.scope.lifecycleScope
import org.koin.android.viewmodel.scope.viewModel
import org.koin.core.parameter.parametersOf

class HomeFragment : Fragment() {

    //region Fields

    lateinit var scanQRCustomSurface: ScanQRCustomSurface

    /**
     * The view model comes from Koin, scoped to this fragment's lifecycle scope.
     */
    private val viewModel: HomeViewModel by lifecycleScope.viewModel(this)
    /**
     * `inject` is lazy, so the activity passed as the parameter is the one attached when the
     * manager is first used.
     */
    private val dialogManager by inject<DialogManager> { parametersOf(activity) }
    private val biometricsManager by inject<FingerprintDialogManager> { parametersOf(activity) }

    private lateinit var adapter: HomeAdapter
    private lateinit var navController: NavController

    /**
     * Set in onCreateView and cleared in onDestroyView, so callbacks that use `binding?.let` do
     * nothing once the view is gone.
     */
    private var binding: FragmentHomeBinding? = null
    /**
     * Paired with `runnable` to hold the pending scan timeout; only `replaceCallback` swaps the
     * pair.
     */
    private var handler: Handler? = null
    lateinit var runnable: Runnable
    /**
     * True from `startScanning` until `stopScanning`; both check it, so repeated calls do nothing,
     * and `onResume` restarts the camera only while it is true.
     */
    private var scanning = false
    private var permissionGranted = false

    //endregion

    //region Lifecycle

    override fun onResume() {
        // `onPause` releases the camera but leaves `scanning` true, so a resume during a scan sets
        // up the camera again.
        if (scanning) {
            scanQRCustomSurface.setupScanner(permissionGranted)
            scanQRCustomSurface.startCamera()
        }
        // Home items are reloaded on every resume, not just when the view is first created.
        viewModel.loadHomeItems()
        super.onResume()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates without a parent container, so the root is not attached here.
        binding = FragmentHomeBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    //endregion

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = HomeAdapter()
        ClientNewsAdapter()

        binding?.let {
            it.recycler.adapter = adapter
            navController = view.findNavController()

            // The dialogs are attached before the observers below are registered.
            viewModel.attachDialogs(dialogManager, biometricsManager)
            // Observe ViewModel
            viewModel.getHomeState().observe(viewLifecycleOwner) { updateUi(it) }
            // Each event is routed through `navigation`, and each link outcome through `errors`.
            viewModel.getEvents().observe(viewLifecycleOwner) { navigation(it) }
            viewModel.profileItem.observe(viewLifecycleOwner) { updateProfile(it) }
            viewModel.linkResults.observe(viewLifecycleOwner) { errors(it) }

            // Set listeners
            it.cvProfile.setSafeOnClickListener {
                viewModel.onProfileClicked()
            }

            it.cvScan.setSafeOnClickListener {
                startScanning()
            }

            it.cvQR.setSafeOnClickListener {
                stopScanning()
            }

            // This must be assigned before `toggleScanning` below, because `startScanning` uses
            // the surface right away.
            scanQRCustomSurface = binding?.cameraView as ScanQRCustomSurface
        }

        // On the first open, scanning starts automatically; otherwise `stopScanning` runs, which
        // does nothing when no scan is active.
        toggleScanning()
    }

    //region Updater functions

    @SuppressLint("SetTextI18n")
    private fun updateProfile(item: ProfileItem?) {
        // A null profile leaves the header unchanged.
        item?.let {
            val profile = item.localProfile

            // Load the image only if the activity is not null
            activity?.let { loadSerializableWithPlaceholder(it, (profile.image?.let { Base64.decode(it, Base64.DEFAULT) } ?: ""), binding!!.profileImage) }

            // An empty or null name shows the no-login greeting; otherwise the name is formatted
            // into the hello string.
            if (profile.name.isNullOrEmpty()) binding!!.helloMessage.text = getString(R.string.hello_no_login)
            else binding!!.helloMessage.text = String.format(getString(R.string.hello), profile!!.name)

            val progressBar = binding!!.progressView

            // The label mirrors the value, so a percentage of 75 sets progress 75.0 and the label
            // "75%".
            progressBar.progress = profile.percentage.toFloat()
            progressBar.labelText = "${profile.percentage}%"

            // The completion color is applied now and again on every later progress change through
            // the listener.
            activity?.let { fragmentActivity -> setProgressCompleteColor(fragmentActivity, progressBar, progressBar.progress) }

            progressBar.setOnProgressChangeListener {
                activity?.let { it1 -> setProgressCompleteColor(it1, progressBar, it) }
            }
        }
    }

    private fun updateUi(viewState: HomeViewModel.HomeState) {
        // Only the Content state replaces the adapter items; any other state leaves the current
        // list in place.
        if (viewState is HomeViewModel.HomeState.Content) {

            adapter.items = viewState.items
        }
    }

    //endregion

    //region Event handlers

    fun showLoginDialog() {
        (activity as BaseActivity).showProgress()
        // When the dialog's callback runs, it turns off app swipe and ends any active scan.
        dialogManager.showManyRetriesError {
            BioApp.enableAppSwipe(false)
            stopScanning()
        }
    }


    fun showPermissionDialog() {
        (activity as BaseActivity).showProgress()
        dialogManager.showBlockByFilterError {
            BioApp.enableAppSwipe(false)
            stopScanning()
        }
    }

    //endregion

    //region CameraScan methods

    private fun startScanning() {
        if (!scanning) {
            // The helper's result decides whether the permission flags are set; the callback
            // passed to it stops scanning.
            val granted = PermissionHelper.checkCameraPermission(
                activity as Context,
                getString(R.string.camera_permission_qr)
            ) {
                stopScanning()
            }
            // When the check fails, `permissionGranted` keeps its earlier value, which
            // `setPermissionGranted` may have set.
            if (granted) {
                permissionGranted = true
                scanQRCustomSurface.permissionsChecked = true
            }
            // 60 * 1000 = 60000 ms, so the scan stops by itself after one minute.
            scheduleTimeout(60 * 1000)
            // The barcode callback is registered before the camera starts, so no decoded frame is
            // missed.
            this.scanQRCustomSurface.setTask(this::task)
            this.scanQRCustomSurface.setupScanner(permissionGranted)
            this.scanQRCustomSurface.startCamera()
            scanning = true
            // The scan card flips to the QR card only when both views exist.
            binding?.let { binding ->
                binding.cvScan?.let { binding.cvQR?.let { cvQR -> flipViews(binding.cvScan, cvQR) } }
            }
        }
    }

    /**
     * Runs for each decoded barcode: it hides the progress, then passes only the extracted token
     * to `linkDevice`.
     */
    fun task(context: Context, barcode: String) {
        (activity as BaseActivity).hideProgress()
        viewModel.linkDevice(extractBarcodeToken(barcode))
    }

    fun stopScanning() {
        if (scanning) {
            // Drops the pending timeout, so it cannot fire after a manual stop.
            handler?.removeCallbacksAndMessages(null)
            scanQRCustomSurface.releaseResources()
            scanning = false
            binding?.let { binding ->
                binding.cvQR?.let { cvQR -> binding.cvScan?.let { cvScan -> flipViews(cvQR, cvScan) } }
            }
        }
    }

    /**
     * Replaces any earlier timeout with a new main-looper handler whose runnable stops scanning.
     */
    private fun scheduleTimeout(timeoutMs: Int) {
        replaceCallback(Handler(Looper.getMainLooper()), Runnable {
            stopScanning()
        })
        // The `!!` holds because `replaceCallback` has just assigned `handler`.
        handler!!.postDelayed(runnable, timeoutMs.toLong())
    }

    @SuppressLint("CheckResult")
    private fun replaceCallback(newHandler: Handler, newRunnable: Runnable) {
        // On the first call `handler` is null, so the safe call skips its argument and the
        // uninitialized `runnable` is never read.
        handler?.removeCallbacks(runnable)
        handler = newHandler
        runnable = newRunnable
    }

    /**
     * The front view animates in; when that animation ends, the back view animates out and the two
     * swap visibility, leaving `front` hidden.
     */
    private fun flipViews(front: View, back: View) {
        val animIn = AnimationUtils.loadAnimation(activity, R.anim.flip_vertical_in)
        front.startAnimation(animIn)

        animIn.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                val animOut = AnimationUtils.loadAnimation(activity, R.anim.flip_vertical_out)
                back.startAnimation(animOut)
                front.visibility = View.GONE
                back.visibility = View.VISIBLE
            }
        })
    }

    //endregion

    // region Navigation and Errors
    private fun navigation(event: HomeViewModel.HomeEvent) {
        when (event) {
            is HomeViewModel.HomeEvent.ProfileClick -> {
                (context as DashboardActivity).showToolbarTitle(getString(R.string.title_account))
                // Sets the Account title and opens the account screen directly on the profile
                // section.
                navController.navigate(HomeFragmentDirections.actionNavigationHomeToNavigationAccount(DirectAccess.PROFILE))
            }
            HomeViewModel.HomeEvent.Dismiss -> {
                TODO()
            }
            is HomeViewModel.HomeEvent.ToClient -> {
                (context as DashboardActivity).showToolbarTitle(getString(R.string.title_discover))
                viewModel.trackLinkEvent(event.clientId)
                // A null client id is sent as "-1".
                navController.navigate(HomeFragmentDirections.actionNavigationHomeToNavigationDiscover(event.clientId ?: "-1"))
            }
            HomeViewModel.HomeEvent.BannerClick -> {
                // Opens the support page in an external viewer through an ACTION_VIEW intent.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://support.example/ ")))
            }
            else -> {}
        }
    }

    /**
     * Shows the progress indicator, then maps each link result to a dialog.
     */
    private fun errors(result: HomeViewModel.LinkResult) {
        (activity as BaseActivity).showProgress()
        when (result) {
            HomeViewModel.LinkResult.Idle -> dialogManager.showGenericError()
            is HomeViewModel.LinkResult.LibraryCall -> dialogManager.showQrNotRecognizedError { stopScanning() }
            // The filter block, license cancellation and realm cancellation all share the
            // permission dialog.
            HomeViewModel.LinkResult.BlockedByFilter2 -> showPermissionDialog()
            HomeViewModel.LinkResult.CancelledByLicense -> showPermissionDialog()
            HomeViewModel.LinkResult.CancelledByRealm -> showPermissionDialog()
            HomeViewModel.LinkResult.ManyRetries2 -> showLoginDialog()
        }
    }

    //endregion

    //region Scan QR and init scanner util functions

    fun toggleScanning() {
        // Both branches run only once per first open, because the flag is marked done right
        // afterwards.
        if (viewModel.isFirstOpen()) startScanning()
        else stopScanning()
        viewModel.markFirstOpenDone()
    }

    /**
     * The value is used the next time the scanner is set up, in `onResume` or `startScanning`.
     */
    fun setPermissionGranted(granted: Boolean) {
        permissionGranted = granted
    }

    override fun onPause() {
        // Releases the camera without clearing `scanning`; `onResume` uses that flag to set the
        // scanner up again.
        scanQRCustomSurface.releaseResources()
        BioApp.enableAppSwipe(false)
        super.onPause()
    }

    //endregion

}
