/*
 * onCreate inflates the binding, registers observers on four streams of HelpViewModel and, for a
 * logged-in caller, asks for a token check. The view model answers only through those streams:
 * loadingState toggles the progress, userInfo fills the form, navigation closes the screen or
 * shows a dialog, and requestResult shows an error. Submitting sends the description with the
 * caller's tag and the connectivity read at that moment. onResume calls handleBiometricCancelled
 * on every return; a BiometricCancelledEvent from the view model closes the screen.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.help

import android.os.Bundle
import android.view.MenuItem
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.base.activities.BaseMvpActivity
import com.obderex.mobile.obderex_android_app.ui.util.helpers.isNetworkConnected
import com.obderex.mobile.obderex_android_app.ui.util.helpers.setSafeOnClickListener
import com.obderex.mobile.domain.models.UserInfoBack
import app.ui.binding.ActivityHelpBinding
import app.ui.dialogs.DialogManager
import help.viewmodel.HelpViewModel
import org.koin.android.ext.android.inject
import org.koin.android.scope.lifecycleScope
import org.koin.androidx.viewmodel.scope.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Contact support: the user writes a request that goes to Zendesk tagged with the caller's tag
 * (extra "tag") and "android". A logged-in caller (extra "userLogged") first has its session
 * checked, and its name and email fill the form.
 */
class HelpActivity : BaseMvpActivity() {

    private val viewModel: HelpViewModel by lifecycleScope.viewModel(this)
    private val dialogManager by inject<DialogManager> { parametersOf(this) }

    lateinit var binding: ActivityHelpBinding

    /**
     * A missing extra becomes an empty tag, which is still sent.
     */
    private val tag get() = intent.getStringExtra("tag") ?: ""

    private fun observeViewModel() {
        // Loading is the only state; its show flag turns the progress on or off.
        viewModel.loadingState.observe(this, FunctionObserver { state ->
            when (state) {
                is HelpViewModel.LoadingState.Loading -> if (state.show) showProgress() else hideProgress()
            }
        })
        viewModel.userInfo.observe(this, FunctionObserver(::showUser))
        viewModel.navigation.observe(this, FunctionObserver(::navigate))
        viewModel.requestResult.observe(this, FunctionObserver(::showResult))
    }

    private fun showUser(user: UserInfoBack) {
        // Null parts are dropped before joining, so a missing last name leaves no trailing space
        // and both missing leave the field empty.
        binding.nameInput.setText(listOfNotNull(user.name, user.lastName).joinToString(" "))
        binding.emailInput.setText(user.email)
    }

    private fun navigate(event: HelpViewModel.NavigationEvent) {
        when (event) {
            HelpViewModel.NavigationEvent.BiometricCancelledEvent -> finish()
            HelpViewModel.NavigationEvent.InvalidTokenEvent -> {
                // The progress shown for the token check is hidden before the invalid-token dialog
                // appears.
                hideProgress()
                dialogManager.showInvalidTokenError()
            }
            // The dialog has no exit button, so accepting it is the way out, and that closes the
            // screen.
            HelpViewModel.NavigationEvent.HelpSentEvent -> dialogManager.buildInfoDialog(
                title = getString(R.string.help_sent_title),
                description = getString(R.string.help_sent_description),
                textButtonPrimary = getString(R.string.accept),
                showExitButton = false,
                myFunctionPrimary = { finish() })
        }
    }

    private fun showResult(result: HelpViewModel.RequestResult) {
        // Every result clears the progress first, whatever its kind.
        hideProgress()
        when (result) {
            is HelpViewModel.RequestResult.LibraryCall -> dialogManager.handleResponseError(result.abstractResponse)
            HelpViewModel.RequestResult.NoNetworkResult -> dialogManager.showNetworkError()
            HelpViewModel.RequestResult.ErrorResult -> dialogManager.showServerError()
        }
    }

    private fun sendRequest() {
        val description = binding.descriptionInput.text.toString()
        // An empty request is not sent.
        if (description.isBlank()) {
            binding.descriptionInput.error = getString(R.string.help_description_empty)
            return
        }
        // Connectivity is read at the moment of sending, not when the screen opened.
        viewModel.sendHelpRequest(isNetworkConnected(this), tag, description)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHelpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbarTitle.text = getString(R.string.title_help)
        observeViewModel()
        binding.btnSubmit.setSafeOnClickListener { sendRequest() }
        // Callers that are not logged in skip the token check and fill the form themselves.
        if (intent.getBooleanExtra("userLogged", false)) {
            viewModel.checkToken(isNetworkConnected(this))
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including the first one after onCreate.
        viewModel.handleBiometricCancelled()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        finish()
        // Both the toolbar's home button and system back end here, so the slide transition follows
        // either exit.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left)
    }
}
