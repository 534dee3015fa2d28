package app.mvp.view

/**
 * The login presenter's name for its screen's web view side: the screen as a [WebViewContract]
 * (its WebView, reloading the page).
 */
typealias WebViewController = WebViewContract
