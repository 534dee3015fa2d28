package app.mvp.view

import android.webkit.WebView
import com.obderex.mobile.obderex_android_app.ui.enrollment.account.AccountScreen

interface WebViewContract : AccountScreen {
    /**
     * Both arguments default to null, so startWebview() may be called bare.
     */
    fun startWebview(url: String? = null, callback : ((String) -> Unit)? = null)
    fun reloadPage()
    /** The screen's WebView; null once the screen has torn it down. */
    val webView: WebView?
}
