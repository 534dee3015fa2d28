/*
 * Drives the account screen by publishing loading flags, user info, navigation events and outcomes
 * through LiveData pairs, where a private mutable holder backs a public read-only view. checkToken
 * validates the session token. On success it refreshes the token, tracks an analytics event,
 * stores a local profile and publishes the user info. On error it either signals an invalid token
 * or passes the response on as an outcome. verifyTerms turns the terms check into an outcome or
 * navigation, and the menu items from buildAccountOptions post into the same navigation stream
 * when clicked.
 */
package app.home.presenter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obderex.mobile.obderex_android_app.BuildConfig
import com.obderex.mobile.obderex_android_app.managers.analytics.AnalyticsManager
import app.ui.delegate.ScopedViewModel
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.data.models.uiModels.DirectAccess
import com.obderex.mobile.obderex_android_app.ui.activities.dashboard.ui.account.AccountItem
import com.obderex.mobile.obderex_android_app.ui.util.ResourceProvider
import com.obderex.mobile.domain.models.AbstractResponse
import com.obderex.mobile.domain.models.BooleanData
import com.obderex.mobile.domain.models.LocalProfile
import com.obderex.mobile.domain.models.UserInfoBack
import com.obderex.mobile.usecases.AreLastTermsAccepted
import com.obderex.mobile.usecases.CheckKineoxCredentials
import com.obderex.mobile.usecases.ClearPreferences
import com.obderex.mobile.usecases.ClearSharedPreferences
import com.obderex.mobile.usecases.GetBiometricCancelled
import com.obderex.mobile.usecases.IsValidToken
import com.obderex.mobile.usecases.RefreshToken
import com.obderex.mobile.usecases.SetBiometricCancelled
import com.obderex.mobile.usecases.SetProfile
import com.obderex.mobile.usecases.UpdateUser
import kotlinx.coroutines.launch

/**
 * ViewModel for the Account tab.
 *
 * Handles token validation, profile sync, analytics, terms verification
 * and provides the list of account options.
 */
