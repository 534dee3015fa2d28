package app.myids.view

import app.mvp.presenter.Presenter

/** The presenter of the finished document's screen (MyIdDetailFinishedPresenter). */
interface DetailPresenter : Presenter<DetailView> {
    fun getProviderDocument(documentId: String)
}
