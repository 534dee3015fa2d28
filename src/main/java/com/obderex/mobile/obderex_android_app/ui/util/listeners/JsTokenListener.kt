/*
 * Bridges custom events from a page in a WebView to the hosting activity. The companion holds
 * JavaScript snippets that listen for "token", "error", "consent" and "token_expired" events on
 * the page body, plus a poller that waits for a consent description element. Each snippet forwards
 * its event to a method of this class through the JavaScript object named by INTERFACE_NAME.
 * injectScripts runs all five snippets in the current page. The @JavascriptInterface methods
 * arrive off the UI thread, so they post to the main looper or launch a coroutine on the activity
 * before acting.
 */
package com.obderex.mobile.obderex_android_app.ui.util.listeners

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.obderex.mobile.obderex_android_app.application.BioApp
import com.obderex.mobile.obderex_android_sdk.utils.myLog
import com.obderex.mobile.obderex_android_app.base.activities.BasePresenterActivity
import app.ble.commandmap.DeepLinkWebClient
import com.obderex.mobile.obderex_android_app.base.activities.HandleOperationMvpActivity
import app.ble.commandmap.LoginWebActivity
import app.ble.commandmap.ThirdPartyLoginActivity
import app.mvp.login.goToSplashMvpActivity
import app.operation.async.OperationTasksImpl
import d.a.a.a.f.auth.AuthConfig
import com.obderex.mobile.obderex_android_app.ui.activities.payments.PaymentsBaseActivity
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * [webView] is the hosting activity that each callback acts on; the callbacks check or cast its
 * concrete type to pick what to call.
 */
class JsTokenListener(private val webView: BasePresenterActivity<*>) {

    companion object {
        private const val TAG = "a"
        private const val INTERFACE_NAME = "webkit"
        /**
         * The listener is registered in the capture phase (!0 is true) and forwards only events
         * whose target matches #events, passing event.detail serialised as a JSON string.
         */
        private const val TOKEN_SCRIPT = """(function() {
document.querySelector("body").addEventListener("token",function(e)
{e.target.matches("#events")&&webkit.postMessageToken(JSON.stringify(e.detail))},!0)})()"""
        private const val ERROR_SCRIPT = """(function() {
document.querySelector("body").addEventListener("error",function(e)
{e.target.matches("#events")&&webkit.getErrorIS(JSON.stringify(e.detail))},!0)})()"""
        /**
         * Checks every 500 ms until at least one element with class consent-client-description
         * exists, then calls postMessageConsent once and clears the timer; if the element never
         * appears, the timer keeps running.
         */
        private const val CONSENT_DESCRIPTION_SCRIPT = """(function() {
var interval=setInterval(function(){
var e=document.getElementsByClassName("consent-client-description");null!=e&&e.length>0&&(webkit.postMessageConsent(),clearInterval(interval))
},500);
})()"""
        private const val CONSENT_SCRIPT = """(function() {
document.querySelector("body").addEventListener("consent",function(e)
{e.target.matches("#events")&&webkit.postMessageConsent()},!0)})()"""
        private const val TOKEN_EXPIRED_SCRIPT = """(function() {
document.querySelector("body").addEventListener("token_expired",function(e)
{e.target.matches("#events")&&webkit.postMessageTokenExpired(JSON.stringify(e.detail))},!0)})()"""

        /**
         * Inject java scripts.
         *
         * @param webView The WebView
         * @param baseWebViewClient The client.
         */
        fun injectScripts(webView: WebView?, baseWebViewClient: DeepLinkWebClient) {
            // Each javascript: URL runs in the page that is already loaded, and the snippets query
            // the body when they run, so this must be called after the page has a body.
            webView?.loadUrl("javascript:$TOKEN_SCRIPT")
            webView?.loadUrl("javascript:$CONSENT_DESCRIPTION_SCRIPT")
            webView?.loadUrl("javascript:$CONSENT_SCRIPT")
            webView?.loadUrl("javascript:$ERROR_SCRIPT")
            webView?.loadUrl("javascript:$TOKEN_EXPIRED_SCRIPT")
            baseWebViewClient.setSuppressRedirect(true)
        }

        fun getConsentScript(): String {
            return CONSENT_SCRIPT
        }

        fun getConsentDescriptionScript(): String {
            return CONSENT_DESCRIPTION_SCRIPT
        }

        fun getErrorScript(): String {
            return ERROR_SCRIPT
        }

        /**
         * The snippets call methods on a global named by this value, so this listener has to be
         * added to the WebView under this name for their calls to arrive.
         */
        fun getInterfaceName(): String {
            return INTERFACE_NAME
        }

        fun getTokenExpiredScript(): String {
            return TOKEN_EXPIRED_SCRIPT
        }

        fun getTokenScript(): String {
            return TOKEN_SCRIPT
        }
    }

    @JavascriptInterface
    fun getErrorIS(error: String) {
        // Only logs the JSON detail of the page's error event.
        myLog(TAG, "getErrorIS($error")
    }

    @JavascriptInterface
    fun postMessageConsent() {
        myLog(TAG, "postMessageConsent")
        // Only a ThirdPartyLoginActivity host shows the consent screen; other hosts ignore the
        // event. The consent listener and the poller can both fire, so this may run more than
        // once.
        if (webView is ThirdPartyLoginActivity) {
            Handler(Looper.getMainLooper()).post {
                webView.showConsentScreen()
            }
        }
    }

    @JavascriptInterface
    fun postMessageToken(jsonTokenFromJs: String) {
        myLog(TAG, "postMessageToken($jsonTokenFromJs)")

        // A token is used only while the device is not linked; otherwise it is only logged.
        if (BioApp.isDeviceLinked().not())
            webView.launch {
                val linkDevice = BioApp.instance.getLinkDevice()
                val response = linkDevice.invoke(jsonTokenFromJs, false)
                if (response.hasError()) {
                    myLog("ERROR", response.error)
                    // On a link error, any of the three web hosts reloads its page, and then every
                    // host goes to the splash screen.
                    Handler(Looper.getMainLooper()).post {
                        AuthConfig.getAuthPath()
                        when (webView) {
                            is LoginWebActivity -> webView.reloadPage()
                            is ThirdPartyLoginActivity -> webView.reloadPage()
                            is PaymentsBaseActivity -> webView.reloadPage()
                        }
                        webView.goToSplashMvpActivity()
                    }
                } else {
                    (webView as HandleOperationMvpActivity<*>).dispatchOperation(OperationTasksImpl.Companion.TaskType.GET)
                }
            }
    }

    @JavascriptInterface
    fun postMessageTokenExpired(error: String) {
        myLog(TAG, "getErrorIS($error")
        // The token stays empty when the payload is empty, is not valid JSON, or has no "token"
        // key, because JSONException is caught.
        var token = ""

        try {
            if (error.isNotEmpty()) {
                val json = JSONObject(error)
                token = json.getString("token")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // A 401 "IS_INVALID_TOKEN_ERROR" is logged on every call, even when no token could be
        // read.
        webView.getBioApp().analyticsManager.logError(
            errorSource = "IS",
            errorCode = 401,
            errorCause = "IS_INVALID_TOKEN_ERROR",
            logMessage = token
        )
    }
}
