/*
 * Lists clients on the discover screen and opens a client screen when the view model asks for it.
 * onViewCreated reads the optional clientId argument, attaches a ClientAdapter, observes the
 * client list and the navigation state, and then asks the view model to load clients for the
 * locale string resource. Each new client list replaces the adapter's items. A clientId from the
 * arguments is handed to the view model in onResume, and navigate turns the view model's
 * navigation states into a call on the hosting BaseActivity.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.dashboard.ui.discover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.base.activities.BaseActivity
import com.obderex.mobile.obderex_android_app.data.models.uiModels.ClientItem
import app.ui.binding.FragmentDiscoverBinding
import app.mvp.login.goToDiscoverClient
import app.home.presenter.DiscoverViewModel
import com.obderex.mobile.obderex_android_sdk.utils.myLog
import org.koin.android.scope.lifecycleScope
import org.koin.android.viewmodel.scope.viewModel

class DiscoverFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDiscoverBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // onResume runs after onViewCreated, so clientId already holds the argument. Resetting it
        // keeps later resumes of the same view from selecting the client again.
        if (clientId != "-1") {
            viewModel.onClientSelected(clientId)
            clientId = "-1"
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        clientId = navArgs.clientId
        clientAdapter = ClientAdapter()
        binding.discoverList.adapter = clientAdapter

        // Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed,
        // while the fragment may live on.
        viewModel.clients.observe(viewLifecycleOwner, ::updateClients)
        viewModel.navigation.observe(viewLifecycleOwner, ::navigate)
        viewModel.loadClients(getString(R.string.locale))
    }

    private fun navigate(navigation: DiscoverViewModel.DiscoverState?) {
        // The cast throws ClassCastException if the host activity is not a BaseActivity.
        val activity = activity as BaseActivity

        // Only ToClient is handled, and any other state, including null, throws
        // NoWhenBranchMatchedException.
        when (navigation) {
            is DiscoverViewModel.DiscoverState.ToClient -> {
                activity?.goToDiscoverClient(navigation.clientId)
                myLog("NAVIGATE", "navegando a ${navigation.clientId}")
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    private fun updateClients(clients: List<ClientItem>) {
        clientAdapter.items = clients
    }

    /**
     * The view model comes from the fragment's Koin lifecycle scope.
     */
    private val viewModel: DiscoverViewModel by lifecycleScope.viewModel(this)
    private val navArgs: DiscoverFragmentArgs by navArgs()
    private lateinit var binding: FragmentDiscoverBinding
    private lateinit var clientAdapter: ClientAdapter

    // "-1" means no client selection is pending
    private var clientId = "-1"
}
