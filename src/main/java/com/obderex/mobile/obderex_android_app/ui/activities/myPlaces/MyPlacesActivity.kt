/*
 * Shows the user's clients from MyPlacesViewModel in a RecyclerView, switching between a list
 * layout and an empty-state layout. onCreate shows a progress bar, asks the view model to refresh
 * and subscribes to four LiveData streams: detail states navigate or close the screen, errors open
 * dialogs, biometric events go through biometricHandler, and client lists rebuild the adapter.
 * Pulling either swipe layout, or an OK result for request code 1, reloads clients through
 * getThirdPartyClients. Tapping a row opens that client through ClientNavigator.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.myPlaces

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.base.activities.BaseMvpActivity
import com.obderex.mobile.obderex_android_app.data.models.uiModels.Biometric
import com.obderex.mobile.obderex_android_app.data.models.uiModels.CustomError
import com.obderex.mobile.obderex_android_app.data.models.uiModels.biometricHandler
import app.ui.binding.ActivityMyPlacesBinding
import com.obderex.mobile.obderex_android_app.managers.biometrics.FingerprintDialogManager
import app.devices.MyPlacesAdapter
import app.mvp.enrollment.ClientNavigator
import app.myplaces.viewmodel.MyPlacesViewModel
import com.obderex.mobile.obderex_android_app.ui.util.helpers.applyStatusBarColor
import com.obderex.mobile.obderex_android_app.ui.util.listeners.RecyclerItemClickListener
import app.ui.dialogs.DialogManager
import com.obderex.mobile.domain.models.AbstractResponse
import com.obderex.mobile.domain.models.Client
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class MyPlacesActivity : BaseMvpActivity() {

    private val viewModel by viewModel<MyPlacesViewModel>()
    /**
     * Each collaborator is injected lazily by Koin with this activity passed as its parameter.
     */
    val clientNavigator by inject<ClientNavigator> { parametersOf(this) }
    val dialogManager by inject<DialogManager> { parametersOf(this) }
    val biometricManager by inject<FingerprintDialogManager> { parametersOf(this) }

    lateinit var binding : ActivityMyPlacesBinding

    /**
     * Root and OperationError show their dialogs, while ResetUser and any other error do nothing
     * here.
     */
    private fun errors(e: CustomError) {
        when (e) {
            CustomError.Root -> dialogManager.showRootError()
            CustomError.OperationError -> dialogManager.showOperationError()
            CustomError.ResetUser -> {
            }
            is CustomError.LibraryCall -> {
                // All four callbacks finish the activity, so every way of leaving this error
                // dialog also closes the screen.
                dialogManager.handleResponseError(e.abstractResponse,
                    { finish() },
                    { finish() },
                    { finish() },
                    { finish() })
            }
            else -> {
            }
        }
    }

    /**
     * Idle closes the screen; Detail opens a client only when it carries a non-null one.
     */
    private fun navigate(navigation: MyPlacesViewModel.DetailState) {
        when (navigation) {
            MyPlacesViewModel.DetailState.Idle -> finish()
            is MyPlacesViewModel.DetailState.Detail -> navigation.client?.let(clientNavigator::openClient)
        }
    }

    private fun observeViewModel() {
        // With this activity as lifecycle owner, updates arrive only while it is active.
        viewModel.detailStates.observe(this, Observer(::navigate))
        viewModel.customErrors.observe(this, Observer(::errors))
        viewModel.biometrics.observe(this, Observer(::biometric))
        viewModel.clients.observe(this, Observer(::updateUi))
    }

    /**
     * Notifying the adapter and then scheduling the animation makes the rows fall in on the next
     * layout pass. The non-null assertion holds because setClients sets an adapter before calling
     * this.
     */
    private fun runLayoutAnimation(recyclerView: RecyclerView) {
        val context: Context = recyclerView.context
        val controller: LayoutAnimationController =
            AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down)
        recyclerView.layoutAnimation = controller
        recyclerView.adapter!!.notifyDataSetChanged()
        recyclerView.scheduleLayoutAnimation()
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbarMyPlaces)
        binding.toolbarMyPlaces.toolbarTitle.text = getString(R.string.my_places)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            // The built-in title is hidden so that only the custom toolbarTitle text shows.
            supportActionBar?.setDisplayShowTitleEnabled(false)
        }
    }

    private fun showDialogError(response: AbstractResponse) {
        dialogManager.showErrorDialog(response)
    }

    private fun onOperationSucceeded() {
    }

    /**
     * Only the error path hides the progress indicator; success does nothing here.
     */
    private fun onOperationError() {
        hideProgress()
    }

    /**
     * Both branches replace the adapter. An empty or null list still installs an empty adapter, so
     * old rows never stay behind the empty-state layout.
     */
    private fun updateUi(clients: List<Client>?) {
        if (clients.isNullOrEmpty()) {
            setEmptyStateVisibility(View.VISIBLE)
            setItemsVisibility(View.GONE)
            setClients(emptyList())
        } else {
            setEmptyStateVisibility(View.GONE)
            setItemsVisibility(View.VISIBLE)
            setClients(clients)
        }
    }

    private fun biometric(biometric: Biometric) {
        // The four handlers cover an error dialog, the fingerprint prompt, success and failure.
        // biometricHandler decides which one runs.
        biometric.biometricHandler(::showDialogError, biometricManager::showFingerprintDialog,
            { onOperationSucceeded() }, { onOperationError() })
    }

    /**
     * A new adapter is built on every update instead of changing the old one's data.
     */
    fun setClients(list: List<Client>) {
        val adapter = MyPlacesAdapter(this, list)
        binding.recyclerView.setAdapter(adapter)

        runLayoutAnimation(binding.recyclerView)
    }

    /**
     * Both visibility setters hide the progress bar and stop their layout's refresh spinner, so
     * any delivered list ends every loading indicator.
     */
    fun setEmptyStateVisibility(visibility: Int) {
        binding.progressBar.visibility = View.GONE
        binding.swipeRefreshWithoutItemsLayout.isRefreshing = false
        binding.swipeRefreshWithoutItemsLayout.visibility = visibility
    }

    fun setItemsVisibility(visibility: Int) {
        binding.progressBar.visibility = View.GONE
        binding.swipeRefreshLayout.isRefreshing = false
        binding.swipeRefreshLayout.visibility = visibility
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 returning RESULT_OK reloads the list; other results are ignored.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                viewModel.getThirdPartyClients()
            }
        }
    }

    override fun onBackPressed() {
        // Back and the toolbar home button both close the screen with the same slide animation.
        finishAfterTransition()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMyPlacesBinding.inflate(layoutInflater)
        // The binding must exist before setupToolbar, setClients or the listeners below touch it.
        setContentView(binding.rootView)

        applyStatusBarColor(this, getColor(R.color.colorPrimary))

        // The progress bar stays visible until the first list update calls one of the visibility
        // setters.
        binding.progressBar.visibility = View.VISIBLE
        // Refreshing before observing does not lose the result, because LiveData gives a new
        // observer its latest value.
        viewModel.refresh()
        observeViewModel()
        setupToolbar()

        val layoutManager = LinearLayoutManager(applicationContext)
        binding.recyclerView.setLayoutManager(layoutManager)
        binding.recyclerView.setItemAnimator(DefaultItemAnimator())

        binding.recyclerView.addOnItemTouchListener(RecyclerItemClickListener(this, object : RecyclerItemClickListener.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // The cast holds because setClients is the only place here that sets an adapter,
                // and it always uses MyPlacesAdapter.
                clientNavigator.openClient((binding.recyclerView.adapter as MyPlacesAdapter).getClient(position))
            }
        }))

        binding.swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                viewModel.getThirdPartyClients()
            }
        })

        // Only one of the two swipe layouts is visible at a time, so each needs the same reload
        // listener.
        binding.swipeRefreshWithoutItemsLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                viewModel.getThirdPartyClients()
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finishAfterTransition()
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left)

                // Returning true marks the home press as handled, so the superclass does not
                // process it too.
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
