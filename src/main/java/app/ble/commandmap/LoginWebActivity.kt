/*
 * Runs an in-app WebView login that ends when the page navigates to a callback deep link carrying
 * an authorization code. onCreate sets the container layout, turns off the app lock and starts a
 * timeout that cancels the login. startWebview with a non-null setCode then configures the
 * WebView, wires a DeepLinkWebClient to handleDeepLink and onError, and loads the login URL built
 * by AuthSessionManager. A callback is accepted only when its state parameter equals
 * AuthSessionManager.getOrCreateToken(), and the code is then passed to the caller's setCode.
 */
package app.ble.commandmap

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import d.a.a.a.f.auth.AuthSessionManager
import app.mvp.view.WebViewContract
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.application.BioApp
import com.obderex.mobile.obderex_android_app.ui.activities.enrollment.EnrollmentLoginActivity
import com.obderex.mobile.obderex_android_app.ui.util.helpers.isReleaseBuild
import com.obderex.mobile.obderex_android_app.ui.util.listeners.JsTokenListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class LoginWebActivity<V> : BaseOperationActivity<V>(), WebViewContract {
    companion object {
        private const val CODE_PARAM = "code"
        private const val STATE_PARAM = "state"
        private const val CALLBACK_URL = "obderex://loginCode"
    }

    override var webView: WebView? = null
    lateinit var content: ViewGroup
    lateinit var jsTokenListener: JsTokenListener

    /**
     * Returns true only for a URL that starts with CALLBACK_URL, has a code parameter and carries
     * a state equal to the session token. For example, CALLBACK_URL?code=abc&state=T with token T
     * passes "abc" to setCode. A missing code, a mismatched state or any other URL gives false.
     */
    private fun handleDeepLink(
        requestUri: Uri?,
        setCode: (code: String) -> Unit
    ): Boolean {
        // A null Uri becomes the text "null", which never starts with the prefix, so the null-safe
        // reads below only run for a real Uri.
        val path = requestUri.toString()
        if (path.startsWith(CALLBACK_URL)) {
            val authorizationCode = requestUri?.getQueryParameter(CODE_PARAM)
            val oAuthState = requestUri?.getQueryParameter(STATE_PARAM)

            if (authorizationCode != null && oAuthState == AuthSessionManager.getOrCreateToken()) {
                setCode.invoke(authorizationCode)
                return true
            }
        }
        return false
    }

    private fun setupWebView(onCodeReceived: (code: String) -> Unit) {
        // The view is looked up on every setup because destroyWebView sets the field to null.
        webView = findViewById(R.id.webview)
        val webSettings = webView?.settings
        if (!isReleaseBuild()) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        webSettings?.javaScriptEnabled = true
        webSettings?.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings?.domStorageEnabled = true
        jsTokenListener = JsTokenListener(this)
        webView?.addJavascriptInterface(jsTokenListener, JsTokenListener.getInterfaceName())
        // The cast throws if no view with this id was found.
        val webClient = DeepLinkWebClient(this, webView as WebView, onCodeReceived).apply {
            setDeepLinkHandlers(this@LoginWebActivity::handleDeepLink, this@LoginWebActivity::onError)
        }
        webView?.webViewClient = webClient
        loadStartUrl()
    }

    private fun loadStartUrl() {
        val url = AuthSessionManager.buildLoginUrl()
        if (url != null) {
            webView?.loadUrl(url)
        }
    }

    /**
     * Tears the WebView down and then leaves the login, so the page cannot keep navigating after
     * an error.
     */
    private fun onError() {
        showProgress()
        reloadPage()
        cancelLogin()
    }

    override fun clearPendingFlag() {
        showProgress()
        reloadPage()
    }

    /**
     * Nothing is reloaded here; a usable WebView returns only when startWebview runs again with a
     * non-null setCode.
     */
    override fun reloadPage() {
        destroyWebView()
    }

    /**
     * Does nothing when the field is already null, so the call in onDestroy after an error repeats
     * no teardown.
     */
    fun destroyWebView() {
        webView?.apply {
            loadUrl("about:blank")
            onPause()
            destroyDrawingCache()
            // WebView timers are paused for the whole process, which is why startWebview calls
            // resumeTimers.
            pauseTimers()
            destroy()
            webView = null
        }
    }

    fun cancelLogin() {
        AuthSessionManager.clearSession()
        (this as EnrollmentLoginActivity).onBackPressed()
    }

    open fun onTokenReceived(token: String) {
        linkDevice(token)
    }

    /**
     * Hands the token to the page script on the main thread; setupWebView must have run first, or
     * the lateinit listener throws.
     */
    fun linkDevice(token: String) {
        launch {
            withContext(Dispatchers.Main) {
                jsTokenListener.postMessageToken(token)
            }
        }
    }

    /**
     * With a null setCode no setup happens, and only the resume calls run on any existing WebView.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun startWebview(
        url: String?,
        setCode: ((code: String) -> Unit)?
    ) {
        hideProgress()
        if (setCode != null) {
            setupWebView(onCodeReceived = setCode)
        }
        webView?.resumeTimers()
        webView?.onResume()
    }

    fun setupLoginTimeout() {
        val handler = Handler(Looper.getMainLooper())
        replaceTimeoutCallback(handler, Runnable { cancelLogin() })
        // the login is left after 40 seconds
        timeoutHandler?.postDelayed(timeoutRunnable, 40000)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The superclass method is used because the override below inflates into content, which is
        // not yet set at this point.
        super.setContentView(R.layout.activity_is_login)
        BioApp.setLockEnabled(false)

        setupLoginTimeout()

        // later setContentView calls inflate into this container
        content = findViewById(R.id.loginContent)
    }

    override fun onDestroy() {
        reloadPage()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Subclass layouts go inside the login container, not in place of it.
     */
    override fun setContentView(layoutResID: Int) {
        layoutInflater.inflate(layoutResID, content)
    }
    override fun checkClientDescription() {
        // no-op
    }
}
