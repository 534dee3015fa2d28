/*
 * Hosts the screen shown after login. It ties a toolbar, a bottom navigation bar and a side drawer
 * to one NavController over the nav_host_fragment container, and sends every menu selection
 * through onNavItemSelected, which records an analytics event and then either navigates in place
 * or launches another screen. Startup reads intent extras, attaches the dialog and biometric
 * managers to DashboardViewModel, and observes its state, error and biometric LiveData, turning
 * each value into a dialog, a navigation or a biometric prompt. In production release builds with
 * integrity enabled, that startup waits until the integrity verdict passes. Biometric results that
 * come back through onActivityResult go back to the view model, and onResume checks for pending
 * work only after startup has run.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.dashboard

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.findNavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.navigateUp
import com.obderex.mobile.obderex_android_app.BuildConfig
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.application.BioApp
import com.obderex.mobile.obderex_android_app.base.activities.BaseMvpActivity
import com.obderex.mobile.obderex_android_app.managers.analytics.AnalyticsManager
import d.a.a.a.f.auth.AuthConfig
import app.ui.dialogs.DialogManager
import app.integrity.IntegrityChecker
import com.obderex.mobile.obderex_android_app.data.models.uiModels.Biometric
import com.obderex.mobile.obderex_android_app.data.models.uiModels.CustomError
import app.ui.binding.DashboardMenuBinding
import com.obderex.mobile.obderex_android_app.managers.biometrics.FingerprintDialogManager
import com.obderex.mobile.obderex_android_app.managers.fcm.NotificationsDelegate
import com.obderex.mobile.obderex_android_app.ui.activities.configuration.SettingsActivity
import com.obderex.mobile.obderex_android_app.ui.activities.dashboard.ui.account.AccountFragment
import com.obderex.mobile.obderex_android_app.ui.activities.dashboard.ui.account.AccountFragmentDirections
import com.obderex.mobile.obderex_android_app.ui.activities.dashboard.ui.discover.DiscoverFragment
import com.obderex.mobile.obderex_android_app.ui.activities.dashboard.ui.discover.DiscoverFragmentDirections
import com.obderex.mobile.obderex_android_app.ui.activities.dashboard.ui.home.HomeFragment
import app.mvp.login.goToHelpActivity
import app.mvp.login.goToScapeScreenActivity
import app.mvp.login.goToSplashMvpActivity
import app.mvp.login.goToThirdPartyAppHandle
import app.mvp.login.quitApp
import app.operation.async.OperationTasksImpl
import app.home.presenter.DashboardViewModel
import com.obderex.mobile.obderex_android_app.ui.util.helpers.applyStatusBarColor
import com.obderex.mobile.obderex_android_app.ui.util.helpers.setSafeOnClickListener
import com.obderex.mobile.obderex_android_sdk.utils.isProdRelease
import com.obderex.mobile.obderex_android_sdk.utils.myLog
import com.obderex.mobile.domain.models.Client
import com.obderex.mobile.domain.models.Operation
import org.koin.android.ext.android.inject
import org.koin.android.scope.lifecycleScope
import org.koin.android.viewmodel.scope.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Main screen after login, contains the following fragments:
 * -[HomeFragment]
 * -[DiscoverFragment]
 * -[AccountFragment]
 *
 * This activity handles the bottom navigation bar, the drawer and their visual behaviour.
 * Navigation between fragments is handled by the [NavController] instance and every fragment
 * is displayed inside the container [R.id.nav_host_fragment].
 */
class DashboardActivity : BaseMvpActivity(), DialogInterface.OnClickListener {

    /**
     * Assigned in onCreate before any setup step, because setupBottomNavigation, setupDrawer and
     * every navigation call read it.
     */
    private lateinit var navController: NavController

    /**
     * Client whose biometric prompt was last started by showClientDialog; onOperationSucceeded
     * names it in the success dialog, and it stays null until a prompt has been shown.
     */
    private var currentClient: Client? = null

    /** Started from an operation push (extra "invokedFromFCM"): fetch the pending operation on resume. */
    private var invokedFromFcm = false

    /** Set once initFromIntent has run; until then onResume does not check pending deeplinks. */
    private var initialized = false

    /**
     * Koin resolves it lazily on first access, passing this activity as its parameter;
     * initFromIntent hands the same instance to the view model.
     */
    private val dialogManager: DialogManager by inject { parametersOf(this) }

    /**
     * Also built by Koin with this activity as parameter; showClientDialog starts prompts on it,
     * and initFromIntent hands it to the view model.
     */
    private val biometricsManager: FingerprintDialogManager by inject { parametersOf(this) }

