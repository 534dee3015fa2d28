/*
 * Shows the user's account screen inside the dashboard: name, profile photo, a completion progress
 * bar and a list of account options. The fragment inflates its binding, reads the directAccess
 * argument and sets up the adapter. It then observes four view model LiveData streams, which drive
 * error dialogs, the progress indicator, user info rendering and navigation. On every resume it
 * runs an availability check and passes the boolean result to the view model's token check.
 * Rendering user info calls back into the view model to build option items and to verify terms
 * with the current directAccess value.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.dashboard.ui.account

import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.obderex.mobile.obderex_android_app.base.activities.BaseActivity
import com.obderex.mobile.obderex_android_app.base.activities.BaseMvpActivity
import com.obderex.mobile.obderex_android_app.data.models.uiModels.DirectAccess
import app.ui.binding.FragmentAccountBinding
import d.a.a.a.f.auth.BiometricAvailabilityChecker
import app.ui.dialogs.DialogManager
import com.obderex.mobile.obderex_android_app.ui.activities.dashboard.DashboardActivity
import app.mvp.login.goToCardList
import app.mvp.login.goToEmails
import app.mvp.login.goToLoginActivity
import app.mvp.login.goToMyAccountViewMvpActivity
import app.mvp.login.goToMyIdsActivity
import app.mvp.login.goToMyPlacesActivity
import app.mvp.login.goToPayments
import app.mvp.login.goToSplashActivity
import app.mvp.login.goToTermOfServicesActivity
import app.home.presenter.AccountViewModel
import com.obderex.mobile.obderex_android_app.ui.util.helpers.loadSerializableFromFragment
import com.obderex.mobile.obderex_android_app.ui.util.helpers.setProgressCompleteColor
import com.obderex.mobile.obderex_android_app.ui.util.helpers.setSafeOnClickListener
import com.obderex.mobile.domain.models.UserInfoBack
import org.koin.android.ext.android.inject
import org.koin.android.scope.lifecycleScope
import org.koin.android.viewmodel.scope.viewModel
import org.koin.core.parameter.parametersOf
import java.io.Serializable

class AccountFragment : Fragment() {

    /**
     * The view model is scoped to this fragment's lifecycle through Koin.
     */
    private val viewModel: AccountViewModel by lifecycleScope.viewModel(this)
    /**
     * Both helpers are resolved lazily with the hosting activity as a parameter, so they are first
     * created when a handler or onResume touches them.
     */
    private val dialogHelper by inject<DialogManager> { parametersOf(activity) }
    private val connectivity by inject<BiometricAvailabilityChecker> { parametersOf(activity) }

    private val args: AccountFragmentArgs by navArgs()
    /**
     * Starts as NONE and is replaced by the navigation argument in onViewCreated. A DirectAccess
     * navigation event can overwrite it later, and verifyTerms reads whichever value is current.
     */
    private var directAccess: DirectAccess = DirectAccess.NONE

    /**
     * Assigned in onCreateView, while the adapter is created in onViewCreated before any observer
     * is registered, so both exist when LiveData first delivers.
     */
    private lateinit var binding: FragmentAccountBinding
    private lateinit var adapter: AccountAdapter

    // --------------------------------------------------------------
    // UI handlers
    // --------------------------------------------------------------
    private fun errors(outcome: AccountViewModel.Outcome) {
        val activity = activity as BaseActivity
        // Any spinner shown by updateUi is hidden before an error dialog appears.
        activity.hideProgress()

        when (outcome) {
            AccountViewModel.Outcome.Idle -> {
                // An Idle outcome is shown as a network error, and dismissing the dialog returns
                // to home.
                dialogHelper.showNetworkError { navigateHome() }
            }

            is AccountViewModel.Outcome.LibraryCall -> {
                // All four response-error callbacks lead to the same home navigation.
                dialogHelper.handleResponseError(
                    outcome.abstractResponse,
                    { navigateHome() }, { navigateHome() }, { navigateHome() }, { navigateHome() }
                )
            }
        }
    }

    private fun navigateHome() {
        val action = AccountFragmentDirections.actionNavigationAccountToNavigationHome()
        (activity as DashboardActivity).showToolbarLogo()
        // If the view is already gone, the navigation is skipped.
        view?.let { Navigation.findNavController(it)?.navigate(action) }
    }

    private fun navigate(event: AccountViewModel.NavigationEvent) {
        val activity = activity as BaseActivity
        // Most events open another activity. The DirectAccess event only stores its value for the
        // next verifyTerms call and does not navigate.
        when (event) {
            AccountViewModel.NavigationEvent.TokenInvalid -> activity?.goToLoginActivity()
            AccountViewModel.NavigationEvent.NavigateProfile -> (activity as BaseMvpActivity).goToMyAccountViewMvpActivity(null, dialogHelper)
            AccountViewModel.NavigationEvent.ShowMyPlaces -> (activity as BaseMvpActivity).goToMyPlacesActivity(dialogHelper)
            AccountViewModel.NavigationEvent.ShowBiometric -> navigateHome()
            AccountViewModel.NavigationEvent.ShowMain -> activity?.goToPayments()
            AccountViewModel.NavigationEvent.NavigateHome -> activity?.goToCardList()
            AccountViewModel.NavigationEvent.ShowMyEmails -> activity?.goToEmails()
            AccountViewModel.NavigationEvent.NavigateBack -> activity?.goToSplashActivity()
            AccountViewModel.NavigationEvent.ShowMyDocuments -> (activity as BaseMvpActivity).goToMyIdsActivity(dialogHelper)
            AccountViewModel.NavigationEvent.TermsFailure -> activity?.goToTermOfServicesActivity(isRegistered = true)
            is AccountViewModel.NavigationEvent.DirectAccess -> directAccess = event.directAccess
        }
    }

    private fun showUserInfo(back: UserInfoBack?) {
        if (back != null) {
            val name = back.name.orEmpty()
            val lastName = back.lastName.orEmpty()

            // A missing part becomes empty, so a null name with last name "Diaz" shows " Diaz".
            binding.infoText.text = "$name $lastName"

            // A present photo is decoded from Base64 into a ByteArray, and a missing one becomes
            // an empty string. Both are Serializable and go to the same image loader.
            val profilePhoto: Serializable = back.photo?.let {
                Base64.decode(it, Base64.DEFAULT)
            } ?: ""

            loadSerializableFromFragment(this, profilePhoto, binding.profileImage)

            // Progress
            val percentage = back.percentage
            with(binding.progressView) {
                // A percentage of 75 gives progress 75f and the label "75%". The bar is colored
                // once for the current value.
                progress = percentage.toFloat()
                labelText = "$percentage%"
                activity?.let { setProgressCompleteColor(it, this, this.progress) }
                // Later progress changes recolor the bar through the same helper.
                setOnProgressChangeListener { value ->
                    activity?.let { setProgressCompleteColor(it, this, value) }
                }
            }

            // Adapter items
            val subscribed = back.isSubscribed ?: false
            // A null subscription flag is treated as not subscribed when building the option list.
            adapter.items = viewModel.buildAccountOptions(subscribed)

            // Terms
            viewModel.verifyTerms(back, directAccess)
        } else {
            binding.infoText.text = ""
            binding.editProfileText.text = ""
        }
    }

    private fun updateUi(state: AccountViewModel.ProgressState) {
        val activity = activity as BaseActivity
        // The spinner shows only for Loading with show set to true. Every other state hides it.
        if (state is AccountViewModel.ProgressState.Loading && state.show) {
            activity.showProgress()
        } else {
            activity.hideProgress()
        }
    }

    private fun updateUiAccount(back: UserInfoBack?) {
        // A null user info is ignored, so the previously rendered values stay on screen.
        back?.let { showUserInfo(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAccountBinding.inflate(inflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        viewModel.handleBiometricCancelled()
        // The token check receives true only when the check emits true, so a false or null result
        // counts as false.
        connectivity.checkAvailability().subscribe { hasInternet ->
            viewModel.checkToken(hasInternet == true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The argument is read here, so each recreated view starts again from the navigation
        // argument.
        directAccess = args.directAccess

        adapter = AccountAdapter()
        binding.recycler.layoutManager = LinearLayoutManager(requireContext())
        binding.recycler.adapter = adapter

        observeViewModel()
        setupProfileData()
    }

    private fun observeViewModel() {
        // Observers are bound to the view lifecycle, so they stop when the view is destroyed and
        // are registered again on the next onViewCreated.
        viewModel.outcomeLive.observe(viewLifecycleOwner) { errors(it) }
        viewModel.loadingStateLive.observe(viewLifecycleOwner) { updateUi(it) }
        viewModel.userInfoLiveData.observe(viewLifecycleOwner) { updateUiAccount(it) }
        viewModel.navigationLive.observe(viewLifecycleOwner) { navigate(it) }
    }

    private fun setupProfileData() {
        // Tapping the profile area only notifies the view model. The actual screen change arrives
        // back through navigationLive as NavigateProfile.
        binding.profileDataView.setSafeOnClickListener {
            viewModel.navigateToProfile()
        }
    }
}
