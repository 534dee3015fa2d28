package app.common.mobile.core.ui.web

import app.mvp.view.WebViewContract

/**
 * Opens a login screen's page: the screen builds its WebView and loads the identity server's
 * authorise URL of the current session.
 */
object UrlLoader {
    fun loadUrl(screen: WebViewContract) = screen.startWebview()
}
