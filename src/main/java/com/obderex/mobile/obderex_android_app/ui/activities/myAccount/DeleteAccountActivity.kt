/*
 * Runs the account-deletion screen: the delete button goes ahead only when the user has typed the
 * confirmation word from R.string.delete, and then hands off to the presenter. Injected
 * collaborators come from the activity's Koin lifecycle scope, and three of them are built with
 * the activity itself as a parameter. Presenter choices come back through onSendRequested, where
 * ChoiceThird triggers deletion and ChoiceFirst restarts the presenter. The success, error and
 * cancel callbacks registered in onCreate route to the base activity or the presenter. Both the
 * back key and the close icon leave with the same downward slide transition.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.myAccount

import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Bundle
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.managers.biometrics.FingerprintDialogManager
import com.obderex.mobile.obderex_android_app.ui.util.helpers.Choice
import com.obderex.mobile.obderex_android_app.ui.util.helpers.setSafeOnClickListener
import app.ble.commandmap.BaseOperationActivity
import app.mvp.login.goToHelpActivity
import app.ui.binding.DeleteAccountBinding
import app.ui.dialogs.DialogManager
import app.ui.profile.AddressActions
import app.ui.profile.AddressScreenView
import app.ui.profile.BirthdateScreenContract
import com.obderex.mobile.obderex_android_app.managers.analytics.AnalyticsManager
import org.koin.android.scope.lifecycleScope
import org.koin.core.parameter.parametersOf

class DeleteAccountActivity : BaseOperationActivity<BirthdateScreenContract>(), BirthdateScreenContract {
    override val actions: AddressActions by lifecycleScope.inject { parametersOf(this) }
    override val dialogManager: DialogManager by lifecycleScope.inject { parametersOf(this) }
    override val biometricsManager: FingerprintDialogManager by lifecycleScope.inject { parametersOf(this) }
    override val presenter: AddressScreenView by lifecycleScope.inject()
    lateinit var binding: DeleteAccountBinding

    override fun clearPendingFlag() {
        // The qualified super call picks BaseOperationActivity's implementation, since this
        // override also satisfies BirthdateScreenContract.
        super<BaseOperationActivity>.clearPendingFlag()
    }

    override fun checkClientDescription() {
        super<BaseOperationActivity>.checkClientDescription()
    }

    override fun onSendRequested(option: Choice) {
        // Only ChoiceThird and ChoiceFirst are acted on; any other choice is ignored.
        if (option is Choice.ChoiceThird) {
            presenter.onDeleteAccountClicked()
        } else if (option is Choice.ChoiceFirst) {
            presenter.onStart()
        }
    }

    override fun handleError(code: Int){
        // Every error code, whatever its value, simply closes the screen.
        finish()
    }

    override fun showInvalidDialog() {
        dialogManager.buildInfoDialog(
            getString(R.string.delete_my_account_invalid_title),
            getString(R.string.delete_my_account_invalid_dialog_message),
            getString(R.string.delete_my_account_invalid_dialog_explain),
            getString(R.string.delete_my_account_invalid_dialog_button),
            showExitButton = false
        )
    }

    override fun onBackPressed() {
        // This does not call super; finishing after the transition and then overriding the pending
        // animation gives the same exit as the close icon.
        finishAfterTransition()
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DeleteAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)
        presenter.onEnter()
        presenter.onCreate()

        invalidateOptionsMenu()
        // Cancel restarts the presenter through onStart, the same step onSendRequested takes for
        // ChoiceFirst.
        setCallbacks(success = { checkClientDescription() },  error = { clearPendingFlag() },  cancel = { presenter.onStart() })

        // OR-ing keeps the existing paint flags and only adds fake bold.
        binding.btnDeleteAccount.paintFlags = binding.btnDeleteAccount.paintFlags or Paint.FAKE_BOLD_TEXT_FLAG
        binding.btnDeleteAccount.setSafeOnClickListener {
            // Deletion only goes ahead when the user typed the confirmation word
            if (binding.editTextInputUser.text.toString() == getString(R.string.delete)) {
                presenter.setScreenTitle(AnalyticsManager.deleteAccountEvent)
                presenter.onAuthTypeSelected(Choice.ChoiceThird)
            } else {
                val drawable: Drawable? =
                    getDrawable(
                        R.drawable.ic_enrollment_error
                    )
                // TextView.setError needs the icon's bounds set beforehand, otherwise the error
                // icon is not drawn, so the bounds take the drawable's intrinsic size.
                drawable?.setBounds(
                    0,
                    0,
                    drawable.intrinsicWidth,
                    drawable.intrinsicHeight
                )
                binding.editTextInputUser.setError(getString(R.string.invalid), drawable)
            }
        }

        binding.imageClose.setSafeOnClickListener {
            finishAfterTransition()
            overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down)
        }
        binding.btnBelp.setSafeOnClickListener {
            goToHelpActivity(
                true,
                "USER_errorDelete"
            )
        }
    }
}
