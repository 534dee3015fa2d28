/*
 * Lets a user enter a new email address and then shows the step that verifies it, inside one
 * activity. onCreate reads the existing addresses from the intent, builds the layout and shows the
 * entry fragment. submitEmail stores the typed address and asks the presenter for biometric
 * authentication. saveEmail sends the stored address, and onEmailAdded replaces the entry fragment
 * with the verification fragment. The presenter, email actions, dialog manager and fingerprint
 * manager are injected from the activity's Koin lifecycle scope and exposed to the base class
 * through the override getters.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.myAccount.emails

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import app.ble.commandmap.BaseOperationActivity
import app.ui.dialogs.DialogManager
import app.ui.binding.ActivityAddEmailBinding
import app.ui.email.AddEmailFragment
import app.ui.email.VerifyEmailFragment
import app.mvp.login.goToHelpActivity
import app.ui.profile.email.EmailActions
import app.ui.profile.email.EmailScreenContract
import app.ui.profile.email.EmailScreenView
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.managers.biometrics.FingerprintDialogManager
import com.obderex.mobile.obderex_android_app.ui.util.helpers.setSafeOnClickListener
import org.koin.android.scope.lifecycleScope
import org.koin.core.parameter.parametersOf

class AddEmailActivity : BaseOperationActivity<EmailScreenContract>(), EmailScreenContract {

    override val presenter: EmailScreenView by lifecycleScope.inject()
    /**
     * Created lazily from the lifecycle scope with this activity passed as the injection
     * parameter, like the two managers below.
     */
    private val interactor: EmailActions by lifecycleScope.inject { parametersOf(this) }
    private val repository: DialogManager by lifecycleScope.inject { parametersOf(this) }
    private val biometricManager: FingerprintDialogManager by lifecycleScope.inject { parametersOf(this) }

    override fun emailActions() = interactor
    override fun dialogManager() = repository
    override fun fingerprintDialogManager() = biometricManager

    /**
     * Written only by submitEmail and read by saveEmail and onEmailAdded, so those two use
     * whatever address was last submitted.
     */
    private var emailText: String = ""
    /**
     * Filled from the launching intent's "emailList" extra in onCreate, and only this class can
     * replace it.
     */
    var emailList: ArrayList<String> = ArrayList()
        private set

    lateinit var binding: ActivityAddEmailBinding

    private fun showEmailFragment(mail: String) {
        val addEmailFragment = AddEmailFragment.newInstance(mail)
        binding.textTitle.text = getString(R.string.add_new_email)
        presenter.showAddEmail(addEmailFragment, R.id.fragment_layout)
    }

    override fun showProgress2() {
        presenter.setLoadingState(true)
    }

    override fun clearPendingFlag() {
        super.clearPendingFlag()
    }

    /**
     * Switches the screen to verification for the stored address, then hides the up/home
     * navigation and the help row.
     */
    override fun onEmailAdded() {

        val verifyFrag = VerifyEmailFragment.newInstance(emailText)
        binding.textTitle.text = getString(R.string.multiemail_verify_text)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(false)
        presenter.showVerifyEmail(verifyFrag, R.id.fragment_layout)

        binding.rlAddHelp.visibility = View.GONE

    }

    override fun onCancel() {

    }

    override fun saveEmail() {
        presenter.sendEmail(emailText)
    }

    /**
     * Keeps the address before the authentication prompt so that a later saveEmail sends this
     * exact value.
     */
    override fun submitEmail(finalEmailText: String) {
        emailText = finalEmailText
        val title = getString(R.string.biometric_title)
        val subtitle = getString(R.string.biometric_message_add_email)
        presenter.showAuthentication(title, subtitle)

    }

    override fun checkClientDescription() {
        super.checkClientDescription()
    }

    /**
     * Ends the activity with a downward slide animation, and the close button reuses this path.
     */
    override fun onBackPressed() {
        finishAfterTransition()
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.trackEmailScreen()
        val extras = intent.extras
        extras?.let {
            emailList = extras.getStringArrayList("emailList") as ArrayList<String>
        }
        // Must come before showEmailFragment, which writes the title through binding.
        binding = ActivityAddEmailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        showEmailFragment(emailText)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        // A successful operation leads to checkClientDescription, an error clears the pending
        // flag, and a cancel is passed on to the presenter.
        setCallbacks(
            success = { checkClientDescription() },
            error = { clearPendingFlag() },
            cancel = {
                presenter.cancelOperation()
            }

        )

        binding.btnClose.setSafeOnClickListener(onSafeClick = {
            onBackPressed()
        })

        // Opens help as a logged-in user, tagged with this screen's identifier.
        binding.btnBelp.setSafeOnClickListener(onSafeClick = {
            goToHelpActivity(userLogged = true, tag = "mutiple_doubt_add")
        })
    }


}
