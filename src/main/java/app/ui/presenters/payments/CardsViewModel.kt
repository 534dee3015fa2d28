/*
 * Runs the cards list screen: it loads the user's cards with the stored credentials and publishes
 * them, along with navigation and error events, as LiveData. checkCards reads the credentials,
 * wraps their cookie in a KineoxCookie, and asks the check use case for the cards. The first
 * branch of the result posts a CardChecked navigation, and the second publishes the list.
 * getCardList starts a load only while no list has been set yet, and onResume reloads every time.
 * onCardSelected turns a list index into a CardDetail navigation that carries the card's pan and
 * expiry.
 */
package app.ui.presenters.payments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obderex.mobile.obderex_android_app.managers.analytics.AnalyticsManager
import app.operation.async.OperationTasks
import app.ui.delegate.ScopedViewModel
import com.obderex.mobile.obderex_android_app.data.models.uiModels.Biometric
import com.obderex.mobile.obderex_android_app.data.models.uiModels.CustomError
import com.obderex.mobile.obderex_android_sdk.utils.myLog
import com.obderex.mobile.domain.models.payments.KineoxCardResponse
import com.obderex.mobile.domain.models.payments.KineoxCookie
import com.obderex.mobile.usecases.CheckKineoxCards
import com.obderex.mobile.usecases.GetKineoxCredentials
import kotlinx.coroutines.launch

class CardsViewModel(
    private val analyticsManager: AnalyticsManager,private val operationAsyncTasks: OperationTasks,
    private val getKineoxCredentials: GetKineoxCredentials,
    private val checkKineoxCards: CheckKineoxCards
) : ScopedViewModel() {

    private val mutableNavigation = MutableLiveData<CardsNavigation>()
    val navigation : LiveData<CardsNavigation>
        get() = mutableNavigation

    private val mutableError = MutableLiveData<CustomError>()
    val error : LiveData<CustomError>
        get() = mutableError

    private val mutableBiometric = MutableLiveData<Biometric>()
    val biometric : LiveData<Biometric>
        get() = mutableBiometric

    /**
     * Unlike the other holders, this one is public and mutable; getCardList returns it for
     * observation.
     */
    val mutableCards = MutableLiveData<List<KineoxCardResponse>>()

    private fun checkCards() {
        launch {
            val credentials = getKineoxCredentials()
            myLog("CardsViewModel credentials",credentials.toString())
            // A null cookie in the credentials makes the !! throw inside the coroutine, and
            // nothing is posted.
            val cookie = KineoxCookie(credentials.cookie!!)
            val result = checkKineoxCards(cookie)
            // The two branches are exclusive: one run posts either the navigation or the list,
            // never both.
            result.foldT({
                mutableNavigation.postValue(CardsNavigation.CardChecked)
            },{list ->
                mutableCards.postValue(list)
            })
            myLog("list","list=${mutableCards.value}")

        }
    }
    /**
     * Launches a coroutine that only calls checkCards, which launches its own coroutine for the
     * actual load.
     */
    private fun getCards() {
        launch {
            checkCards()
        }
    }

    fun navigateToAddCard() {
        mutableNavigation.postValue(CardsNavigation.AddCard)
    }

    /**
     * The first call, with the list unset, triggers a load; later calls return the same LiveData
     * without fetching, and observers get the list once it is posted.
     */
    fun getCardList() : LiveData<List<KineoxCardResponse>> {
        if(mutableCards.value == null) {
            getCards()
        }
        return mutableCards
    }

    /**
     * Each resume logs the screen and refreshes the list, whatever getCardList has already loaded.
     */
    fun onResume() {
        analyticsManager.sendEvent(AnalyticsManager.AppConstants.screenName())
        checkCards()
    }

    fun onCardSelected(numberCard:Int) {
        // Posts nothing while the list is unset or lacks that index; pan and caducidad of the selected entry
        // must be non-null.
        mutableCards.value?.getOrNull(numberCard)?.let {
            // This local numberCard shadows the index parameter and holds the card's pan.
            val numberCard = it.pan!!
            val dateCard = it.caducidad!!
            mutableNavigation.postValue(CardsNavigation.CardDetail(numberCard,dateCard))
        }
    }

    sealed class CardsNavigation{
        object Empty: CardsNavigation()
        data class CardDetail(val pan:String, val caducidad:String):CardsNavigation()
        object AddCard:CardsNavigation()
        object CardChecked:CardsNavigation()
    }

}
