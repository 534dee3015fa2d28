/*
 * Backs a help screen by publishing loading, user info, navigation and request-result state as
 * LiveData for the screen to observe. checkToken validates the session token in a coroutine
 * launched on the ScopedViewModel. If the token is valid, it refreshes the token, saves a local
 * profile and publishes the user info; otherwise it emits an invalid-token navigation event or
 * forwards the raw response. sendHelpRequest passes a tag and text to a Zendesk-backed
 * SupportRequestSender and turns its callbacks into a navigation event or an error result. Both
 * operations first set loading on and go straight to NoNetworkResult when offline.
 */
package help.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obderex.mobile.obderex_android_sdk.utils.myLog
import com.obderex.mobile.domain.models.AbstractResponse
import com.obderex.mobile.domain.models.LocalProfile
import com.obderex.mobile.domain.models.UserInfoBack
import com.obderex.mobile.usecases.GetBiometricCancelled
import com.obderex.mobile.usecases.IsValidToken
import com.obderex.mobile.usecases.RefreshToken
import com.obderex.mobile.usecases.SetBiometricCancelled
import com.obderex.mobile.usecases.SetProfile
import app.ui.delegate.ScopedViewModel
import d.a.a.a.f.support.SupportRequestSender
import kotlinx.coroutines.launch
import zendesk.support.Request

class HelpViewModel(private val isValidTokenUseCase: IsValidToken,
                    private val refreshTokenUseCase: RefreshToken,
                    private val setBiometricCancelledUseCase: SetBiometricCancelled,
                    private val getBiometricCancelledUseCase: GetBiometricCancelled,
                    private val setProfileUseCase: SetProfile,
                    private val helpManager: SupportRequestSender
) : ScopedViewModel() {

    /**
     * Live data objects
     */
    private val mutableLoadingState = MutableLiveData<LoadingState>()
    /**
     * Each public property is a read-only LiveData view of its private MutableLiveData, so only
     * this class can post values.
     */
    val loadingState: LiveData<LoadingState> = mutableLoadingState

    private val mutableUserInfo = MutableLiveData<UserInfoBack>()
    val userInfo: LiveData<UserInfoBack> = mutableUserInfo

    private val mutableNavigation = MutableLiveData<NavigationEvent>()
    val navigation: LiveData<NavigationEvent> = mutableNavigation

    private val mutableRequestResult = MutableLiveData<RequestResult>()
    val requestResult: LiveData<RequestResult> = mutableRequestResult


    /**
     * The stored flag is consumed here: if it is set, it is cleared to false and a navigation
     * event is emitted. Returning true tells the caller that navigation has been handled.
     */
    fun handleBiometricCancelled(): Boolean {
        return if (getBiometricCancelledUseCase.invoke()) {
            setBiometricCancelledUseCase.invoke(false)
            mutableNavigation.value = NavigationEvent.BiometricCancelledEvent
            true
        } else false
    }

    fun checkToken(isNetworkAvailable: Boolean) {
        mutableLoadingState.value = LoadingState.Loading(true)
        if (isNetworkAvailable) {
            launch {
                val r = isValidTokenUseCase.invoke()
                if (r.hasError()) {
                    when {
                        // The error text is matched case-insensitively as a substring, so any
                        // message containing "invalid_token" routes to InvalidTokenEvent. Every
                        // other error is forwarded unchanged as LibraryCall.
                        r.error!!.contains("Invalid_token", true) -> mutableNavigation.value = NavigationEvent.InvalidTokenEvent
                        else -> mutableRequestResult.value = RequestResult.LibraryCall(r)
                    }
                } else {
                    mutableLoadingState.value = LoadingState.Loading(false)
                    // After validation the token is refreshed, and then the profile is saved from
                    // the name, email, photo and percentage fields of the same response before
                    // that response is published.
                    refreshTokenUseCase.invoke()
                    setProfileUseCase.invoke(LocalProfile(r.name, r.email, r.photo, r.percentage))
                    mutableUserInfo.value = r
                }
            }
        } else {
            mutableRequestResult.value = RequestResult.NoNetworkResult
        }
    }

    fun sendHelpRequest(isNetworkAvailable: Boolean, tag: String, descriptionText: String) {
        mutableLoadingState.value = LoadingState.Loading(true)
        if (isNetworkAvailable) {
            // The first lambda handles success and the trailing lambda handles failure. Both hide
            // loading before reporting, and the Request or ErrorResponse is only logged.
            helpManager.sendRequest(tag, descriptionText, { s: Request? ->
                mutableLoadingState.value = LoadingState.Loading(false)
                myLog("HELP onSuccess", s.toString())
                mutableNavigation.value = NavigationEvent.HelpSentEvent
            }) { e: com.zendesk.service.ErrorResponse? ->
                mutableLoadingState.value = LoadingState.Loading(false)
                myLog("HELP onError", e.toString())
                mutableRequestResult.value = RequestResult.ErrorResult
            }
        } else {
            myLog("HELP", "Error Network")
            mutableRequestResult.value = RequestResult.NoNetworkResult
        }
    }


/**
 * Sealed classes for mutable variables
 */
    sealed class NavigationEvent {
        /**
         * The three objects are singletons that carry no data, so observers tell them apart only
         * by type.
         */
        object BiometricCancelledEvent : NavigationEvent()
        object InvalidTokenEvent : NavigationEvent()
        object HelpSentEvent : NavigationEvent()
    }

    /**
     * The only case is Loading, and its show flag turns the indicator on or off.
     */
    sealed class LoadingState {
        data class Loading(val show: Boolean) : LoadingState()
    }

    /**
     * LibraryCall wraps the token check's AbstractResponse for the screen to interpret. The two
     * objects mark being offline and a failed help request.
     */
    sealed class RequestResult {
        data class LibraryCall(val abstractResponse: AbstractResponse) : RequestResult()
        object NoNetworkResult : RequestResult()
        object ErrorResult : RequestResult()
    }
}
