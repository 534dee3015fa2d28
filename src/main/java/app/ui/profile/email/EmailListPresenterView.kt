package app.ui.profile.email

import app.presentation.screens.base.ScreenView
import com.obderex.mobile.domain.models.Email

/**
 * getEmails() and onRefresh() echo EmailListScreenView and EmailListScreenContract but belong to
 * separate types.
 */
interface EmailListPresenterView : ScreenView<EmailListPresenterContract> {
    fun loadEmails()
    fun onRefresh()
    fun getEmails(): List<Email>
    fun onVerifyClick()
    fun onAddEmailClick()
}
