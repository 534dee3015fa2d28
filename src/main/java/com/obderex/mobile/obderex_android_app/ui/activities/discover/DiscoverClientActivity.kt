/*
 * Shows one client's details in a dialog-style screen. onCreate inflates the binding, fades in the
 * background and subscribes to the view model's client, navigation and biometric streams. It then
 * reads the client id from the intent and either closes or asks the view model to fetch that
 * client. Client updates fill the logo, description and link views, and navigation events open a
 * URL and report the view back to the view model. Fingerprint results that arrive through
 * onActivityResult are sent to the view model's success and error handlers.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.discover

import android.content.Intent
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import androidx.lifecycle.Observer
import com.obderex.mobile.obderex_android_app.base.activities.BaseMvpActivity
import app.mvp.login.openUrl
import com.obderex.mobile.obderex_android_app.ui.session.OperationHolder
import app.ui.binding.DiscoverClientBinding
import app.ui.dialogs.DialogManager
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.data.models.uiModels.Biometric
import com.obderex.mobile.obderex_android_app.data.models.uiModels.ClientItem
import com.obderex.mobile.obderex_android_app.data.models.uiModels.biometricHandler
import com.obderex.mobile.obderex_android_app.managers.biometrics.FingerprintDialogManager
import ui.presenters.discover.DiscoverClientViewModel
import com.obderex.mobile.obderex_android_app.ui.util.helpers.applyStatusBarColor
import com.obderex.mobile.obderex_android_app.ui.util.helpers.fadeInBackground
import com.obderex.mobile.obderex_android_app.ui.util.helpers.fadeOutBackground
import com.obderex.mobile.obderex_android_app.ui.util.helpers.loadBlurredUrl
import com.obderex.mobile.obderex_android_app.ui.util.helpers.setSafeOnClickListener
import com.obderex.mobile.obderex_android_app.ui.util.helpers.setUnderlinedClickListener
import com.obderex.mobile.domain.models.AbstractResponse
import org.koin.android.ext.android.inject
import org.koin.android.scope.lifecycleScope
import org.koin.android.viewmodel.scope.viewModel
import org.koin.core.parameter.parametersOf

class DiscoverClientActivity : BaseMvpActivity() {

    private val viewModel: DiscoverClientViewModel by lifecycleScope.viewModel(this)
    private val fingerprintManager : FingerprintDialogManager by inject { parametersOf(this) }
    private val dialogManager: DialogManager by inject { parametersOf(this) }
    
    /**
     * Set in onCreate from the intent extras; holds "-1" when no id was supplied.
     */
    private lateinit var clientId: String
    /**
     * Assigned in onCreate before any observer or click listener that reads it is registered.
     */
    lateinit var binding: DiscoverClientBinding

    fun onOperationError() {
        handleOperationError()
    }

    /**
     * Passed to biometricHandler as the success callback; it reads the shared
     * OperationHolder.currentOperation and goes on only when the operation, its client and the
     * description are all non-null.
     */
    fun onOperationSucceeded() {
        val operation = OperationHolder.currentOperation
        val client = operation?.client
        if (operation != null && client != null && client.clientDescription != null) {
            client.clientDescription!!
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // super runs first, then the request and result codes are matched with three callbacks:
        // the view model's success and error handlers and this activity's cancel handler.
        FingerprintDialogManager.handleActivityResult(requestCode,resultCode, viewModel::onBiometricSuccess,viewModel::onBiometricError,::onAuthenticationCanceled)
    }


    /**
     * Sends the back press through closeActivity so the fade-out and slide-down exit also run.
     */
    override fun onBackPressed() {
        closeActivity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DiscoverClientBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyStatusBarColor(this, getColor(R.color.dialogTransparent))
        binding.backgroundDialogDiscover.fadeInBackground()


            // Each observer is tied to this activity's lifecycle, so it only receives updates
            // while the activity is active.
            viewModel.client.observe(
                this,
                Observer(::updateUi)
            )

            viewModel.navigation.observe(this,
                Observer(::navigation))

            viewModel.biometric.observe(this, Observer<Biometric> { biometric ->
                biometricHandler(
                    biometric,
                    ::showDialogError,
                    fingerprintManager::showFingerprintDialog,
                    ::onOperationSucceeded,
                    ::onOperationError
                )
            })

            // A missing key gives the "-1" default, and null extras fall through the elvis to
            // "-1", so both cases close the screen below.
            clientId = intent.extras?.getString("clientId", "-1") ?: "-1"

            // "-1" marks a missing client id
            if (clientId == "-1") {
                closeActivity()
            } else {
                // The locale comes from a string resource, so the request follows the app's
                // current language resources.
                viewModel.fetchClient(clientId, getString(R.string.locale))
            }

            binding.btnClose.setSafeOnClickListener {
                closeActivity()
            }

            // Lets a long description scroll inside its TextView.
            binding.tvDescription.movementMethod = ScrollingMovementMethod()

    }


    private fun closeActivity(){
        // Finishes with the shared-element transition, fades the dim background out and replaces
        // the default exit animation with a slide-down.
        finishAfterTransition()
        binding.backgroundDialogDiscover.fadeOutBackground()
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down)
    }

    private fun navigation(navState: DiscoverClientViewModel.NavigationState){
        // Any other navigation state is ignored.
        if (navState is DiscoverClientViewModel.NavigationState.ToClient){
            openUrl(navState.url)
            viewModel.trackClientView(navState.url)
        }
    }

    private fun showDialogError(response: AbstractResponse)
    {       dialogManager.showErrorDialog(response)
    }

    /**
     * A null client leaves the views unchanged. The click listeners capture this client instance,
     * and each later update replaces them.
     */
    private fun updateUi(client: ClientItem?){
        if (client != null){
            val logoUrl = client.encodedLogo64Url
            loadBlurredUrl(this, logoUrl, binding.ivClientLogo)
            binding.tvDescription.text = client.clientDescription

            binding.tvClientUrl.text = client.urlClick

            binding.tvClientUrl.setUnderlinedClickListener { client.clickUrl() }

            binding.btnGoToSite.setSafeOnClickListener { client.clickPromotion() }
        }
    }

    /**
     * Cancelling authentication has no effect on this screen.
     */
    override fun onAuthenticationCanceled() {}
}
