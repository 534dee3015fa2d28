/*
 * Shows the user's first payment card, or a placeholder when there is none, and hands taps and
 * results to the view model. In onViewCreated the fragment observes four view model streams:
 * navigation, errors, biometric requests and the card list. Each stream goes to one handler, which
 * updates views, opens another screen through activity extensions, shows a dialog or closes the
 * host activity. A bottom sheet info panel opens from the info text and hides with its close
 * button. Several handlers cast the host to BaseActivity, so the fragment must live inside one.
 */
package app.ui.payments.cards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.obderex.mobile.obderex_android_app.base.activities.BaseActivity
import app.mvp.enrollment.ClientNavigator
import app.mvp.login.goToCardDetail
import app.mvp.login.goToPaymentsAddCard
import app.ui.binding.FragmentCardsBinding
import app.ui.dialogs.DialogManager
import app.ui.presenters.payments.CardsViewModel
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.application.BioApp
import com.obderex.mobile.obderex_android_app.data.models.uiModels.Biometric
import com.obderex.mobile.obderex_android_app.data.models.uiModels.CustomError
import com.obderex.mobile.obderex_android_app.data.models.uiModels.biometricHandler
import com.obderex.mobile.obderex_android_app.managers.biometrics.FingerprintDialogManager
import com.obderex.mobile.obderex_android_app.ui.util.helpers.setSafeOnClickListener
import com.obderex.mobile.domain.models.AbstractResponse
import com.obderex.mobile.domain.models.payments.KineoxCardResponse
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.koin.android.scope.lifecycleScope
import org.koin.androidx.viewmodel.scope.viewModel
import org.koin.core.parameter.parametersOf

class CardsFragment : Fragment() {

    private val viewModel: CardsViewModel by lifecycleScope.viewModel(this)
    private val repository: ClientNavigator by lifecycleScope.inject { parametersOf(this@CardsFragment) }
    /**
     * Lazy Koin injections resolve on first access and call requireActivity then, so they must
     * first be touched while the fragment is attached.
     */
    val navigator: DialogManager by lifecycleScope.inject { parametersOf(requireActivity()) }
    val biometricManager: FingerprintDialogManager by lifecycleScope.inject { parametersOf(requireActivity()) }

    /**
     * Assigned in onCreateView, so every handler that touches views relies on that having run.
     */
    private lateinit var binding: FragmentCardsBinding
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>

    private fun requestCards() {
        viewModel.navigateToAddCard()
    }

    /**
     * Passes four callbacks: an error dialog for a response, the fingerprint dialog presenter,
     * success and failure. biometricHandler chooses which of them runs.
     */
    private fun biometric(biometric: Biometric) = biometric.biometricHandler({ showDialogError(it) },
                biometricManager::showFingerprintDialog,
                { onOperationSucceeded() },
                { onOperationError() })

    /**
     * Root and OperationError are matched by equality, while LibraryCall carries a response whose
     * error dialog closes the screen on each of its four outcomes. Any other error closes the
     * screen at once.
     */
    private fun errors(error: CustomError) {
        when {
            error == CustomError.Root -> navigator.showRootError()
            error == CustomError.OperationError -> navigator.showOperationError()
            error is CustomError.LibraryCall -> {
                navigator.handleResponseError(error.abstractResponse, { finish() },
                    { finish() }, { finish() }, { finish() })
            }
            else -> finish()
        }
    }

    private fun finish() {
        (activity as BaseActivity).finishAfterTransition()
    }

    /**
     * Empty closes the screen. CardDetail forwards its pan and caducidad. The safe calls skip
     * navigation when the fragment is detached, and a navigation value that matches no case is
     * ignored.
     */
    private fun navigate(navigation: CardsViewModel.CardsNavigation) {
        when {
            navigation == CardsViewModel.CardsNavigation.Empty -> finish()
            navigation == CardsViewModel.CardsNavigation.AddCard -> activity?.goToPaymentsAddCard()
            navigation is CardsViewModel.CardsNavigation.CardDetail -> {
                activity?.let { it.goToCardDetail(navigation.pan, navigation.caducidad) }
            }
        }
    }

    private fun onOperationError() {
        (activity as BaseActivity).hideProgress()
    }

    private fun onOperationSucceeded() {
    }

    /**
     * A null or empty list shows the placeholder. Otherwise only the first card is shown, so a
     * list of three cards displays the pan of the first one. bringToFront keeps the number above
     * the card image.
     */
    private fun setupUI(cards: List<KineoxCardResponse>?) {
        if (cards.isNullOrEmpty()) {
            binding.layoutNoCard.visibility = View.VISIBLE
            binding.layoutCard.visibility = View.GONE
            binding.explainCard.visibility = View.GONE
        } else {
            binding.layoutCard.visibility = View.VISIBLE
            binding.numberCard.text = cards.first().pan
            binding.numberCard.bringToFront()
            binding.imageCard.visibility = View.VISIBLE
            binding.layoutNoCard.visibility = View.GONE
            binding.textTitle.text = getString(R.string.your_cards)
            binding.explainCard.visibility = View.VISIBLE
        }
    }

    private fun showDialogError(response: AbstractResponse) {
        navigator.handleResponseError(response)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCardsBinding.inflate(inflater)
        // The sheet starts hidden. The info tap sets isHideable before expanding, so the close
        // button can hide it again.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet.root)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        binding.textBioInfo.setSafeOnClickListener {
            bottomSheetBehavior.isHideable = true
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        binding.bottomSheet.btnClose.setSafeOnClickListener {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
        binding.layoutNoCard.setSafeOnClickListener {
            requestCards()
        }
        // Index 0 matches the single card that setupUI displays.
        binding.imageCard.setSafeOnClickListener {
            viewModel.onCardSelected(0)
        }
        return binding.root
    }

    /**
     * Shows the host's progress indicator and clears the shared BioApp.isBackPressed flag before
     * the fragment is torn down.
     */
    override fun onDestroy() {
        (activity as BaseActivity).showProgress()
        BioApp.isBackPressed = false
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Lets the view model refresh its state each time the screen returns to the foreground.
        viewModel.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
        // never touch a stale binding.
        viewModel.navigation.observe(viewLifecycleOwner) {
            navigate(it)
        }
        viewModel.error.observe(viewLifecycleOwner) {
            errors(it)
        }
        viewModel.biometric.observe(viewLifecycleOwner) {
            biometric(it)
        }
        viewModel.getCardList().observe(viewLifecycleOwner) {
            setupUI(it)
        }
    }


    /**
     * Creates the fragment with no arguments.
     */
    companion object Factory {
        fun newInstance(): CardsFragment = CardsFragment()
    }
}