    /**
     * checkPendingDeeplink calls its receiver directly to handle a pending notification.
     */
    private val fcmManager2: NotificationsDelegate by inject()

    /**
     * Bound to this activity's Koin lifecycle scope; its streams are observed only once
     * observeViewModel runs.
     */
    private val viewModel: DashboardViewModel by lifecycleScope.viewModel(this)

    /**
     * Assigned in onCreate before setContentView, and every UI helper reads it, so none of them
     * may run earlier.
     */
    lateinit var binding: DashboardMenuBinding

    /**
     * Built in setupDrawer and reused by onSupportNavigateUp, so the drawer's destination set
     * decides which screens count as top level for up navigation.
     */
    private lateinit var appBarConfigurationDrawer: AppBarConfiguration

    //region lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before setContentView and before the setup helpers, all of which
        // read it.
        binding = DashboardMenuBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyStatusBarColor(this, getColor(R.color.colorPrimary))

        // This lookup succeeds only because setContentView has already put nav_host_fragment into
        // the view tree.
        navController = findNavController(R.id.nav_host_fragment)

        // The toolbar comes first because both navigation setups call
        // setupActionBarWithNavController, which needs the support action bar that setupToolbar
        // installs.
        setupToolbar()
        setupBottomNavigation()
        // setupDrawer runs after setupBottomNavigation, so its action bar configuration is the
        // last one applied.
        setupDrawer()
        // Runs before the integrity gate, so the first-open flag reaches the view model even while
        // the verdict is pending.
        readFirstOpenFlag()

