/*
 * Shows the details of one provider document on a screen opened with a document id. onCreate
 * inflates the binding, sets up the toolbar, reads the id from the intent and asks the presenter
 * for that document. showDocument, the DetailView method, then swaps the progress indicator for
 * the detail layout and fills its fields. The presenter and dialog manager come from the
 * activity's Koin lifecycle scope. Back and the toolbar home button both close the screen with a
 * slide animation.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.myIds

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.obderex.mobile.obderex_android_app.base.activities.BasePresenterActivity
import app.myids.view.DetailPresenter
import app.myids.view.DetailView
import app.ui.binding.ActivityMyIdsDetailFinishedBinding
import app.ui.dialogs.DialogManager
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.domain.models.MyProviderDataDocument
import org.koin.android.scope.lifecycleScope
import org.koin.core.parameter.parametersOf

class MyIdDetailFinishedActivity : BasePresenterActivity<DetailView>(), DetailView {
    private val detailPresenter by lifecycleScope.inject<DetailPresenter>()
    /**
     * The activity itself is passed as a Koin parameter to the DialogManager definition.
     */
    private val detailDialogManager by lifecycleScope.inject<DialogManager> { parametersOf(this@MyIdDetailFinishedActivity) }

    override val presenter: DetailPresenter get() = detailPresenter
    override fun getDialogManager(): DialogManager = detailDialogManager

    /**
     * Assigned in onCreate before setupToolbar runs, since setupToolbar reads it.
     */
    lateinit var binding: ActivityMyIdsDetailFinishedBinding

    private fun setupToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar_my_ids))
        binding.toolbarMyIds.iconExit.visibility = View.GONE
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        binding.toolbarMyIds.toolbarTitle.text = getString(R.string.my_id_detail_title)
    }

    override fun showDocument(myDocument: MyProviderDataDocument) {
        binding.progressMyDocumentsDetail.visibility = View.GONE
        // Until this runs, only the progress indicator is visible.
        binding.layoutIdsDetail.parent.visibility = View.VISIBLE
        binding.layoutIdsDetail.givenName.textData = myDocument.givenname
        binding.layoutIdsDetail.surname.textData = myDocument.surname
        binding.layoutIdsDetail.gender.textData = myDocument.gender
        binding.layoutIdsDetail.nationality.textData = myDocument.nationality
        binding.layoutIdsDetail.birthDate.textData = myDocument.birthDate
        binding.layoutIdsDetail.expirationDate.textData = myDocument.expirationDate
        binding.layoutIdsDetail.documentNumber.textData = myDocument.documentNumber
    }

    override fun onBackPressed() {
        finishAfterTransition()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyIdsDetailFinishedBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        // The activity must be started with a String extra under "DOCUMENT_ID". Missing extras or
        // a non-String value throw here.
        val documentId = intent.extras!!["DOCUMENT_ID"] as String
        presenter.getProviderDocument(documentId)
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // Respond to the action bar's Up/Home button
        if (menuItem.itemId == android.R.id.home) {
            onBackPressed()
        }
        // True is returned for every item, so every menu selection counts as handled.
        return true
    }


}
