/*
 * Runs a login for an external client in a WebView, where every navigated URL goes through
 * handleDeepLink. That method decides whether the page loads, the activity finishes, or the URL is
 * passed to another app. onCreate inflates the binding and keeps content and the WebView;
 * startWebview then wipes cookies and cached data, enables JavaScript, registers jsTokenListener,
 * wires a DeepLinkWebClient and loads the login URL from AuthSessionManager. Reaching a consent
 * page on the identity host cross-fades from the login content to the WebView container. Errors
 * tear the WebView down and call the subclass's onLoginFinished.
 */
package app.ble.commandmap

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Toast
import d.a.a.a.f.auth.AuthSessionManager
import app.ui.binding.ThirdPartyBinding
import app.mvp.view.WebViewContract
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.application.BioApp
import com.obderex.mobile.obderex_android_app.ui.util.helpers.isReleaseBuild
import com.obderex.mobile.obderex_android_app.ui.util.listeners.JsTokenListener

@SuppressLint("SetJavaScriptEnabled")
abstract class ThirdPartyLoginActivity<V> : BaseOperationActivity<V>(), WebViewContract {
    override var webView: WebView? = null
    lateinit var binding: ThirdPartyBinding
    lateinit var content: ViewGroup
    lateinit var jsTokenListener: JsTokenListener

    private fun handleDeepLink(requestUri: Uri?): Boolean {
        val consentPath = "login/consent"
        val path = requestUri.toString()
        // Requires the https scheme and the exact host, ignoring case; a null Uri fails the scheme
        // test.
        val isIdentityServer = requestUri?.scheme == "https" &&
            requestUri.host.equals("identity-server.example", ignoreCase = true)

        // The marker is matched without regard to case anywhere in the URL, query included.
        if (path.contains("URINotValid", true)) {
            Toast.makeText(this, "Client not valid", Toast.LENGTH_SHORT).show()
            AuthSessionManager.clearSession()
            finish()
            return true
        }

        // This match is case-sensitive and may hit any part of the URL, but it counts only on the
        // identity host.
        if (path.contains(consentPath) && isIdentityServer) {
            showConsentScreen()
            return false
        }

        // This comes before the host test, so a redirect match ends the flow on any host: the
        // session is cleared, the URL goes to the system and the activity closes.
        if (AuthSessionManager.matchesRedirect(path)) {
            AuthSessionManager.clearSession()
            showProgress()
            val intent = Intent(Intent.ACTION_VIEW, requestUri).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(intent)
            finish()
            return true
        }

        // everything outside the identity server is opened in an external app
        if (!isIdentityServer) {
            val intent = Intent(Intent.ACTION_VIEW, requestUri).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(intent)
            return true
        }
        // Only https identity-server URLs, consent pages among them, return false.
        return false
    }

    /**
     * Requires webView to have been found in onCreate and not yet destroyed; otherwise the cast
     * below throws.
     */
    private fun setupWebView() {
        val webSettings = webView?.settings
        if (!isReleaseBuild()) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        // Stored cookies, history, cache and form data are wiped before every login load.
        webView?.clearWebViewData()
        webSettings?.javaScriptEnabled = true
        webSettings?.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings?.domStorageEnabled = true
        jsTokenListener = JsTokenListener(this)
        webView?.addJavascriptInterface(jsTokenListener, JsTokenListener.getInterfaceName())
        val webClient = DeepLinkWebClient(this, webView as WebView).apply {
            // The trailing block is passed empty.
            setThirdPartyHandlers(
                handle = this@ThirdPartyLoginActivity::handleDeepLink,
                onError = this@ThirdPartyLoginActivity::onError
            ) { }
        }
        webView?.webViewClient = webClient
        loadStartUrl()
    }

    private fun loadStartUrl() {
        val url = AuthSessionManager.getLoginUrl()
        if (url != null) {
            webView?.loadUrl(url)
        }
    }

    private fun onError() {
        showProgress()
        reloadPage()
        onLoginFinished()
    }

    private fun WebView.clearWebViewData() {
        CookieManager.getInstance().removeAllCookies { }
        CookieManager.getInstance().setAcceptCookie(true)
        settings?.cacheMode = WebSettings.LOAD_NO_CACHE
        clearHistory()
        clearCache(true)
        clearFormData()
        settings.savePassword = false
        settings.saveFormData = false
    }

    override fun clearPendingFlag() {
        showProgress()
        reloadPage()
    }

    override fun reloadPage() {
        destroyWebView()
    }

    /**
     * Unlike plain teardown, this also drops history and cache before blanking the page and sets
     * the field to null.
     */
    fun destroyWebView() {
        webView?.apply {
            clearHistory()
            clearCache(true)
            loadUrl("about:blank")
            onPause()
            destroyDrawingCache()
            pauseTimers()
            destroy()
            webView = null
        }
    }

    abstract fun onLoginFinished()

    override fun setContentView(layoutResID: Int) {
        layoutInflater.inflate(layoutResID, content)
    }

    /**
     * Both fades last 1000 ms. loginContent becomes GONE only when its fade ends, so it stays laid
     * out while it fades. Progress is shown once both fades have started.
     */
    fun showConsentScreen() {
        binding.webviewContainer.visibility = View.VISIBLE

        val fadeOut = AlphaAnimation(1f, 0f)
        fadeOut.duration = 1000
        binding.loginContent.animation = fadeOut
        fadeOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                binding.loginContent.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        fadeOut.start()

        val fadeIn = AlphaAnimation(0f, 1f)
        fadeIn.duration = 1000
        binding.webviewContainer.animation = fadeIn
        fadeIn.start()

        showProgress()
    }

    /**
     * The url and setCode arguments are ignored, and each call clears the data and reloads the
     * login URL.
     */
    override fun startWebview(url: String?, setCode: ((code: String) -> Unit)?) {
        hideProgress()
        setupWebView()
        webView?.resumeTimers()
        webView?.onResume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ThirdPartyBinding.inflate(layoutInflater)
        // The View overload is called here, not the Int override, so content, which is still
        // unset, is not touched.
        setContentView(binding.rootView)
        BioApp.setLockEnabled(false)
        content = findViewById(R.id.loginContent)
        // setupWebView uses this reference and does not look the view up again.
        webView = findViewById(R.id.webviewThird)
    }

    override fun checkClientDescription() {
        // no-op
    }
}
