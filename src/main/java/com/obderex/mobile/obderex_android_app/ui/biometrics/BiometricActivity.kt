/*
 * Shows a fingerprint confirmation screen for the client passed in the launching intent, filling
 * in its domain, a verified badge, and either a decoded logo or its description text. onCreate
 * inflates the binding, fades the background in and schedules presenter.cancel() to run after 30
 * seconds; onDestroy removes that pending task. The accept button asks the presenter to show
 * details with the fingerprint title and subtitle, while the cancel button and the back key both
 * call presenter.cancel(). The progress listener, dialog manager and fingerprint manager are
 * injected from the Koin scope with this activity as a parameter, and the getter overrides hand
 * them out.
 */
package com.obderex.mobile.obderex_android_app.ui.biometrics

import android.os.Bundle
import android.os.Handler
import android.util.Base64
import android.view.View
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.application.BioApp
import com.obderex.mobile.obderex_android_app.managers.biometrics.FingerprintDialogManager
import com.obderex.mobile.obderex_android_app.ui.util.helpers.fadeInBackground
import com.obderex.mobile.obderex_android_app.ui.util.helpers.fadeOutBackground
import com.obderex.mobile.obderex_android_app.ui.util.helpers.loadSerializable
import com.obderex.mobile.obderex_android_app.ui.util.helpers.setSafeOnClickListener
import com.obderex.mobile.domain.models.Client
import com.obderex.mobile.obderex_android_app.base.activities.BasePresenterActivity
import app.ui.binding.DialogFingerprintCircleBinding
import app.ui.contracts.client.ClientProgressListener
import app.ui.contracts.client.PlaceClientPresenter
import app.ui.contracts.client.PlaceClientView
import app.ui.dialogs.DialogManager
import org.koin.android.scope.currentScope
import org.koin.core.parameter.parametersOf
import java.io.Serializable

class BiometricActivity : BasePresenterActivity<PlaceClientPresenter>(), PlaceClientPresenter {
    lateinit var binding: DialogFingerprintCircleBinding
    override val presenter: PlaceClientView by currentScope.inject()

    private val viewModel: ClientProgressListener by currentScope.inject { parametersOf(this) }
    private val dataRepository: DialogManager by currentScope.inject { parametersOf(this) }
    private val biometricManager: FingerprintDialogManager by currentScope.inject { parametersOf(this) }
    private var timeoutHandler: Handler? = null
    private var timeoutTask: Runnable? = null

    /**
     * Back cancels through the presenter and starts the background fade-out before handing over to
     * the superclass back handling.
     */
    override fun onBackPressed() {
        presenter.cancel()
        fadeOutBackground(binding.backgroundBiometricDialog)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogFingerprintCircleBinding.inflate(this.layoutInflater)
        val view = binding.root
        setContentView(view)
        binding.backgroundBiometricDialog.fadeInBackground()
        timeoutHandler = Handler()
        timeoutTask = Runnable { presenter.cancel() }
        // 30000 ms is 30 seconds, so the presenter is cancelled if nothing ends the screen first.
        // The !! holds because the task is assigned on the line above.
        timeoutHandler?.postDelayed(timeoutTask!!, 30000)

        // Both listeners are attached inside this block, so they are set only when the intent
        // carries extras. A missing "client" extra still leaves both buttons wired.
        intent.extras?.apply {
            get("client")?.also {
                // The cast throws if the "client" extra is not a Client.
                presenter.showClient(it as Client)
            }
            binding.btnAccept.setSafeOnClickListener {
                presenter.showDetails(getString(R.string.title_fingerprint), getString(R.string.subtitle_fingerprint))
            }
            binding.cancel.setSafeOnClickListener {
                presenter.cancel()
            }
        }
    }

    override fun onDestroy() {
        timeoutTask?.also {
            // Removing the pending task keeps the 30-second cancel from running after the activity
            // is gone.
            timeoutHandler?.removeCallbacks(it)
        }
        super.onDestroy()
    }

    override fun setClient(client: Client) {
        val clientDescription: String? = client.clientDescription
        val active = client.domain?.isActive

        binding.urlDescription.visibility = View.VISIBLE
        binding.urlDescription.text = client.domain?.domain
        binding.fingerprintDescription.text = binding.fingerprintDescription.text.toString()
        // A null domain or a null isActive counts as not active, so the badge is hidden.
        if (client.domain?.isActive == true) {
            binding.layoutVerified.visibility = View.VISIBLE
        } else {
            binding.layoutVerified.visibility = View.GONE
        }
        var logo: Serializable = ""
        // Null and empty logo strings skip decoding and fall through to the description text at
        // the end.
        if (client.encodedLogo64 != null && client.encodedLogo64 != "") {
            try {
                // Base64.decode throws IllegalArgumentException on malformed input, and the catch
                // below turns that into the text fallback.
                val imageBytes = Base64.decode(client.encodedLogo64, Base64.DEFAULT)
                if (imageBytes != null) {
                    logo = imageBytes
                }
                loadSerializable(this, logo, binding.imageLogo)
                binding.textLogo.visibility = View.GONE
                binding.imageLogo.visibility = View.VISIBLE
                // Returning here keeps the text fallback at the end from replacing the logo.
                return
            } catch (e: Exception) {
                // Fall back to the client description when the logo cannot be shown
                binding.textLogo.text = clientDescription
                binding.textLogo.visibility = View.VISIBLE
                binding.imageLogo.visibility = View.GONE
                return
            }
        }
        binding.textLogo.text = clientDescription
        binding.textLogo.visibility = View.VISIBLE
        binding.imageLogo.visibility = View.GONE
    }

    override fun confirm() {
        BioApp.processKey(false)
    }

    override fun getProgressListener(): ClientProgressListener {
        return viewModel
    }

    override fun getDialogCustomManager(): DialogManager {
        return dataRepository
    }

    override fun getBiometricsManager(): FingerprintDialogManager {
        return biometricManager
    }
}
