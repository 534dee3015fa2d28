/*
 * Fetches discoverable clients for a locale and publishes them as ClientItem rows. Both callbacks
 * on each row lead to onClientSelected, which posts a navigation event and records an analytics
 * event. Nothing is posted when discovery takes the empty first branch of foldT.
 */
package app.home.presenter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obderex.mobile.obderex_android_app.managers.analytics.AnalyticsManager
import app.client.mapper.toClientItem
import app.ui.delegate.ScopedViewModel
import com.obderex.mobile.obderex_android_app.data.models.uiModels.ClientItem
import com.obderex.mobile.usecases.DiscoverClients
import kotlinx.coroutines.launch

class DiscoverViewModel(
    private val analyticsManager: AnalyticsManager,
    private val discoverClients: DiscoverClients
) : ScopedViewModel() {

    private val clientsMutable = MutableLiveData<List<ClientItem>>()
    val clients: LiveData<List<ClientItem>> = clientsMutable

    private val navigationMutable = MutableLiveData<DiscoverState>()
    val navigation: LiveData<DiscoverState> = navigationMutable

    /**
     * Each row's callbacks capture that row's own clientId, so a tap always names the client the
     * row was built from.
     */
    fun loadClients(locale: String) {
        launch {
            discoverClients(locale).foldT({}, {
                clientsMutable.postValue(
                    it.map { client ->
                        client.toClientItem(
                            { onClientSelected(client.clientId) },
                            { onClientSelected(client.clientId) })
                    }
                )
            })
        }
    }

    /**
     * A null id is ignored. The navigation event is posted before the analytics event, and both
     * carry the same id together with the discover screen name.
     */
    fun onClientSelected(clientId: String?) {
        clientId?.let { client ->
            navigationMutable.postValue(
                DiscoverState.ToClient(client)
            )
            analyticsManager.trackEvent(
                AnalyticsManager.AppConstants.clientEventName(),
                AnalyticsManager.AnalyticsEvent.ClientEvent(
                    client,
                    AnalyticsManager.AppConstants.discoverScreenName()
                )
            )
        }
    }

    /**
     * Navigation targets for the discover screen; the only one is opening a client by its id.
     */
    sealed class DiscoverState {
        data class ToClient(val clientId: String) : DiscoverState()
    }
}
