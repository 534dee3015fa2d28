package app.myids.view

import app.ui.dialogs.DialogManager
import com.obderex.mobile.domain.models.MyProviderDataDocument

/** The finished document's screen as its presenter sees it. */
interface DetailView {
    fun getDialogManager(): DialogManager
    fun showDocument(myDocument: MyProviderDataDocument)
}
