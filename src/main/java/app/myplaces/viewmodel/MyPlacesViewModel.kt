/*
 * Loads the third-party clients for a list screen and exposes them through LiveData. refresh
 * records a screen view and then calls getThirdPartyClients, which runs the use case in the view
 * model's coroutine scope. A failing response is wrapped and sent to customErrors. Otherwise
 * clients receives the list, which is normalised so it is never null. DetailState models whether a
 * client's detail is shown (Detail, with its client) or not (Idle).
 */
package app.myplaces.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obderex.mobile.obderex_android_app.managers.analytics.AnalyticsManager
import app.operation.async.OperationTasks
import app.ui.delegate.ScopedViewModel
import com.obderex.mobile.obderex_android_app.data.models.uiModels.Biometric
import com.obderex.mobile.obderex_android_app.data.models.uiModels.CustomError
import com.obderex.mobile.domain.models.Client
import com.obderex.mobile.usecases.ThirdPartyClients
import kotlinx.coroutines.launch

class MyPlacesViewModel(
    private val analyticsManager: AnalyticsManager,
    private val thirdPartyClientsUseCase: ThirdPartyClients,
    private val operationAsyncTasks: OperationTasks

) : ScopedViewModel() {

    private val detailState = MutableLiveData<DetailState>()
    val detailStates: LiveData<DetailState>
        get() = detailState

    private val customErrorState = MutableLiveData<CustomError>()
    val customErrors: LiveData<CustomError>
        get() = customErrorState

    private val biometricState = MutableLiveData<Biometric>()
    val biometrics: LiveData<Biometric>
        get() = biometricState

    private val clientsState = MutableLiveData<List<Client>>()
    val clients: LiveData<List<Client>>
        get() = clientsState


    fun getThirdPartyClients() {

        launch {
            // hasError alone decides the branch, and an error posts nothing to clients, so the
            // last list stays visible.
            val response = thirdPartyClientsUseCase()
            if (response.hasError()) {
                customErrorState.value = CustomError.LibraryCall(response)

            } else {
                val list = response.clients
                // A null or empty list from a successful response becomes emptyList(). For
                // example, a response with clients = null posts an empty list, so observers always
                // get a non-null value after a success.
                if (!list.isNullOrEmpty())
                    clientsState.value = list
                else {
                    clientsState.value = emptyList()
                }
            }

        }
    }

    fun refresh() {
        // The screen view is tracked before the load starts, and it is not tied to whether the
        // load succeeds.
        analyticsManager.trackScreen(AnalyticsManager.AppConstants.myPlacesScreen())
        getThirdPartyClients()

    }


    sealed class DetailState {
        class Detail protected constructor() : DetailState() {
            var client: Client? = null
                private set

            /**
             * Equality and hashCode depend only on client, so two Detail values with the same
             * client compare equal. A null client hashes to 0.
             */
            override fun equals(other: Any?): Boolean =
                this === other || (other is Detail && client == other.client)

            override fun hashCode(): Int = client?.hashCode() ?: 0

            override fun toString(): String = "Detail(client=$client)"
        }

        /**
         * Idle is the state with no client attached.
         */
        object Idle : DetailState()
    }


}
