/*
 * Screen for editing the user's email list, wiring a RecyclerView adapter and an add button to a
 * presenter and controller injected from the activity's Koin lifecycle scope. User actions
 * (delete, set default, add, back) go to the presenter, which calls back through the contract
 * methods here to refresh rows, toggle the add button, report moves or close the screen. The list
 * is loaded from the launching intent on every resume. The binding and adapter exist only after
 * onCreate, so contract callbacks must not arrive earlier.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.myAccount.emails

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import app.ble.commandmap.BaseOperationActivity
import app.ui.binding.ActivityEditEmailsBinding
import app.ui.dialogs.DialogManager
import app.devices.EditEmailAdapter
import app.ui.profile.email.EmailListActions
import app.ui.profile.email.EmailListScreenContract
import app.ui.profile.email.EmailListScreenView
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.managers.biometrics.FingerprintDialogManager
import com.obderex.mobile.obderex_android_app.ui.util.helpers.disableButton
import com.obderex.mobile.obderex_android_app.ui.util.helpers.enableButton
import com.obderex.mobile.obderex_android_app.ui.util.helpers.setSafeOnClickListener
import com.obderex.mobile.domain.models.Email
import org.koin.android.scope.lifecycleScope
import org.koin.core.parameter.parametersOf

class EditEmailsActivity : BaseOperationActivity<EmailListScreenContract>(), EmailListScreenContract {

    private val emailsPresenter: EmailListScreenView by lifecycleScope.inject()
    /**
     * parametersOf(this) hands this activity to the Koin definitions for the controller, dialog
     * manager and fingerprint manager.
     */
    private val emailsController: EmailListActions by lifecycleScope.inject { parametersOf(this) }
    private val service: DialogManager by lifecycleScope.inject { parametersOf(this) }

    private val fingerprintManager: FingerprintDialogManager by lifecycleScope.inject { parametersOf(this) }

    /**
     * Both lateinit fields are set in onCreate; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityEditEmailsBinding
    lateinit var adapter: EditEmailAdapter

    override fun checkClientDescription() {
        super.checkClientDescription()
    }

    override fun clearPendingFlag() {
        super.clearPendingFlag()
    }

    /**
     * The flag switches between the enable and disable helpers on the button; it does not hide the
     * button.
     */
    private fun setAddButtonVisible(visible: Boolean) {
        if (visible) binding.btnEmailAdded.enableButton() else binding.btnEmailAdded.disableButton()
    }

    override fun updateAddButton(visible: Boolean) {
        setAddButtonVisible(visible)
    }

    override fun refreshEmails() {
        adapter.notifyDataSetChanged()
    }

    override fun exitScreen() {
        // Calls the base handler directly because this class's own onBackPressed only forwards to
        // the presenter and would never close the screen.
        super.onBackPressed()
        overridePendingTransition(
            R.anim.slide_in_left,
            R.anim.slide_out_left
        )
    }
    /**
     * The screen does not close here; the presenter decides, and exitScreen does the actual back
     * navigation.
     */
    override fun onBackPressed() {
        emailsPresenter.onCloseRequested()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        emailsPresenter.trackEditEmailsEvent()

        binding = ActivityEditEmailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Pans the window instead of resizing it, so the focused field stays on screen when the
        // keyboard opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        binding.rvEmails.layoutManager = LinearLayoutManager(this)
        // Row callbacks forward deletions and set-default taps with their position to the
        // presenter.
        adapter = EditEmailAdapter(this, { email -> emailsPresenter.deleteEmail(email) }, { email, position -> emailsPresenter.setDefaultEmail(email, position) })

        setupToolbar()
        adapter.data = emailsPresenter.emails
        binding.rvEmails.adapter = adapter

        setCallbacks(
            { clearPendingFlag() },
            { checkClientDescription() },
            { emailsPresenter.cancelOperation() }
        )

        // Starts disabled until the presenter calls updateAddButton(true).
        setAddButtonVisible(false)
        binding.btnEmailAdded.setSafeOnClickListener {
            emailsPresenter.showBiometricPrompt(getString(R.string.biometric_title),
                getString(R.string.biometric_message_edit_email))
        }
    }

    override fun onEmailsUpdated() {}

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_edit_emails, menu)
        return true
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val titleView = toolbar.findViewById<TextView>(R.id.toolbar_title)
        setSupportActionBar(toolbar)
        titleView.text = getString(R.string.my_emails)

        // The title text comes from the custom toolbar TextView, so the default title is hidden.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        toolbar.inflateMenu(R.menu.menu_edit_emails)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The Up arrow goes through onBackPressed, so the presenter also controls this exit.
            android.R.id.home -> {
                this.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun loadEmailsFromIntent() {
        @Suppress("UNCHECKED_CAST")
        val emails = intent.getSerializableExtra("emailList") as ArrayList<Email>
        emailsPresenter.onEmailsLoaded(emails)
    }

    override fun onResume() {
        // Runs on every resume, so the presenter receives the intent's list again each time the
        // screen returns to the foreground.
        loadEmailsFromIntent()
        super.onResume()
    }

    /**
     * These overrides expose the injected objects through the contract's properties.
     */
    override val presenter: EmailListScreenView get() = emailsPresenter

    override val actions: EmailListActions get() = emailsController

    override val dialogManager: DialogManager get() = service
    override val fingerprintDialogManager: FingerprintDialogManager get() = fingerprintManager

    override fun refreshList() {
        adapter.notifyDataSetChanged()
    }

    override fun onAddEmail() {
        emailsPresenter.save()
    }

    /**
     * Example: moving 3 to 0 animates the move, rebinds row 0, then rebinds rows 1 to 3, covering
     * every shifted position.
     */
    override fun onEmailMoved(fromPosition: Int, toPosition: Int) {
        adapter.notifyItemMoved(fromPosition, toPosition)
        adapter.notifyItemChanged(toPosition)
        adapter.notifyItemRangeChanged(1, fromPosition)
    }
}
