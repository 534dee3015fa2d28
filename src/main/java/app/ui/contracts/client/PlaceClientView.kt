/*
 * Presenter over PlaceClientPresenter that cancels, shows details from two strings and shows a
 * Client.
 */
package app.ui.contracts.client

import app.mvp.presenter.Presenter
import com.obderex.mobile.domain.models.Client

interface PlaceClientView : Presenter<PlaceClientPresenter> {
    fun cancel()
    fun showDetails(showCard: String, message: String)
    fun showClient(client: Client)
}
