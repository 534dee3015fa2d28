/*
 * WebViewClient that decides which navigations its WebView loads. Listed external hosts are
 * blocked, and exact privacy URLs open through an intent. Every other URL goes to the deep-link
 * handler when a deepLinkCallback was given, or else to the third-party handler. It tracks page
 * starts, overrides and finishes so that WebPageProcessor only runs on a server page that finished
 * with no redirect in between. After each page it reports the URL to the return callback and reads
 * a cookie for the card screen.
 */
package app.ble.commandmap

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.mvp.login.createPrivacyIntent
import com.obderex.mobile.obderex_android_app.ui.activities.payments.BlindaTuTarjetaActivity
import com.obderex.mobile.obderex_android_app.ui.util.web.WebPageProcessor
import com.obderex.mobile.obderex_android_sdk.utils.myLog

class DeepLinkWebClient(
    private val appContext: Context,
    private val webView: WebView,
    private val deepLinkCallback: ((String) -> Unit)? = null
) : WebViewClient() {

    /**
     * Trace: page A starts (idle false), then redirects to B, so the override sees idle false and
     * sets navigatedByUser. A then finishes and is skipped, and navigatedByUser is reset. B
     * finishes with idle true and is processed.
     */
    private var pageIdle: Boolean = true
    private var navigatedByUser: Boolean = false
    /**
     * Which setter is required depends on deepLinkCallback: with a callback, setDeepLinkHandlers
     * must run before the first navigation; without one, setThirdPartyHandlers must.
     */
    private lateinit var handleDeepLink: (Uri, (String) -> Unit) -> Boolean
    private lateinit var handleDeepLinkThirdParty: (Uri) -> Boolean
    /**
     * Starts as a no-op, so onPageFinished can call it even when only setDeepLinkHandlers was
     * used.
     */
    private var returnUrlCallback: (String) -> Unit = {}
    private lateinit var onReceivedError: () -> Unit
    /**
     * While true, onPageFinished never runs WebPageProcessor, but the cookie and return-URL steps
     * still run.
     */
    private var suppressRedirect: Boolean = false

    private val privacyUrls = listOf(
        "https://www.cardshop.example/privacidad/",
        "http://www.cardshop.example/privacidad/"
    )

    private val externalHosts = listOf(
        "apps.apple.com",
        "play.google.com",
        "youtube.com",
        "twitter.com",
        "www.facebook.com",
        "instagram.com",
        "www.google.com",
        "www.google.es",
        "www.linkedin.com",
        "www.vendor.example",
        "partner.example"
    )

    private fun openUrlExternally(url: String) {
        val intent = createPrivacyIntent(url)
        appContext.startActivity(intent)
    }

    /**
     * Checks whether the 'biopay' cookie was set for the given url and, if so,
     * passes its value to the hosting activity.
     */
    fun handleBiopayCookie(url: String) {
        // Example: cookies "a=1; biopay=xy=z" split and trim to "biopay=xy=z", and the limit-2
        // split gives the token "xy=z". A null cookie string raises NullPointerException, and a
        // context of another class raises ClassCastException; both are caught.
        if (url.contains("cardshop", true) && url.contains("/tarjetas", true)) {
            try {
                val cookieString = CookieManager.getInstance().getCookie(url)
                val biopay = cookieString.split(";").map { it.trim() }.firstOrNull { it.startsWith("biopay") }
                biopay?.split("=", limit = 2)?.let { cookie ->
                    if (cookie.size > 1) {
                        val token = cookie[1]
                        myLog("getBiopayCookie", "BIOPAY cookie found")
                        (appContext as BlindaTuTarjetaActivity).sendCardInput(token)
                    }
                }
            } catch (e: NullPointerException) {
                // do nothing
            } catch (e: ClassCastException) {
                // do nothing
            }
        }
    }

    fun setDeepLinkHandlers(
        handle: (Uri, (String) -> Unit) -> Boolean,
        onError: () -> Unit
    ) {
        handleDeepLink = handle
        onReceivedError = onError
    }

    fun setThirdPartyHandlers(
        handle: (Uri) -> Boolean,
        onError: () -> Unit,
        returnUrl: (String) -> Unit
    ) {
        handleDeepLinkThirdParty = handle
        returnUrlCallback = returnUrl
        onReceivedError = onError
    }

    fun setSuppressRedirect(suppress: Boolean) {
        suppressRedirect = suppress
    }

    override fun onPageFinished(view: WebView, url: String) {
        CookieManager.getInstance().flush() // do not remove this
        super.onPageFinished(view, url)
        if (!navigatedByUser) pageIdle = true
        // The URL must also start with the prefix returned by serverUrl; otherwise the page is
        // never processed.
        val shouldProcessPage = !navigatedByUser && pageIdle && !suppressRedirect && url.startsWith(com.obderex.mobile.obderex_android_sdk.utils.network.serverUrl("https://is.vendor.example"))

        // Process the page once it finished loading without a redirect in between
        if (shouldProcessPage) {
            WebPageProcessor.process(webView, this)
        } else {
            navigatedByUser = false
        }

        // Runs for every finished page, whether it was processed or not.
        returnUrlCallback(url)
        handleBiopayCookie(url)
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        // Only main-frame failures reach the error callback; failed subresources such as images
        // are ignored.
        if (request.isForMainFrame) onReceivedError.invoke()
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        if (!pageIdle) navigatedByUser = true
        pageIdle = false

        // Block loading of external hosts inside the webView
        for (host in externalHosts) {
            // A URL with no host leaves the loop and goes on to the privacy check.
            val requestHost = Uri.parse(request.url.toString()).host ?: break
            // Returning true keeps the WebView from loading the URL. A listed entry matches its own
            // host and any subdomain of it.
            if (requestHost == host || requestHost.endsWith(".$host")) return true
        }

        // Handle privacy url links
        for (url in privacyUrls) {
            // Matching uses the whole string, so the scheme and trailing slash must match, which
            // is why both http and https entries are listed.
            if (url == request.url.toString()) {
                openUrlExternally(url)
                return true
            }
        }

        // Delegate everything else to the deep link handlers
        return deepLinkCallback?.let { handleDeepLink(request.url, it) } ?: handleDeepLinkThirdParty(request.url)
    }

    /**
     * This String overload only tracks redirects and delegates; it skips the external-host block
     * and the privacy handling.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        if (!pageIdle) navigatedByUser = true
        pageIdle = false

        // Delegate to the deep link handlers
        val uri = Uri.parse(url)
        return deepLinkCallback?.let { handleDeepLink(uri, it) } ?: handleDeepLinkThirdParty(uri)
    }

    /**
     * Marks the page busy, so an override during loading counts as a redirect.
     */
    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        pageIdle = false
    }

}
