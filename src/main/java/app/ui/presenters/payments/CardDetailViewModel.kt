/*
 * Runs the card detail screen: it deletes a card and publishes navigation, error and card events
 * as LiveData for the view to observe. deleteCard reads the stored credentials, passes their
 * cookie and the pan to the removal use case, and posts either a DeleteCard navigation or a
 * LibraryCall error. The other methods only post navigation states or the card to show. Every
 * update uses postValue, so it may come from a coroutine.
 */
package app.ui.presenters.payments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obderex.mobile.obderex_android_app.managers.analytics.AnalyticsManager
import app.operation.async.OperationTasks
import app.ui.delegate.ScopedViewModel
import com.obderex.mobile.obderex_android_app.data.models.uiModels.Biometric
import com.obderex.mobile.obderex_android_app.data.models.uiModels.CustomError
import com.obderex.mobile.domain.models.payments.KineoxCardResponse
import com.obderex.mobile.usecases.GetKineoxCredentials
import com.obderex.mobile.usecases.RemoveKineoxCard
import kotlinx.coroutines.launch

class CardDetailViewModel(
    private val analyticsManager: AnalyticsManager,
    private val removeKineoxCard: RemoveKineoxCard,
    private val getKineoxCredentials:GetKineoxCredentials,
    private val operationAsyncTasks: OperationTasks
) : ScopedViewModel() {

    private val mutableNavigation = MutableLiveData<CardDetailNavigation>()
    val navigation : LiveData<CardDetailNavigation>
        get() = mutableNavigation

    private val mutableError = MutableLiveData<CustomError>()
    val error : LiveData<CustomError>
        get() = mutableError

    private val mutableBiometric = MutableLiveData<Biometric>()
    val biometric : LiveData<Biometric>
        get() = mutableBiometric

    private val mutableCardResponse = MutableLiveData<KineoxCardResponse>()
    val cardResponse : LiveData<KineoxCardResponse>
        get() = mutableCardResponse
    /**
     * Runs once per view model instance, so the screen event is sent on creation, not on each
     * display.
     */
    init {
        analyticsManager.sendEvent(AnalyticsManager.AppConstants.screenName())
    }

    fun deleteCard(pan:String){
        launch {
            // The credentials must carry a cookie: a null cookie makes the !! throw inside the
            // coroutine, and neither a navigation nor an error is posted.
            val cookie : String = getKineoxCredentials().cookie!!
            val retParams = removeKineoxCard(cookie,pan)
            // On success the pan is sent back in the navigation event so the view knows which card
            // was removed; on failure the whole result goes into the error.
            if (retParams.isSuccessful()) {
                mutableNavigation.postValue(CardDetailNavigation.DeleteCard(pan))
            } else {
                mutableError.postValue(CustomError.LibraryCall(retParams))
            }

        }
    }
    /** After a delete the user goes on to add a card: the screen gives way to the cards list. */
    fun addNewCard() {
        mutableNavigation.postValue(CardDetailNavigation.Reset)
    }

    fun dismiss() {
        mutableNavigation.postValue(CardDetailNavigation.Dismissed)
    }


    /**
     * The view supplies the card to show; with postValue, if several cards are posted before the
     * main thread dispatches, observers see only the last.
     */
    fun updateCardResponse(kineoxCardResponse: KineoxCardResponse) {
        mutableCardResponse.postValue(kineoxCardResponse)
    }

    /**
     * Initial is never posted in this class.
     */
    sealed class CardDetailNavigation{
        object Initial:CardDetailNavigation()
        object Dismissed:CardDetailNavigation()
        object Reset:CardDetailNavigation()
        data class DeleteCard(val numberCardString : String):CardDetailNavigation()
    }



}
