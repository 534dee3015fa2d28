/*
 * Shows a validated identity document, loaded by an id from the launching intent, and lets the
 * user confirm it or report it as wrong. onCreate inflates the binding, reads the id and asks the
 * presenter to load the document. The view callback showMyDocument fills the detail fields and
 * stores the document. The OK button shows a confirmation message, and onSuccess then sends the id
 * as correct. The KO button passes the stored document to the presenter, so it depends on
 * showMyDocument having run first.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.myIds

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.managers.biometrics.FingerprintDialogManager
import com.obderex.mobile.obderex_android_app.ui.util.helpers.Choice
import com.obderex.mobile.obderex_android_app.ui.util.helpers.setSafeOnClickListener
import com.obderex.mobile.obderex_android_sdk.utils.myLog
import com.obderex.mobile.domain.models.MyProviderDataDocument
import app.ui.binding.MyIdsDetailValidatedBinding
import app.myids.view.DocumentPresenter
import app.myids.view.IdentityDocActions
import app.myids.view.IdentityDocView
import com.obderex.mobile.obderex_android_app.base.activities.BasePresenterActivity
import com.obderex.mobile.obderex_android_app.managers.analytics.AnalyticsManager.AppConstants
import app.ui.dialogs.DialogManager
import org.koin.android.scope.lifecycleScope
import org.koin.core.parameter.parametersOf

class MyIdDetailValidatedActivity :
    BasePresenterActivity<IdentityDocView>(),
    IdentityDocView {

    lateinit var binding: MyIdsDetailValidatedBinding
    /**
     * Set only in showMyDocument, so the KO button reading it before the document arrives throws
     * UninitializedPropertyAccessException.
     */
    lateinit var myDocument: MyProviderDataDocument
    /**
     * Assigned in onCreate before any click listener is set, and read by onSuccess and both
     * buttons' handlers.
     */
    lateinit var idDocument: String

    // Each dependency takes the activity's scope now and resolves from it on first use
    override val presenter: DocumentPresenter by lifecycleScope.let { scope ->
        lazy(LazyThreadSafetyMode.NONE) { scope.get<DocumentPresenter>() }
    }

    /**
     * Inside the lazy lambda, this is the activity, so the activity itself is handed to the
     * definition as its parameter.
     */
    override val validator: IdentityDocActions by lifecycleScope.let { scope ->
        lazy(LazyThreadSafetyMode.NONE) { scope.get<IdentityDocActions> { parametersOf(this) } }
    }

    override val dialogManager: DialogManager by lifecycleScope.let { scope ->
        lazy(LazyThreadSafetyMode.NONE) { scope.get<DialogManager> { parametersOf(this) } }
    }

    override val biometricManager: FingerprintDialogManager by lifecycleScope.let { scope ->
        lazy(LazyThreadSafetyMode.NONE) { scope.get<FingerprintDialogManager> { parametersOf(this) } }
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar_my_ids))
        // The exit icon is hidden, so the toolbar's home button is the only way out besides the
        // system back.
        binding.toolbarMyIds.iconExit.visibility = View.GONE
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        binding.toolbarMyIds.toolbarTitle.text = getString(R.string.my_id_detail_title)
    }

    /**
     * Any choice leads to the same call, which marks this document id as correct.
     */
    override fun onSuccess(choice: Choice) {
        myLog("- fingerprint", "onSuccess")
        presenter.sendCorrectData(idDocument)
    }

    override fun showMyDocument(myDocument: MyProviderDataDocument) {
        binding.progressMyDocuments.visibility = View.GONE
        // The spinner is swapped for the detail layout only once data exists, so the fields never
        // show empty.
        binding.layoutIdsDetail.parent.visibility = View.VISIBLE
        this.myDocument = myDocument
        binding.layoutIdsDetail.documentNumber.textData = myDocument.documentNumber
        binding.layoutIdsDetail.givenName.textData = myDocument.givenname
        binding.layoutIdsDetail.surname.textData = myDocument.surname
        binding.layoutIdsDetail.gender.textData = myDocument.gender
        binding.layoutIdsDetail.nationality.textData = myDocument.nationality
        binding.layoutIdsDetail.birthDate.textData = myDocument.birthDate
        binding.layoutIdsDetail.expirationDate.textData = myDocument.expirationDate
    }

    override fun onBackPressed() {
        // The slide animations are applied after finishing so they override the default exit
        // transition.
        finishAfterTransition()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MyIdsDetailValidatedBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        presenter.trackDefaultScreen()
        setupToolbar()

        // The !! throws if the intent has no extras, and the cast throws if DOCUMENT_ID is missing
        // or not a String.
        idDocument = intent.extras!!.get("DOCUMENT_ID") as String

        presenter.getProviderDocument(idDocument)

        binding.containerBtnOk.setSafeOnClickListener {
            presenter.trackScreen(AppConstants.confirmEventName())
            presenter.showMessage(
                getString(R.string.notify_correct_data_document_dialog_text),
                // The confirm choice (onSuccess ignores which one it is).
                Choice.ChoiceSecond
            )
        }
        binding.containerBtnKo.setSafeOnClickListener {
            presenter.handleDocumentData(myDocument, idDocument)
        }
    }

    /**
     * The toolbar home button goes through onBackPressed so it gets the same slide-out animation,
     * and true is returned for every item, consuming even unhandled ones.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return true
    }
}
