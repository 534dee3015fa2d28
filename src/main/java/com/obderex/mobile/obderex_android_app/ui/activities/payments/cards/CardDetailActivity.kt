/*
 * Shows one payment card's number and expiry and lets the user unlink it behind a confirmation
 * dialog and a fingerprint check. The activity seeds the view model from intent extras, then
 * reacts to four LiveData streams: navigation, card data, biometric state and errors. Card data
 * switches the screen to the detail layout, while a DeleteCard navigation switches it to the
 * deleted layout with that card number. Most navigation outcomes and errors end in onBackPressed,
 * which finishes with a slide animation.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.payments.cards

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.base.activities.BaseMvpActivity
import com.obderex.mobile.obderex_android_app.data.models.uiModels.Biometric
import com.obderex.mobile.obderex_android_app.data.models.uiModels.CustomError
import com.obderex.mobile.obderex_android_app.data.models.uiModels.biometricHandler
import app.ui.binding.CardDetailBinding
import app.ui.dialogs.DialogManager
import com.obderex.mobile.obderex_android_app.managers.biometrics.FingerprintDialogManager
import app.ui.presenters.payments.CardDetailViewModel
import app.ui.presenters.payments.CardDetailViewModel.CardDetailNavigation as Navigation
import com.obderex.mobile.obderex_android_app.ui.util.helpers.applyStatusBarColor
import com.obderex.mobile.obderex_android_app.ui.util.helpers.setSafeOnClickListener
import com.obderex.mobile.obderex_android_app.ui.util.helpers.splitKineoxDate
import com.obderex.mobile.domain.models.AbstractResponse
import com.obderex.mobile.domain.models.payments.KineoxCardResponse
import com.google.android.material.bottomsheet.BottomSheetBehavior
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import org.koin.android.ext.android.inject
import org.koin.android.scope.lifecycleScope
import org.koin.androidx.viewmodel.scope.viewModel
import org.koin.core.parameter.parametersOf

class CardDetailActivity : BaseMvpActivity() {

    /**
     * The view model lives in this activity's Koin lifecycle scope.
     */
    private val viewModel: CardDetailViewModel by lifecycleScope.viewModel(this)
    /**
     * Created lazily on first use, with this activity passed as its Koin parameter.
     */
    private val dialogManager: DialogManager by inject {
        parametersOf(this)
    }
    /**
     * Also lazy and built with this activity; used by both the delete flow and biometric state
     * updates.
     */
    val fingerprintDialogManager by inject<FingerprintDialogManager> { parametersOf(this) }
    private lateinit var binding: CardDetailBinding
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyStatusBarColor(this, getColor(R.color.colorPrimary))
        binding = CardDetailBinding.inflate(layoutInflater)
        // Each extra goes through toString(), so a missing key yields the text "null" rather than
        // a null field; the third argument is always "1". With no extras at all, nothing is
        // seeded.
        intent.extras?.let {
            viewModel.updateCardResponse(
                KineoxCardResponse(
                    it["CardDetailActivity:CARD"].toString(),
                    it["CardDetailActivity:CARD_EXP"].toString(),
                    "1"
                )
            )
        }
        binding.toolbarPayment.btnBack
            .setSafeOnClickListener { onBackPressed() }
        binding.toolbarPayment.toolbarTitle.text = getString(R.string.blinda_tu_tarjeta)
        observeViewModel()
        setContentView(binding.rootView)
        // bottomSheetBehavior is lateinit and assigned only inside this call, so nothing may touch
        // it before this point.
        setupBottomSheet()
    }

    private fun observeViewModel() {
        viewModel.navigation.observe(this, Observer(::navigate))
        viewModel.cardResponse.observe(this, Observer(::showDetailView))
        viewModel.biometric.observe(this, Observer(::biometric))
        viewModel.error.observe(this, Observer(::errors))
    }

    private fun setupBottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet.root)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        binding.bioInfoText.setSafeOnClickListener {
            // A sheet must be hideable for the close button's STATE_HIDDEN to take effect.
            bottomSheetBehavior.isHideable = true
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        binding.bottomSheet.btnClose.setSafeOnClickListener {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
        // Lets links inside the info text respond to taps.
        binding.bottomSheet.textInfo.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Initial, Dismissed and Reset all close the screen, DeleteCard swaps to the deleted view, and
     * a null emission does nothing.
     */
    private fun navigate(navigation: Navigation?) {
        when (navigation) {
            Navigation.Initial -> onBackPressed()
            Navigation.Dismissed, Navigation.Reset -> { onBackPressed() }
            is Navigation.DeleteCard -> { showCardDeleted(navigation.numberCardString) }
            null -> {}
        }
    }

    /**
     * The add-new-card button only forwards to the view model; this method shows no further UI
     * itself.
     */
    private fun showCardDeleted(cardNumber: String) {
        binding.cardDetailLayout.rootLayout.visibility = View.GONE
        binding.cardDeletedLayout.root.visibility = View.VISIBLE
        binding.cardDeletedLayout.textCardNumber.text = cardNumber
        binding.cardDeletedLayout.btnAddNewCard.setSafeOnClickListener {
            viewModel.addNewCard()
        }
    }

    /**
     * Each emission rebinds the delete listener around this p, so the pan deleted is always the
     * one shown last.
     */
    private fun showDetailView(p: KineoxCardResponse) {
        binding.cardDetailLayout.rootLayout.visibility = View.VISIBLE
        binding.cardDeletedLayout.root.visibility = View.GONE
        binding.cardDetailLayout.textPanCard.text = p.pan
        // If caducidad is null, both format arguments below are null.
        val cardExpiration = p.caducidad?.let { splitKineoxDate(it) }
        binding.cardDetailLayout.textExpiration.text = String.format(getString(R.string.card_detail_link), cardExpiration?.first, cardExpiration?.second)
        binding.cardDetailLayout.btnDeleteCard.setSafeOnClickListener {
            // The confirmation dialog comes first, and the fingerprint prompt opens only from its
            // callback.
            dialogManager.showUnlinkCardDialog {
                // The unlink goes ahead only on a recognised fingerprint. This throws if the card
                // shown has no pan, but only then.
                fingerprintDialogManager.authenticate(null, getString(R.string.subtitle_fingerprint),
                    { viewModel.deleteCard(p.pan!!) }, {}, {})
            }
        }
    }

    /**
     * The last two callbacks are passed by position: success does nothing and error hides the
     * progress indicator.
     */
    private fun biometric(biometric: Biometric?) = biometricHandler(biometric,
        showError = ::showDialogError,
        startBiometric = fingerprintDialogManager::showFingerprintDialog,
        ::onOperationSucceeded,
        ::onOperationError
    )

    private fun showDialogError(response: AbstractResponse){
        dialogManager.handleResponseError(response = response)
    }

    private fun onOperationSucceeded() { }

    /**
     * Only clears the progress indicator and leaves the current layout in place.
     */
    private fun onOperationError() {
        hideProgress()
    }

    /**
     * Root and OperationError show a dialog and keep the screen open. LibraryCall passes its
     * response with four callbacks, each of which closes the screen. Any other value, null
     * included, closes it at once.
     */
    private fun errors(e: CustomError?) {
        return when (e) {
            CustomError.Root -> dialogManager.showRootError()
            CustomError.OperationError -> dialogManager.showOperationError()
            is CustomError.LibraryCall -> dialogManager.handleResponseError(
                e.abstractResponse,
                { onBackPressed() },
                { onBackPressed() },
                { onBackPressed() },
                { onBackPressed() },
            )

            else -> onBackPressed()
        }
    }

    /**
     * Replaces the default back handling: the activity finishes through any return transition,
     * then the slide animations are applied.
     */
    override fun onBackPressed() {
        finishAfterTransition()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left)
    }

}
