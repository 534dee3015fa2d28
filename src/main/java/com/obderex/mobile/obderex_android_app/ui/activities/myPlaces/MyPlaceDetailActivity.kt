package com.obderex.mobile.obderex_android_app.ui.activities.myPlaces

import android.os.Bundle
import android.util.Base64
import android.view.View
import androidx.lifecycle.Observer
import app.mvp.enrollment.ResultNavigator
import app.myplaces.viewmodel.MyPlaceDetailViewModel
import app.ui.binding.ActivityMyPlaceDetailBinding
import app.ui.dialogs.DialogManager
import com.obderex.mobile.domain.models.Client
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.base.activities.BaseMvpActivity
import com.obderex.mobile.obderex_android_app.data.models.uiModels.CustomError
import com.obderex.mobile.obderex_android_app.managers.biometrics.FingerprintDialogManager
import com.obderex.mobile.obderex_android_app.ui.util.helpers.loadSerializable
import com.obderex.mobile.obderex_android_app.ui.util.helpers.setSafeOnClickListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * One app the user logged in to (the "place" extra, opened by goToMyPlacesDetailActivity with
 * request code 1): its logo, domain and whether the domain is verified. Revoke asks for the
 * fingerprint first; only a recognised one revokes the access, and a revoked access ends the
 * screen with RESULT_OK so that the list reloads.
 */
class MyPlaceDetailActivity : BaseMvpActivity() {

    private val viewModel by viewModel<MyPlaceDetailViewModel>()
    val navigator by inject<ResultNavigator> { parametersOf(this) }
    val dialogManager by inject<DialogManager> { parametersOf(this) }
    val biometricManager by inject<FingerprintDialogManager> { parametersOf(this) }

    lateinit var binding: ActivityMyPlaceDetailBinding
    lateinit var client: Client

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyPlaceDetailBinding.inflate(layoutInflater)
        setContentView(binding.rootView)

        // Opened without a place there is nothing to show or revoke.
        client = intent.getSerializableExtra("place") as? Client ?: return finish()
        viewModel.selectClient(client)
        showClient(client)
        viewModel.trackScreen(getString(R.string.my_places), client.clientDescription ?: "", true)

        viewModel.screenStates.observe(this, Observer { navigator.finishWithResult() })
        viewModel.revokeStates.observe(this, Observer { state ->
            if (state is MyPlaceDetailViewModel.RevokeState.Loading) {
                if (state.show) showProgress() else hideProgress()
            }
        })
        viewModel.customErrors.observe(this, Observer(::showError))

        binding.closeImage.setSafeOnClickListener { finish() }
        binding.revokeAccessButton.setSafeOnClickListener {
            viewModel.trackRevokeTap(client.clientId)
            biometricManager.authenticate(null, getString(R.string.subtitle_fingerprint),
                { viewModel.revokeAccess(client) }, {}, {})
        }
    }

    private fun showClient(client: Client) {
        binding.urlDescription.text = client.domain?.domain
        binding.domainVerifiedLayout.visibility = if (client.domain?.isActive == true) View.VISIBLE else View.GONE
        val logo = client.encodedLogo64
        if (!logo.isNullOrEmpty()) {
            try {
                loadSerializable(this, Base64.decode(logo, Base64.DEFAULT), binding.logoImage)
                binding.logoText.visibility = View.GONE
                binding.logoImage.visibility = View.VISIBLE
                return
            } catch (e: Exception) {
                // A logo that can't be shown falls back to the description below.
            }
        }
        binding.logoText.text = client.clientDescription
        binding.logoText.visibility = View.VISIBLE
        binding.logoImage.visibility = View.GONE
    }

    private fun showError(error: CustomError) {
        when (error) {
            is CustomError.LibraryCall -> dialogManager.handleResponseError(error.abstractResponse)
            else -> dialogManager.showGenericError()
        }
    }
}
