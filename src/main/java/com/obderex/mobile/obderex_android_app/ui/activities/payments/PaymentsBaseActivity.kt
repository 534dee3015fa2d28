package com.obderex.mobile.obderex_android_app.ui.activities.payments

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.ui.dialogs.DialogManager
import com.obderex.mobile.obderex_android_app.base.activities.BasePresenterActivity
import com.obderex.mobile.obderex_android_app.ui.components.PaymentProgressDialog
import d.a.a.a.f.auth.BiometricAvailabilityChecker

/**
 * Base of the payment screens that run the card provider's web page: the web view, its loading
 * progress and the session it leaves behind. [V] is the screen's view for its presenter.
 */
abstract class PaymentsBaseActivity<V> : BasePresenterActivity<V>() {

    abstract val accountPresenter: Any
    abstract val paymentRepository: DialogManager
    abstract val biometricChecker: BiometricAvailabilityChecker

    override val presenter get() = accountPresenter

    protected val webView by lazy { WebView(this) }

    private val progressDialog by lazy { PaymentProgressDialog(this).apply { createDialog() } }

    abstract fun loadCardsPage()
    abstract fun openWebView()
    abstract fun onProgressChanged(progress: Int)
    abstract fun closeFlow()
    abstract fun proceed()
    abstract fun onCloseRequested()

    open fun onLoadStarted() = progressDialog.showDialog()

    open fun onLoadFinished() = progressDialog.hideDialog()

    fun progressComponent(): PaymentProgressDialog? = progressDialog

    /** The page needs JavaScript and storage; its load events and progress reach the callbacks and [onProgressChanged]. */
    fun setupWebView(onStarted: () -> Unit, onFinished: () -> Unit, onError: () -> Unit) {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) = onStarted()
            override fun onPageFinished(view: WebView?, url: String?) = onFinished()
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                // Only the page itself failing counts; a missing image or script does not.
                if (request?.isForMainFrame != false) onError()
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) = this@PaymentsBaseActivity.onProgressChanged(newProgress)
        }
    }

    fun loadUrl(url: String) = webView.loadUrl(url)

    fun reloadPage() = webView.reload()

    /** The web view is laid over the screen's content the first time it is shown. */
    fun setWebViewVisible(visible: Boolean) {
        if (webView.parent == null) {
            addContentView(webView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        webView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** The provider's session (cookies, cache) must not outlive the flow. */
    fun cleanUp() {
        CookieManager.getInstance().removeAllCookies(null)
        webView.clearCache(true)
    }

    fun detachView() {
        progressDialog.hideDialog()
        webView.destroy()
    }
}
