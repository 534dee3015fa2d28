package app.myids.view

import app.mvp.presenter.Presenter
import com.obderex.mobile.obderex_android_app.ui.util.helpers.Choice
import com.obderex.mobile.domain.models.MyProviderDataDocument

/** The presenter of the validated document's screen (IdentityDocPresenter). */
interface IdentityDocPresenterContract : Presenter<IdentityDocView> {
    fun getProviderDocument(documentId: String)
    fun handleDocumentData(myDocument: MyProviderDataDocument, idDocument: String)
    fun sendCorrectData(documentId: String)
    fun showMessage(message: String, type: Choice)
    fun trackDefaultScreen()
    fun trackScreen(screenTitle: String)
}

/** The name the validated screen's Koin scope registers the presenter under. */
typealias MyIdDetailValidatedContract = IdentityDocPresenterContract

/** The name the validated screen asks for its presenter by. */
typealias DocumentPresenter = IdentityDocPresenterContract
