/*
 * Drives a terms-of-service screen: it reads the stored legal agreement, fetches the latest terms
 * text for a locale, shows that text or an error dialog, and records acceptance. showText sets the
 * locale, logs the screen and reads the local agreement. onAcceptClicked fetches the newest text,
 * saves it when error-free and reloads the cache. setAccepted marks the terms accepted locally,
 * logs the acceptance with the cached agreement id and text locale, and on success updates the
 * user's terms before calling onAccept. The cached agreement, id and text live in the companion
 * object, so every presenter instance shares them.
 */
package app.termsofservice

import com.obderex.mobile.obderex_android_app.managers.analytics.AnalyticsManager
import app.mvp.enrollment.LegalAgreementPresenter
import app.mvp.enrollment.LegalAgreementView
import app.mvp.presenter.BasePresenter
import com.obderex.mobile.obderex_android_app.ui.util.helpers.launchWithLoadingB
import com.obderex.mobile.domain.models.LegalAgreement
import com.obderex.mobile.domain.models.LegalAgreementText
import com.obderex.mobile.domain.models.TermsAcceptedData
import com.obderex.mobile.usecases.GetLastTermsText
import com.obderex.mobile.usecases.GetLocalAgreement
import com.obderex.mobile.usecases.SaveLocalLegalAgreements
import com.obderex.mobile.usecases.SetIsTermsAcceptedLocal
import com.obderex.mobile.usecases.TermsAcceptedDataUseCase
import com.obderex.mobile.usecases.UpdateTermsOfUser
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent

class TermsOfServicePresenter(
    private val analyticsManager: AnalyticsManager,
    private val getLocalAgreement: GetLocalAgreement,
    private val saveLocalAgreements: SaveLocalLegalAgreements,
    private val setTermsAcceptedLocal: SetIsTermsAcceptedLocal,
    private val getLastTermsTextUseCase: GetLastTermsText,
    private val termsAcceptedDataUseCase: TermsAcceptedDataUseCase,
    private val updateTermsOfUser : UpdateTermsOfUser
) : BasePresenter<LegalAgreementPresenter>(), LegalAgreementView, KoinComponent {

    /**
     * Used by onAcceptClicked through getLocale until showText replaces it.
     */
    private var locale = "en"

    companion object {
        private var currentAgreement = LegalAgreement()

        /**
         * Stays at 1, or at the last value found, until loadLegalAgreement finds an agreement with
         * a nonzero id and at least one text.
         */
        private var legalAgreementId = 1

        private var currentAgreementText = LegalAgreementText()
    }

    private fun saveLocalAgreement(agreement: LegalAgreement) {
        saveLocalAgreements(agreement)
    }

    /**
     * Only a checked value of exactly true calls the server; null or false unchecks the box
     * instead.
     */
    private fun updateTerms(checked: Boolean?) {
        if(checked == true) {
            launchWithLoadingB(this, view!!) {
                val data = updateTermsOfUser()
                if (data.isFailure()) {
                    if (data.hasError()) {
                        FirebaseCrashlytics.getInstance().recordException(Throwable(data.error))
                    }
                }
                // Runs after success and after failure, so the screen moves on even when the
                // update failed and the failure was only recorded.
                view?.getActions()?.onAccept()
            }
        } else {
            view?.getActions()?.setChecked(false)
        }
    }


    override fun showProgress() {
        view?.getActions()?.onDecline()
    }

    /**
     * With cancel set, nothing is saved or sent and onAccept runs at once. Otherwise the local
     * accepted flag is set before the network call, so it stays set even if logging fails.
     */
    override fun setAccepted(checked: Boolean?, cancel: Boolean) {
        if (cancel) {
            view?.getActions()?.onAccept()
        } else {
            setTermsAcceptedLocal()
            launchWithLoadingB(this, view!!) {
                val data = TermsAcceptedData()
                // The locale comes from whatever text loadLegalAgreement last cached, or from a
                // default LegalAgreementText if none was cached.
                data.locale = currentAgreementText.localeText
                data.legalAgreementId = legalAgreementId
                val logTermResp = termsAcceptedDataUseCase(data)
                // On error updateTerms is skipped, so onAccept is not called from this path.
                if (logTermResp.hasError()) {
                    FirebaseCrashlytics.getInstance().recordException(Throwable(logTermResp.error))
                } else {
                    updateTerms(checked)
                }
            }
        }
    }

    override fun showText(locale: String) {
        this.locale = locale
        analyticsManager.run {
            logScreen(AnalyticsManager.termsScreen())
        }
        loadLegalAgreement()
    }

    override fun onAcceptClicked() {
        launch {
            val agreementResponse = getLastTermsTextUseCase(getLocale())

            // Only the first returned text is used.
            if (agreementResponse.legalAgreementTexts.isNotEmpty()) {

                val text = LegalAgreementText()
                text.agreementText = agreementResponse.legalAgreementTexts[0].agreementText
                text.disclaimerText = agreementResponse.legalAgreementTexts[0].disclaimerText
                text.localeText = agreementResponse.legalAgreementTexts[0].localeText
                text.privacyPolicyText = agreementResponse.legalAgreementTexts[0].privacyPolicyText
                text.termAndConditionsText =
                    agreementResponse.legalAgreementTexts[0].termAndConditionsText
                // Replaces the list with one copied text, so at most one text is saved.
                agreementResponse.legalAgreementTexts = mutableListOf(text)

                // Saved only without an error. loadLegalAgreement then reads the store back, so
                // the cache holds the new text or keeps the earlier one.
                if (!agreementResponse.hasError()) {
                    saveLocalAgreement(agreementResponse)
                }

                loadLegalAgreement()
                text.let {
                    // The retry dialog appears only when all four fields are null or blank; its
                    // retry action calls onAccept.
                    if (it.agreementText.isNullOrBlank() && it.disclaimerText.isNullOrBlank()
                        && (it.privacyPolicyText.isNullOrBlank() && it.termAndConditionsText.isNullOrBlank())
                    ) {
                        view?.getDialogCustomManager()?.showRetryError {
                            view?.getActions()?.onAccept()
                        }
                    } else {
                        view?.showAgreement(text)
                    }
                }
            } else {

                // An empty list is treated as a failed fetch. Its error is wrapped in a
                // LegalAgreementText for the dialog manager, and each button leads to onAccept.
                val agreement = LegalAgreementText()
                agreement.error = agreementResponse.error

                view?.getDialogCustomManager()?.handleResponseError(
                    response = agreement,
                    okButtonFunction = { view?.getActions()?.onAccept() },
                    httpConnectionErrorFunction = { view?.getActions()?.onAccept() },
                    httpServerErrorFunction = { view?.getActions()?.onAccept() }
                )
            }
        }
    }

    fun getLocale(): String {
        return locale
    }

    fun loadLegalAgreement() {
        // A missing stored agreement becomes a default one. The id and text change only when the
        // id is nonzero and texts exist; for example, a stored id of 0 leaves legalAgreementId at
        // 1 or its previous value.
        currentAgreement = getLocalAgreement() ?: LegalAgreement()
        if (currentAgreement.id != 0 && currentAgreement.legalAgreementTexts.isNotEmpty()) {
            legalAgreementId = currentAgreement.id
            currentAgreementText = currentAgreement.legalAgreementTexts[0]
        }
    }

}
