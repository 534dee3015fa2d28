/*
 * Shows the account's email addresses in a pull-to-refresh list and lets the user add or edit
 * them. In onResume the list is hidden behind a progress view and the presenter is asked to
 * refresh. When showEmails is called, it builds a new adapter from the presenter's data, animates
 * the rows in, hides the progress view and updates the edit label. The presenter, actions and
 * dialog managers come from the Koin lifecycle scope; the actions and dialog managers receive this
 * activity as a parameter.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.myAccount.emails

import android.graphics.Paint
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ble.commandmap.BaseOperationActivity
import app.ui.binding.ActivityEmailsBinding
import app.ui.dialogs.DialogManager
import app.devices.EmailListAdapter
import app.mvp.login.goToHelpActivity
import app.ui.profile.email.EmailListPresenterActions
import app.ui.profile.email.EmailListPresenterContract
import app.ui.profile.email.EmailListPresenterView
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.managers.biometrics.FingerprintDialogManager
import com.obderex.mobile.obderex_android_app.ui.util.helpers.setSafeOnClickListener
import com.obderex.mobile.domain.models.Email
import org.koin.android.scope.lifecycleScope
import org.koin.core.parameter.parametersOf

class EmailsActivity : BaseOperationActivity<EmailListPresenterContract>(),
    EmailListPresenterContract
{
    override val presenter: EmailListPresenterView by lifecycleScope.inject()

    /** INJECTS */
    override val actions: EmailListPresenterActions by lifecycleScope.inject {
        parametersOf(this@EmailsActivity)
    }
    override val dialogManager: DialogManager by lifecycleScope.inject {
        parametersOf(this@EmailsActivity)
    }
    override val fingerprintDialogManager: FingerprintDialogManager by lifecycleScope.inject {
        parametersOf(this@EmailsActivity)
    }

    lateinit var binding: ActivityEmailsBinding
    lateinit var adapter: EmailListAdapter

    // The rows shown come from presenter.getEmails(), not from the emails parameter.
    override fun showEmails(emails: List<Email>) {

        // A fresh adapter is built on each call, so any earlier adapter state is dropped; its item
        // callback opens the address screen.
        adapter = EmailListAdapter {
            presenter.showEmailAddresses()
        }

        invalidateOptionsMenu()
        adapter.data = presenter.getEmails()
        binding.rvEmails.adapter = adapter
        // Stops the spinner started by the swipe listener set up in setupViews.
        binding.swipeRefreshLayout.isRefreshing = false
        animateRecyclerView(binding.rvEmails)

        // Undoes the showLoading call made in onResume, so the list reappears only once data has
        // been bound.
        hideLoading()
        updateEditVisibility()
    }

    override fun showCanAddEmail() {
        binding.btnAddEmail.visibility = View.VISIBLE
    }

    override fun showCannotAddEmail() {
        binding.btnAddEmail.visibility = View.GONE
    }

    // The animation must be set before scheduleLayoutAnimation so that the next layout pass,
    // triggered by notifyDataSetChanged, plays it; the !! depends on the adapter having been
    // attached first, as showEmails does.
    private fun animateRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutAnimation = AnimationUtils.loadLayoutAnimation(
            recyclerView.context,
            R.anim.layout_animation_fall_down
        )
        recyclerView.adapter!!.notifyDataSetChanged()
        recyclerView.scheduleLayoutAnimation()
    }

    private fun updateEditVisibility() {
        // The edit label appears only with two or more emails: with 2 it is visible, with 0 or 1
        // it is gone.
        if (adapter.data.size > 1) {
            binding.textEdit.visibility = View.VISIBLE
        } else {
            binding.textEdit.visibility = View.GONE
        }

        // Re-registered on every refresh, replacing the previous listener.
        binding.textEdit.setSafeOnClickListener { _ ->
            presenter.updateEmailsView()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Applies the slide-left transition when the activity closes; the toolbar's up arrow also
        // ends here.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left)
    }

    fun showLoading() {
        binding.swipeRefreshLayout.visibility = View.GONE
        binding.emailsRecyclerLoading.visibility = View.VISIBLE
    }

    fun hideLoading() {
        binding.swipeRefreshLayout.visibility = View.VISIBLE
        binding.emailsRecyclerLoading.visibility = View.GONE
    }

    private fun setupToolbar() {
        // The title is drawn by the custom toolbar_title view, so the action bar's own title is
        // turned off; supportActionBar is non-null once setSupportActionBar has run.
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        val toolbarTitle = toolbar.findViewById<TextView>(R.id.toolbar_title)
        setSupportActionBar(toolbar)
        toolbarTitle.text = getString(R.string.my_emails)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        toolbar.inflateMenu(R.menu.menu_emails)
    }

    private fun setupViews() {
        binding.rvEmails.layoutManager = LinearLayoutManager(this)
        // A pull gesture refreshes; showEmails clears the spinner afterwards.
        binding.swipeRefreshLayout.setOnRefreshListener {
            presenter.refreshEmails()
        }

        // OR-ing keeps the existing paint flags and adds fake bold.
        binding.textAddNewEmail.paintFlags = binding.textAddNewEmail.paintFlags or Paint.FAKE_BOLD_TEXT_FLAG
        binding.btnAddEmail.setSafeOnClickListener { _ -> presenter.showEmailAddresses() }
    }

    override fun clearPendingFlag() {
        super.clearPendingFlag()
    }

    override fun checkClientDescription() {
        super.checkClientDescription()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.trackScreen()

        // The binding must be inflated before setupToolbar and setupViews, which both read it.
        binding = ActivityEmailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        setupToolbar()
        setupViews()

        // On success, checkClientDescription is called; on error, the pending flag is cleared; on
        // cancel, the list is reloaded.
        setCallbacks(
            success = {checkClientDescription()},
            error = {clearPendingFlag()},
            cancel = {presenter.refreshEmails()}
        )

        binding.btnBelp.setSafeOnClickListener { _ ->
            goToHelpActivity(true, "mutiple_doubt_emails")
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Routes the up arrow through onBackPressed so that it gets the same slide transition.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        // Loading is shown before the refresh, so stale rows stay hidden until showEmails runs.
        showLoading()
        presenter.refreshEmails()
        super.onResume()
    }
}
