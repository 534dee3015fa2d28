/*
 * Runs the contact-details step of enrollment. Entered contact details are merged into the stored
 * sign-up data. When a token arrives, it loads the latest legal terms, records their acceptance
 * and the locale, saves the sign-up data, then checks activation to choose between the create and
 * recover paths. setLocaleAndRecovery should run before onTokenReceived, because the chain reads
 * locale and isRecovering (otherwise "en" and false). The stored token and legals let every retry
 * callback replay the whole chain. Both paths end in handleBooleanResult, which shows an error or
 * moves to email verification.
 */
package enrollment.presenter

import com.obderex.mobile.domain.models.BooleanData
import com.obderex.mobile.domain.models.LegalAgreement
import com.obderex.mobile.domain.models.SignUpData
import com.obderex.mobile.domain.models.TermsAcceptedData
import com.obderex.mobile.usecases.CreateOrRecoverUser
import com.obderex.mobile.usecases.GetLastTermsText
import com.obderex.mobile.usecases.GetSignUpData
import com.obderex.mobile.usecases.IsActivatedUser
import com.obderex.mobile.usecases.SaveLocalLegalAgreements
import com.obderex.mobile.usecases.SetForwardingLimitExpired
import com.obderex.mobile.usecases.SetIsTermsAcceptedLocal
import com.obderex.mobile.usecases.SetLocale
import com.obderex.mobile.usecases.SetSignUpData
import com.obderex.mobile.usecases.TermsAcceptedDataUseCase
import app.mvp.presenter.BasePresenter
import com.obderex.mobile.obderex_android_app.base.views.BaseFragmentView
import com.obderex.mobile.obderex_android_app.managers.analytics.AnalyticsManager
import app.navigation.enrollment.EnrollmentNavigator.EnrollmentStep.VerifyEmailStep
import com.obderex.mobile.obderex_android_app.ui.util.helpers.launchWithLoadingA
import app.mvp.enrollment.steps.PasswordPresenterView
import app.mvp.enrollment.steps.PasswordScreenView