class AccountViewModel(
  private val analytics: AnalyticsManager,
  private val isValidToken: IsValidToken,
  private val refreshToken: RefreshToken,
  private val setProfile: SetProfile,
  private val setBiometricCancelled: SetBiometricCancelled,
  private val getBiometricCancelled: GetBiometricCancelled,
  private val resources: ResourceProvider,
  updateUserUseCase: UpdateUser,
  clearSharedPreferences: ClearSharedPreferences,
  clearPreferences: ClearPreferences,
  private val areLastTermsAccepted: AreLastTermsAccepted,
  checkKineoxCredentials: CheckKineoxCredentials,
) : ScopedViewModel() {

  // ── State ──

  sealed class ProgressState {
    /**
     * show says whether the progress indicator is visible; checkToken posts true and then false on
     * every path.
     */
    data class Loading(val show: Boolean) : ProgressState()
  }

  sealed class Outcome {
    object Idle : Outcome()
    /**
     * Both checkToken and verifyTerms post their errored responses here, so observers must handle
     * UserInfoBack and BooleanData alike.
     */
    data class LibraryCall(val abstractResponse: AbstractResponse) : Outcome()
  }

  /**
   * Every navigation request shares one LiveData, so an observer only sees the value current when
   * it becomes active.
   */
  sealed class NavigationEvent {
    object ShowMain : NavigationEvent()
    object NavigateHome : NavigationEvent()
    data class DirectAccess(
      val directAccess: com.obderex.mobile.obderex_android_app.data.models.uiModels.DirectAccess
    ) : NavigationEvent()
    object ShowBiometric : NavigationEvent()
    object TokenInvalid : NavigationEvent()
    object NavigateBack : NavigationEvent()
    object ShowMyEmails : NavigationEvent()
    object ShowMyDocuments : NavigationEvent()
    object NavigateProfile : NavigationEvent()
    object ShowMyPlaces : NavigationEvent()
    object TermsFailure : NavigationEvent()
  }

  private val loadingState = MutableLiveData<ProgressState>()
  val loadingStateLive: LiveData<ProgressState> = loadingState

  /**
   * userInfo is the public mutable holder, while userInfoLive and userInfoLiveData expose the same
   * object as read-only.
   */
  val userInfo = MutableLiveData<UserInfoBack>()
  private val userInfoLive: LiveData<UserInfoBack> = userInfo

  private val navigation = MutableLiveData<NavigationEvent>()
  val navigationLive: LiveData<NavigationEvent> = navigation

  private val outcome = MutableLiveData<Outcome>()
  val outcomeLive: LiveData<Outcome> = outcome

  // ── Public API ──

  val userInfoLiveData: LiveData<UserInfoBack> get() = userInfoLive

  /**
   * The stored cancelled flag is consumed here: it is reset to false before ShowBiometric is
   * posted, so the prompt is requested once per cancellation. Nothing happens when the flag is
   * false.
   */
  fun handleBiometricCancelled() {
    if (getBiometricCancelled()) {
      setBiometricCancelled(false)
      navigation.postValue(NavigationEvent.ShowBiometric)
    }
  }

  fun checkToken(shouldCheck: Boolean) {
    // Loading is shown before the branch. The shouldCheck path hides it again once the token
    // check returns, the other path right away.
    loadingState.postValue(ProgressState.Loading(true))
    if (shouldCheck) {
      launch {
        val userInfoBack: UserInfoBack = isValidToken.invoke()
        if (userInfoBack.hasError()) {
          loadingState.postValue(ProgressState.Loading(false))
          // The match is a case-insensitive substring test, so any error text containing
          // "invalid_token" routes to TokenInvalid and all other errors become outcomes. The !!
          // relies on hasError meaning error is non-null.
          if (userInfoBack.error!!.contains("Invalid_token", ignoreCase = true)) {
            navigation.postValue(NavigationEvent.TokenInvalid)
          } else {
            outcome.postValue(Outcome.LibraryCall(userInfoBack))
          }
        } else {
          loadingState.postValue(ProgressState.Loading(false))
          // The refresh runs only after the token has passed validation, ahead of the analytics
          // call and the profile write.
          refreshToken()
          analytics.trackEvent(AnalyticsManager.accountEvent(), AnalyticsManager.AnalyticsEvent.AnalyticsEventType.ACTION)
          // Only name, email, photo and percentage are copied into the locally stored profile.
          setProfile.invoke(LocalProfile(userInfoBack.name, userInfoBack.email, userInfoBack.photo, userInfoBack.percentage))
          // User info is posted last, so observers get it after the profile has been stored.
          userInfo.postValue(userInfoBack)
        }
      }
    } else {
      loadingState.postValue(ProgressState.Loading(false))
      // Idle tells observers that no token check was made.
      outcome.postValue(Outcome.Idle)
    }
  }

  /**
   * Builds the list of account options as data items.
   */
  fun buildAccountOptions(enabled: Boolean): List<AccountItem> {
    val myPlaces = AccountItem(
      title = resources.getString(R.string.my_places),
      click = { navigation.postValue(NavigationEvent.ShowMyPlaces) }
    )
    val myEmails = AccountItem(
      title = resources.getString(R.string.my_emails),
      click = { navigation.postValue(NavigationEvent.ShowMyEmails) }
    )
    // This title is a literal string, while the other two items are read from resources.
    val myDocuments = AccountItem(
      title = "Mis documentos",
      click = { navigation.postValue(NavigationEvent.ShowMyDocuments) }
    )
    val list = mutableListOf<AccountItem>()
    list.add(myPlaces)
    list.add(myEmails)
    // The list always holds places and emails in that order, with documents added third only when
    // the build flag is on.
    if (BuildConfig.isMyIdsEnabled) {
      list.add(myDocuments)
    }
    return list
  }

  fun navigateToProfile() {
    // Unlike the other paths, this uses a direct value set, so it must run on the main thread.
    // verifyTerms also calls it from inside its coroutine.
    navigation.value = NavigationEvent.NavigateProfile
  }

  fun verifyTerms(userInfoBack: UserInfoBack, withRedirect: DirectAccess) {
    launch {
      // The three branches are exclusive: an error becomes an outcome, a failed check navigates to
      // TermsFailure, and only success applies the redirect.
      val data: BooleanData = areLastTermsAccepted.invoke(userInfoBack)
      if (data.hasError()) {
        outcome.postValue(Outcome.LibraryCall(data))
      } else if (data.isFailure()) {
        navigation.postValue(NavigationEvent.TermsFailure)
      } else {
        when (withRedirect) {
          DirectAccess.NONE -> navigation.postValue(NavigationEvent.DirectAccess(DirectAccess.NONE))
          // PROFILE sets NavigateProfile first and then DirectAccess(NONE), so the redirect
          // request ends up reset to NONE.
          DirectAccess.PROFILE -> {
            navigateToProfile()
            navigation.value = NavigationEvent.DirectAccess(DirectAccess.NONE)
          }
        }
      }
    }
  }
}
