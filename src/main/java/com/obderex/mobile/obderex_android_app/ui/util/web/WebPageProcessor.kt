package com.obderex.mobile.obderex_android_app.ui.util.web

import android.webkit.WebView
import app.ble.commandmap.DeepLinkWebClient
import com.obderex.mobile.obderex_android_app.ui.util.listeners.JsTokenListener

/**
 * What is done to an identity-server page once it has finished loading: its token, consent and
 * error events are bridged to the app ([JsTokenListener]); the client then lets no later load of
 * the page be processed again.
 */
object WebPageProcessor {
    fun process(webView: WebView, client: DeepLinkWebClient) = JsTokenListener.injectScripts(webView, client)
}