class EnterEmailPhonePresenter(
    private val analyticsManager: AnalyticsManager,
    private val setLocaleUseCase: SetLocale,
    private val isActivatedUserUseCase: IsActivatedUser,
    private val createOrRecoverUserUseCase: CreateOrRecoverUser,
    private val getSignUpDataUseCase: GetSignUpData,
    private val setSignUpDataUseCase: SetSignUpData,
    private val legalsUseCase: GetLastTermsText,
    private val saveLocalLegalAgreements: SaveLocalLegalAgreements,
    private val setIsTermsAcceptedLocal: SetIsTermsAcceptedLocal,
    private val setLegalAgreementUseCase: TermsAcceptedDataUseCase,
    private val setForwardingLimitExpired: SetForwardingLimitExpired,
) : BasePresenter<PasswordPresenterView>(), PasswordScreenView {

    /**
     * Decides which of createFlow and recoverFlow calls the use case; the other reports a mismatch
     * error instead.
     */
    private var isRecovering: Boolean = false
    var locale: String = "en"
        private set
    /**
     * Empty until onTokenReceived; kept so retries reuse the same token.
     */
    private var token = ""
    /**
     * Assigned in createOrRecoverUser before legalSuccess reads it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var legals: LegalAgreement

    override fun setLocaleAndRecovery(locale: String, isRecovering: Boolean) {
        this.locale = locale
        this.isRecovering = isRecovering
    }

    override fun trackPrivacyChoice(accepted: Boolean) {
        if (accepted)
            analyticsManager.trackEvent(AnalyticsManager.AppConstants.privacyAcceptedEvent, null)
        else
            analyticsManager.trackEvent(AnalyticsManager.AppConstants.privacyDeclinedEvent, null)
    }

    override fun onTokenReceived(token: String) {
        this.token = token
        restartCreateOrRecover()
    }

    override fun trackEmailEntryShown() {
        analyticsManager.trackEvent(AnalyticsManager.AppConstants.emailEntryShownEvent, null)
    }

    private fun restartCreateOrRecover() {
        createOrRecoverUser(token)
    }

    private fun createOrRecoverUser(token: String) {
        // The attached view must be a BaseFragmentView for this cast to succeed.
        launchWithLoadingA(view as BaseFragmentView) {
            // This fresh result only carries a mismatch error set by createFlow or recoverFlow;
            // the use-case result is returned otherwise.
            var data = BooleanData()
            val signUpData = buildSignUpData(locale)

            legals = legalsUseCase(locale)

            // If the terms fail to load, nothing is saved or accepted and the chain stops here.
            if (legals.hasError()) {
                view?.networkChecker?.handleResponseError(legals)
                return@launchWithLoadingA
            }
            legalSuccess(signUpData, data, token)
        }
    }

    private fun handleBooleanResult(data: BooleanData) {
        if (data.hasError()) {
            // The first two strings are the ones set by recoverFlow and createFlow. Any other
            // error goes to the generic handler, whose last three callbacks restart the full
            // chain.
            when (data.error) {
                "USER EXIST ERROR" -> {
                    analyticsManager.trackEvent(AnalyticsManager.AppConstants.userExistEvent, null)
                    view?.networkChecker?.showUserExistError(onCancel = {}) { view?.updateUi() }
                }
                "USER NOT EXIST ERROR" -> {
                    view?.networkChecker?.showUserNotExistError(onCancel = {}) { view?.updateUi() }
                }
                "MATCHING ERROR" -> {
                    analyticsManager.trackEvent(AnalyticsManager.AppConstants.matchingErrorEvent, null)
                    view?.networkChecker?.showDefaultMatchingError()
                }
                else -> {
                    view?.networkChecker?.handleResponseError(data, {
                        view?.networkChecker?.showDefaultError()
                    }, {
                        restartCreateOrRecover()
                    },{
                        restartCreateOrRecover()
                    }, {
                        restartCreateOrRecover()
                    })
                }
            }
        } else {
            // Success clears the screen's focus listeners before navigating to email verification.
            analyticsManager.trackEvent(AnalyticsManager.AppConstants.emailVerifiedEvent)
            setForwardingLimitExpired(false)
            view?.clearFocusListeners()
            view?.navigator?.showStep(VerifyEmailStep)
        }
    }

    private fun buildSignUpData(locale: String): SignUpData {
        // Nothing stored yet on a new install: the sign-up starts from empty data.
        val signUpData = getSignUpDataUseCase() ?: SignUpData()
        // Codes and error from an earlier attempt are reset, so a restarted chain does not resend
        // stale values.
        signUpData.emailCode = ""
        signUpData.smsCode = ""
        signUpData.error = null
        signUpData.locale = locale
        return signUpData
    }

    private suspend fun createFlow(data: BooleanData, token: String): BooleanData {
        // Recovery was requested but the user is not treated as existing, so the user-not-exist
        // dialog is shown without calling the use case.
        if (isRecovering) {
            data.error = "USER NOT EXIST ERROR"
            return data
        }
        // The first argument is true on this path; recoverFlow passes false.
        val booleanResult = createOrRecoverUserUseCase(true, token)
        if (booleanResult.isSuccessful())
            analyticsManager.trackEvent(AnalyticsManager.AppConstants.accountCreatedEvent, AnalyticsManager.AnalyticsEvent.AnalyticsEventType.ONLY_ONCE)
        return booleanResult
    }

    private suspend fun legalSuccess(
        signUpData: SignUpData,
        data: BooleanData,
        token: String
    ) {
        // Agreements are saved and accepted and the locale is set before the sign-up data is
        // saved. These calls run again on every retry.
        saveLocalLegalAgreements(legals)
        val termsAcceptedData =
            TermsAcceptedData(legals.id, locale)
        setLegalAgreementUseCase(termsAcceptedData)
        setIsTermsAcceptedLocal()
        setLocaleUseCase(locale)

        val booleanResult = setSignUpDataUseCase(signUpData)
        // A failed save stops before the activation check; its retry callbacks rerun everything
        // from the terms request.
        if (!booleanResult.isSuccessful()) {
            view?.networkChecker?.handleResponseError(booleanResult, {
                view?.networkChecker?.showDefaultError()
            }, {
                restartCreateOrRecover()
            },{
                restartCreateOrRecover()
            }, {
                restartCreateOrRecover()
            })
            return
        }

        val isActivatedData = isActivatedUserUseCase()
        // Branch order matters because an errored result is handled before isFailure is consulted.
        // Example: with a non-failure result and isRecovering false, recoverFlow returns "USER
        // EXIST ERROR", and handleBooleanResult tracks the event and shows the user-exist dialog.
        when {
            isActivatedData.hasError() -> {
                view?.networkChecker?.handleResponseError(isActivatedData, {
                    view?.networkChecker?.showDefaultError()
                }, {
                    restartCreateOrRecover()
                },{
                    restartCreateOrRecover()
                }, {
                    restartCreateOrRecover()
                })
            }
            !isActivatedData.isFailure() -> {
                val recover = recoverFlow(data, token)
                handleBooleanResult(recover)
            }
            else -> {
                val create = createFlow(data, token)
                handleBooleanResult(create)
            }
        }
    }

    private suspend fun recoverFlow(data: BooleanData, token: String): BooleanData {
        if (!isRecovering) {
            data.error = "USER EXIST ERROR"
            return data
        }
        // Reached only when isRecovering is true, so this passes false, the opposite of
        // createFlow's true.
        return createOrRecoverUserUseCase(!isRecovering, token)
    }

    override fun submitContactDetails(
        email: String,
        selectedCountryCodeWithPlus: String,
        phone: String,
        name: String,
        lastname: String
    ) {
        // Reads the stored data so earlier fields survive; only the name, contact and phone fields
        // are overwritten before saving.
        val signUpData = getSignUpDataUseCase.invoke() ?: SignUpData()
        signUpData.email = email
        signUpData.setMobilePhone(selectedCountryCodeWithPlus, phone)
        signUpData.name = name
        signUpData.lastName = lastname
        setSignUpDataUseCase.invoke(signUpData)
    }
}
