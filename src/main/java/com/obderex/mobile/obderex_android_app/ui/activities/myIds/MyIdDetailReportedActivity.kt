/*
 * Shows one identity document's fields as checkable rows so the user can flag the wrong ones, and
 * sends an error report once biometric confirmation succeeds. onCreate reads the document and its
 * id from the intent extras, fills the rows and starts with the report button disabled.
 * updateStatusButton enables the button while any row is checked. A click on the button logs an
 * event and asks the presenter for the biometric prompt. onAuthSuccess then builds the report from
 * the checked rows and hands it to the presenter.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.myIds

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.RadioGroup
import androidx.appcompat.widget.Toolbar
import com.obderex.mobile.obderex_android_app.base.activities.BasePresenterActivity
import app.ui.binding.ActivityMyIdsDetailReportedBinding
import com.obderex.mobile.obderex_android_app.managers.analytics.AnalyticsManager
import app.ui.dialogs.DialogManager
import app.myids.view.MyIdDetailReportedContract
import app.myids.view.MyIdDetailReportedView
import app.myids.view.ReportNavigation
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.managers.biometrics.FingerprintDialogManager
import com.obderex.mobile.obderex_android_app.ui.components.MyIdRowData
import com.obderex.mobile.obderex_android_app.ui.util.helpers.Choice
import com.obderex.mobile.obderex_android_app.ui.util.helpers.setSafeOnClickListener
import com.obderex.mobile.obderex_android_sdk.utils.myLog
import com.obderex.mobile.domain.models.MyProviderDataDocument
import com.obderex.mobile.domain.models.NotifyErrorsDocumentData
import org.koin.android.scope.lifecycleScope
import org.koin.core.parameter.parametersOf

class MyIdDetailReportedActivity : BasePresenterActivity<MyIdDetailReportedView>(),
    MyIdDetailReportedView,
    RadioGroup.OnCheckedChangeListener {

    override val presenter: MyIdDetailReportedContract by lifecycleScope.inject()
    override val repository: ReportNavigation by lifecycleScope.inject { parametersOf(this) }
    override val analytics: DialogManager by lifecycleScope.inject { parametersOf(this) }
    override val biometricManager: FingerprintDialogManager by lifecycleScope.inject { parametersOf(this) }

    /**
     * Assigned first thing in onCreate, since every other method reads the views through it.
     */
    lateinit var binding : ActivityMyIdsDetailReportedBinding

    /**
     * Both values are set from the intent in onCreate. Reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var myDocument : MyProviderDataDocument
    lateinit var idDocument : String
    override fun onCheckedChanged(radioGroup: RadioGroup, checkedId: Int) {
    }
    /**
     * Dimming to half alpha lets the user see the disabled state, not just lose the click.
     */
    private fun setReportButtonEnabled(enabled: Boolean){
        if (enabled){
            binding.btnReportData.apply {
                alpha = 1.0F
                isEnabled = true
            }

        }else{
            binding.btnReportData.apply {
                alpha = 0.5F
                isEnabled = false
            }
        }
    }

    /**
     * The custom exit icon is hidden, but the home button stays enabled, so a tap on it reaches
     * onOptionsItemSelected as android.R.id.home.
     */
    private fun setupToolbar() {
        val mToolbar = findViewById<Toolbar>(R.id.toolbar_my_ids)
        setSupportActionBar(mToolbar)
        binding.toolbarMyIds.iconExit.visibility = View.GONE
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(false)
            setHomeButtonEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
        binding.toolbarMyIds.toolbarTitle.text = getString(R.string.my_id_detail_title)
    }

    /**
     * All seven rows get a visible checkbox, and each shows the matching value of myDocument,
     * which must already be set.
     */
    private fun bindDocumentFields(){
        binding.layoutIdsDetail.documentNumber.setCheckboxVisible(true)
        binding.layoutIdsDetail.givenName.setCheckboxVisible(true)
        binding.layoutIdsDetail.surname.setCheckboxVisible(true)
        binding.layoutIdsDetail.gender.setCheckboxVisible(true)
        binding.layoutIdsDetail.nationality.setCheckboxVisible(true)
        binding.layoutIdsDetail.birthDate.setCheckboxVisible(true)
        binding.layoutIdsDetail.expirationDate.setCheckboxVisible(true)


        binding.layoutIdsDetail.documentNumber.textData = myDocument.documentNumber
        binding.layoutIdsDetail.givenName.textData = myDocument.givenname
        binding.layoutIdsDetail.surname.textData = myDocument.surname
        binding.layoutIdsDetail.gender.textData = myDocument.gender
        binding.layoutIdsDetail.nationality.textData = myDocument.nationality
        binding.layoutIdsDetail.birthDate.textData = myDocument.birthDate
        binding.layoutIdsDetail.expirationDate.textData = myDocument.expirationDate
    }

    // Marks every checked field as erroneous and sends the report for this document
    override fun onAuthSuccess(choice: Choice) {
        myLog("- fingerprint", "onSuccess")
        // A fresh document carries the report. Only the checked fields are set to "error", and the
        // rest keep this class's defaults. For example, with only surname and gender checked, just
        // those two fields become "error".
        val data = MyProviderDataDocument()
        var myData     = NotifyErrorsDocumentData()
        if (binding.layoutIdsDetail.documentNumber.checked){
            data.documentNumber="error"
        }
        if (binding.layoutIdsDetail.givenName.checked){
            data.givenname="error"
        }
        if (binding.layoutIdsDetail.surname.checked){
            data.surname="error"
        }
        if (binding.layoutIdsDetail.gender.checked){
            data.gender="error"
        }
        if (binding.layoutIdsDetail.nationality.checked){
            data.nationality="error"
        }
        if (binding.layoutIdsDetail.birthDate.checked){
            data.birthDate="error"
        }
        if (binding.layoutIdsDetail.expirationDate.checked){
            data.expirationDate="error"
        }

        // The whole document is marked not valid, and idDocument tells the presenter which
        // document the flagged fields belong to.
        myData.valid=false
        myData.fields=data
        presenter.sendErrorsFromUser(idDocument,myData)

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated before the setup calls below, because they all go through it.
        binding = ActivityMyIdsDetailReportedBinding.inflate(layoutInflater)
        setContentView(binding.root)
        presenter.trackScreen()
        // The !! throws if the intent has no extras, and each cast throws if its key holds another
        // type.
        myDocument = intent.extras!!["DOC"] as MyProviderDataDocument
        idDocument = intent.extras!!["DOCUMENT_ID"] as String


        setupToolbar()
        // The report is not sent here. The presenter shows the biometric prompt, and sending
        // happens only when onAuthSuccess is called back.
        binding.btnReportData.setSafeOnClickListener {
            presenter.trackScreen(AnalyticsManager.AppConstants.reportDataEvent())
            val mDialogMessage = getString(R.string.notify_error_document_dialog_text)
            presenter.showBiometricRetry(mDialogMessage, Choice.ChoiceFirst)
        }

        bindDocumentFields()
        // The button starts disabled until updateStatusButton finds a checked row.
        setReportButtonEnabled(false)


    }

    /**
     * Returns true for every item, so every menu selection is treated as handled here.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }




    // Enables the report button while at least one row is checked
    fun updateStatusButton(view: View){
        var selectedItem = false
        // The loop casts each child of toggleGroupMyId to MyIdRowData, so a child of another type
        // throws ClassCastException. It stops at the first checked row. With three rows and only
        // the second checked, it breaks at position 1 and enables the button. With no rows
        // checked, or no children at all, the button is disabled.
        for (position in 0 until binding.layoutIdsDetail.toggleGroupMyId.childCount) {
            val view: View = binding.layoutIdsDetail.toggleGroupMyId.getChildAt(position)

            val selected = (view as MyIdRowData).checked
            if (selected) {
                selectedItem=true
                break
            }
        }
        setReportButtonEnabled(selectedItem)
    }
    /**
     * The slide animation set right after finishAfterTransition is what plays as this screen
     * closes.
     */
    override fun onBackPressed() {
        finishAfterTransition()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left)
    }
}