        if (isProdRelease() && BuildConfig.INTEGRITY_ENABLED) {
            // When integrity checking is enabled, initialization waits for a passing verdict.
            IntegrityChecker(this).requestVerdict { allEssentialIntegrityCheckerValuesPassed ->
                if (allEssentialIntegrityCheckerValuesPassed) {
                    initFromIntent()
                    observeViewModel()
                    // onResume may already have run while the verdict was pending and skipped the
                    // check because initialized was false, so the check runs here when the
                    // activity is already resumed.
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) checkPendingDeeplink()
                } else {
                    // On a failed verdict nothing is initialized, and the error dialog's callback
                    // returns to the splash screen.
                    dialogManager.showGenericError {
                        goToSplashMvpActivity()
                    }
                }
            }
        } else {
            // Without the gate, startup runs synchronously, so the onResume that follows onCreate
            // already sees initialized as true.
            initFromIntent()
            observeViewModel()
        }
    }

    /**
     * While the verdict is pending, onResume skips the deeplink check until this has run. A missing
     * extra reads as false.
     */
    private fun initFromIntent() {
        // Kept in a field so checkPendingDeeplink can clear it once the notification has been
        // handled.
        invokedFromFcm = intent.getBooleanExtra("invokedFromFCM", false)
        myLog("getExtra invokedFromFcm", invokedFromFcm.toString())
        initialized = true

        viewModel.attachView(dialogManager, biometricsManager)
        viewModel.startLinking()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_dashboard, menu)
        // Returning true makes the inflated menu visible.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle action bar item clicks here.
        return when (item.itemId) {
            R.id.action_settings -> {
                // Opens the same SettingsActivity as the drawer's configuration entry.
                startActivity(Intent(this, SettingsActivity::class.java))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Only request code 122 is handled; any other code is ignored. On a grant, the current
     * fragment is cast to HomeFragment and told so; a denial, or an empty result as Android
     * returns for an interrupted request, stops its scanning through reloadHome.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            122 -> {
                if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    (getCurrentFragment() as HomeFragment).setPermissionGranted(true)
                } else {
                    reloadHome()
                }
            }
            else -> {
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // A resume before startup leaves the check to the verdict callback in onCreate.
        if (initialized) checkPendingDeeplink()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation is tried against the drawer's top-level set first; the default handling
        // runs only when the controller did not navigate.
        val navUpOnClickDrawer  = navController.navigateUp(appBarConfigurationDrawer)
        return  navUpOnClickDrawer || super.onSupportNavigateUp()
    }

    //endregion //lifecycle

    //region ui
    private fun setupBottomNavigation() {
        // This set includes navigation_discover, which the drawer set lacks; scan is listed too,
        // although selecting it launches a separate screen instead of navigating.
        val topLevelBottomNavDestinations = setOf(
            R.id.navigation_home, R.id.navigation_discover, R.id.navigation_scan_qr, R.id.navigation_account
        )

        val appBarConfigurationBottom = AppBarConfiguration(topLevelBottomNavDestinations)

        // Marks the bottom set as top level for the action bar; setupDrawer later repeats this
        // call with its own set.
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfigurationBottom)
        NavigationUI.setupWithNavController(binding.content.content.bottomNav, navController)
        // This replaces the listener installed by setupWithNavController, so onNavItemSelected has
        // to call NavigationUI.onNavDestinationSelected itself for the bar to navigate.
        binding.content.content.bottomNav.setOnNavigationItemSelectedListener { onNavItemSelected(it, AnalyticsManager.AppConstants.bottomNavigationEvent) }
    }

    private fun setupDrawer() {
        // Configuration and help are listed as top level, although onNavItemSelected opens other
        // activities for them.
        val topLevelDrawerNavDestinations = setOf(
                R.id.navigation_home, R.id.navigation_scan_qr, R.id.navigation_account, R.id.navigation_configuration, R.id.navigation_help
        )

        appBarConfigurationDrawer = AppBarConfiguration(topLevelDrawerNavDestinations)

        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfigurationDrawer)
        NavigationUI.setupWithNavController(binding.navView, navController)
        // As with the bottom bar, this listener replaces the one set by setupWithNavController.
        binding.navView.setNavigationItemSelectedListener { onNavItemSelected(it, AnalyticsManager.AppConstants.drawerNavigationEvent) }

        // A transparent scrim leaves the content undimmed while it slides beside the drawer.
        binding.drawer.setScrimColor(Color.TRANSPARENT)

        @Suppress("DEPRECATION") val actionBarDrawerToggle = object : ActionBarDrawerToggle(
            this,
            binding.drawer,
            R.string.open,
            R.string.close
        ) {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                super.onDrawerSlide(drawerView, slideOffset)
                // Moves the content along with the drawer
                val slideX = drawerView.width * slideOffset
                binding.content.root.translationX = slideX
            }
        }

        actionBarDrawerToggle.isDrawerIndicatorEnabled = true

        // The toggle gets slide events only after it is added as a drawer listener; without this
        // line the content would not move.
        binding.drawer.addDrawerListener(actionBarDrawerToggle)
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar_dashboard))
        // The title is left blank because showToolbarLogo and showToolbarTitle switch the appbar's
        // own title and logo views instead.
        supportActionBar?.title = ""
        // The custom home view opens or closes the start drawer, using the same check as
        // onBackPressed.
        binding.content.appbar.home.setSafeOnClickListener {
            if (binding.drawer.isDrawerOpen(GravityCompat.START))
                binding.drawer.closeDrawer(GravityCompat.START)
            else binding.drawer.openDrawer(GravityCompat.START)
        }
    }

    /**
     * Passed as the dismiss action of verification-result dialogs, so closing one of them leaves
     * the app through quitApp.
     */
    private fun deeplinkClick() {
        quitApp()
    }
    //endregion //ui

    //region biometric
    /**
     * Reacts to the biometric events published by the view model.
     * */
    private fun biometric(biometric: Biometric){
        // ShowDialog starts a prompt through showClientDialog; LibraryError hands the raw response
        // to the dialog manager without extra callbacks.
        when (biometric){
            is Biometric.ShowDialog -> {
                showClientDialog(biometric.client, biometric.message)
            }
            Biometric.BiometricError -> onOperationError()
            Biometric.DialogSuccess ->  onOperationSucceeded()
            is Biometric.LibraryError -> dialogManager.handleResponseError(biometric.abstractResponse)
        }
    }

    /**
     * Toggles home scanning if home is the current fragment, then calls onBiometricError.
     */
    fun onOperationError() {
        refreshHomeFragment()
        onBiometricError()
    }

    /**
     * Runs for DialogSuccess. The success dialog appears only while the view model token is
     * non-empty, and the token is then cleared so the dialog shows once; if currentClient is null,
     * the token is still cleared but no dialog appears.
     */
    fun onOperationSucceeded(){
        refreshHomeFragment()
        val operation: Operation? = OperationTasksImpl.getLastOperation()
        val client = operation?.client
        if (operation != null && client != null && client.clientDescription != null) {
            client.clientDescription!!
        }
        if (!viewModel.token.isNullOrEmpty()) {
            viewModel.token = ""
            currentClient?.let {
                showDeeplinkDialog(true, it.clientDescription)
            }
        }
    }
    //endregion //biometric

    //region forwarded logic
    private fun checkPendingDeeplink() {
        // A pending third-party login URL takes precedence, so a pending notification is not
        // handled on that call, though its flag is still cleared below.
        if (AuthConfig.getLoginUrl() != null) {
            myLog("thirdPartyUrlString", AuthConfig.getLoginUrl())
            goToThirdPartyAppHandle()
        } else if (BioApp.instance.pendingNotification || invokedFromFcm) {
            myLog("NewScapeScreenActivity", "invokedFromFcm false")
            // Cleared first so a later resume does not handle the same start intent again.
            invokedFromFcm = false
            // The receiver is called directly with an empty Intent, so it gets no extras from
            // here.
            fcmManager2.receiver.onReceive(this, Intent())
        }
        // Cleared on every call, whichever branch ran.
        BioApp.instance.pendingNotification = false
    }

    private fun readFirstOpenFlag() {
        // A missing extra and a missing extras bundle both count as false.
        viewModel.setIsFirstOpen.invoke(intent.extras?.getBoolean("isFirstTimeOpened") ?: false)
    }

    private fun navigate(navigation: DashboardViewModel.DashboardState) {
        // Only InvalidToken and ClientDeepLink are acted on; every other state is ignored here.
        when (navigation) {
            DashboardViewModel.DashboardState.InvalidToken ->   goToSplashMvpActivity()
            is DashboardViewModel.DashboardState.ClientDeepLink ->   showDeeplinkDialog(true, navigation.client.clientDescription)
            else -> {}
        }
    }

    private fun errors(e: CustomError) {
        when (e) {
            CustomError.Root -> dialogManager.showGenericError()
            CustomError.OperationError -> dialogManager.showOperationError()
            CustomError.ResetUser -> goToSplashMvpActivity()
            is CustomError.LibraryCall -> dialogManager.handleResponseError(e.abstractResponse, { goToSplashMvpActivity() }
                , { goToSplashMvpActivity() }, { goToSplashMvpActivity() }, { goToSplashMvpActivity() })
            CustomError.BlockedByFilter -> showBlockedByFilterDialog()
            CustomError.ManyRetries -> showManyRetriesDialog()
        }
    }

    private fun observeViewModel() {
        // LiveData observers bound to this activity get values only while it is at least started;
        // this runs once per startup path, after attachView.
        viewModel.state.observe(this, ::navigate)
        viewModel.error.observe(this, ::errors)
        viewModel.biometric.observe(this, ::biometric)
    }

    //endregion //forwarded logic
    fun showManyRetriesDialog() = dialogManager.showManyRetriesError { BioApp.setErrorDialogShown(false) }

    /**
     * Like showManyRetriesDialog, its callback sets BioApp's error-dialog-shown flag back to
     * false.
     */
    fun showBlockedByFilterDialog() = dialogManager.showBlockByFilterError { BioApp.setErrorDialogShown(false) }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed on: authenticate sends success and error to the view model and
        // cancellation to onAuthenticationCanceled, and it decides which request codes it
        // recognizes.
        FingerprintDialogManager.authenticate(
            requestCode,
            resultCode,
            viewModel::onOperationSucceeded,
            viewModel::onOperationError,
            ::onAuthenticationCanceled
        )

        // Closing the authentication screen opened from the account screen goes back to home.
        if (resultCode == Activity.RESULT_CANCELED && requestCode == 15) {
            val action = AccountFragmentDirections.actionNavigationAccountToNavigationHome( )
            // The logo is set here because this navigation bypasses onNavItemSelected, which
            // otherwise switches the toolbar.
            showToolbarLogo()
            navController.navigate(action)

        }
    }

    //endregion

    //region utils
    private fun reloadHome() {
        (getCurrentFragment() as? HomeFragment)?.stopScanning()
    }

    /**
     * toggleScanning is called only when the visible fragment is a HomeFragment; otherwise nothing
     * happens.
     */
    private fun refreshHomeFragment() {
        (getCurrentFragment() as? HomeFragment)?.toggleScanning()
    }

    /**
     * Reads the first child of the NavHostFragment's own fragment manager, which holds the
     * displayed destination; it yields null when the host is not found.
     */
    private fun getCurrentFragment(): Fragment? =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
                    ?.childFragmentManager
                    ?.fragments?.get(0)

    /**
     * Any button of a dialog that uses this activity as its listener quits the app, whatever the
     * value of which.
     */
    override fun onClick(di: DialogInterface?, which: Int) {
        quitApp()
    }

    /**
     * An open drawer only closes. Otherwise Account and Discover go back to home through an
     * explicit action instead of popping, and every other destination, home included, uses the
     * default back handling.
     */
    override fun onBackPressed() {
        if (binding.drawer.isDrawerOpen(GravityCompat.START))
            binding.drawer.closeDrawer(GravityCompat.START)
        else {
            // The current destination is cast to a fragment destination so that its className can
            // be compared with the fragment classes.
            with(navController.currentDestination as FragmentNavigator.Destination){
                if(className == AccountFragment::class.java.name){
                    val action = AccountFragmentDirections.actionNavigationAccountToNavigationHome( )
                    navController.navigate(action)
                }else{
                    if(className == DiscoverFragment::class.java.name){
                        val action = DiscoverFragmentDirections.actionNavigationDiscoverToNavigationHome( )
                        navController.navigate(action)
                    }else{
                        super.onBackPressed()
                    }
                }
            }
        }

    }

    /**
     * Like onOperationSucceeded, it toggles scanning; only with a non-empty token does it clear
     * the token and show a failed-verification dialog with no client name.
     */
    override fun onAuthenticationCanceled() {
        refreshHomeFragment()
        if (!viewModel.token.isNullOrEmpty()) {
            getString(R.string.canceled_verification_title)
            viewModel.token = ""
            dialogManager.showVerificationResult(null, false, ::deeplinkClick)
        }
    }

    /**
     * Both arguments go straight to the shared verification dialog, whose dismissal quits the app
     * through deeplinkClick.
     */
    fun showDeeplinkDialog(success: Boolean, clientName: String?) {
        dialogManager.showVerificationResult(clientName, success, ::deeplinkClick)
    }

    override fun showClientDialog(client: Client, operation: String?) {
        // The client is stored first so onOperationSucceeded can name it once the prompt reports
        // success.
        currentClient = client
        biometricsManager.startBiometric(client, operation)
    }

    /**
     * Home scanning is stopped before anything else. Scan, configuration and help launch other
     * screens, close the drawer and return false so the item is not marked selected; every other
     * item, including ids not listed here, falls through to controller navigation and returns
     * true.
     */
    private fun onNavItemSelected(item: MenuItem, location: String): Boolean {
        reloadHome()
        when (item.itemId) {
            R.id.navigation_home -> {
                viewModel.trackMenuEvent(location,  AnalyticsManager.AppConstants.homeEvent)
                showToolbarLogo()
            }
            R.id.navigation_discover -> {
                viewModel.trackMenuEvent(location,  AnalyticsManager.AppConstants.discoverEvent)
                showToolbarTitle(getString(R.string.title_discover))
            }
            R.id.navigation_scan_qr -> {
                viewModel.trackMenuEvent(location,  AnalyticsManager.AppConstants.scanQrEvent)
                // Records whether camera permission is already granted at the moment the scan
                // screen opens.
                viewModel.trackQrStatus(
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED, AnalyticsManager.AppConstants.qrStatusEvent)
                goToScapeScreenActivity(dialogManager)
                binding.drawer.closeDrawer(GravityCompat.START)
                return false
            }
            R.id.navigation_account -> {
                viewModel.trackMenuEvent(location,  AnalyticsManager.AppConstants.accountEvent)
                viewModel.resetBiometricCancelled()
                showToolbarTitle(getString(R.string.title_account))
            }
            R.id.navigation_configuration -> {
                viewModel.trackMenuEvent(location,  AnalyticsManager.AppConstants.settingsEvent)
                startActivity(Intent(this, SettingsActivity::class.java))
                binding.drawer.closeDrawer(GravityCompat.START)
                return false
            }
            R.id.navigation_help -> {
                viewModel.trackMenuEvent(location,  AnalyticsManager.AppConstants.helpEvent)
                goToHelpActivity(true, "APP_generalHelp")
                binding.drawer.closeDrawer(GravityCompat.START)
                return false
            }
        }

        // Needed because the custom listeners replaced NavigationUI's own; the destination follows
        // the item's id.
        NavigationUI.onNavDestinationSelected(
            item,
            Navigation.findNavController(this, R.id.nav_host_fragment)
        )
        binding.drawer.closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * The title text and the logo are exclusive: whenever one is VISIBLE, the other is GONE.
     */
    fun showToolbarLogo() {
        binding.content.appbar.toolbarTitle.visibility = View.GONE
        binding.content.appbar.toolbarLogo.visibility = View.VISIBLE
    }

    /**
     * Used for Discover and Account; the string is set while the title view is shown.
     */
    fun showToolbarTitle(toolBarTitle: String) {
        binding.content.appbar.toolbarTitle.visibility = View.VISIBLE
        binding.content.appbar.toolbarTitle.text = toolBarTitle
        binding.content.appbar.toolbarLogo.visibility = View.GONE
    }
}
