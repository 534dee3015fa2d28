/*
 * Gives a screen a client's details, a navigation target and a biometric outcome, all as LiveData
 * set from coroutines launched in the view model's own scope. fetchClient calls the GetClient use
 * case and, on success, maps the result into a ClientItem with two callbacks. When one of those
 * callbacks is invoked later, it publishes a NavigationState carrying the url to open. Biometric
 * results and client-view tracking are set or sent straight away by callers.
 */
package ui.presenters.discover

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obderex.mobile.obderex_android_app.managers.analytics.AnalyticsManager
import com.obderex.mobile.obderex_android_app.managers.analytics.AnalyticsManager.AnalyticsEvent.ClientEvent
import app.client.mapper.toClientItem
import app.operation.async.OperationTasks
import app.ui.delegate.ScopedViewModel
import com.obderex.mobile.obderex_android_app.data.models.uiModels.Biometric
import com.obderex.mobile.obderex_android_app.data.models.uiModels.ClientItem
import com.obderex.mobile.usecases.GetClient
import kotlinx.coroutines.launch

class DiscoverClientViewModel(
    private val analyticsManager : AnalyticsManager,
    private val getClientUseCase: GetClient,
    private val operationAsyncTasks: OperationTasks
) : ScopedViewModel() {

    /**
     * Only this class writes it; observers see it through the read-only client.
     */
    private val mutableClient = MutableLiveData<ClientItem>()
    val client: LiveData<ClientItem> = mutableClient

    private val mutableNavigation = MutableLiveData<NavigationState>()
    val navigation: LiveData<NavigationState> = mutableNavigation

    private val error = MutableLiveData<Error>()

    private val mutableBiometric = MutableLiveData<Biometric>()
    val biometric: LiveData<Biometric> = mutableBiometric


    fun onBiometricError() {
        mutableBiometric.value =  Biometric.BiometricError
    }

    fun fetchClient(clientId: String, locale: String) {
        launch {
            val result = getClientUseCase(clientId, locale)
            // On failure nothing is set, so client keeps its previous value and no navigation is
            // emitted.
            result.foldT(
                { /* failures are ignored */ },

                { discoverClient ->
                    mutableClient.value = discoverClient.toClientItem(
                        {
                            // A null url becomes an empty string, so ToClient never carries null.
                            mutableNavigation.value = NavigationState.ToClient(discoverClient.url ?: "")
                        },
                        {
                            // the promotion url wins when present
                            val url = if (discoverClient.urlPromotion.isNullOrEmpty()) discoverClient.url else discoverClient.urlPromotion
                            mutableNavigation.value = NavigationState.ToClient(url ?: "")
                        }
                    )
                })
        }
    }

    /**
     * Sends a ClientEvent for the given id under the analytics category.
     */
    fun trackClientView(clientId: String) =
        analyticsManager.trackEvent(
            category = AnalyticsManager.AppConstants.getCategory(),
            actions = ClientEvent(
                clientId = clientId,
                screenName = AnalyticsManager.AppConstants.getScreenName()
            )
        )

    fun onBiometricSuccess() {
        mutableBiometric.value = Biometric.DialogSuccess
    }

    /**
     * Sealed, so observers can match cases exhaustively; ToClient is currently its only case.
     */
    sealed class NavigationState {
        data class ToClient(val url: String) : NavigationState()

    }

}
