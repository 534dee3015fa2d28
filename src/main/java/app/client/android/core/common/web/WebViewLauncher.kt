package app.client.android.core.common.web

import com.obderex.mobile.obderex_android_app.ui.activities.payments.PaymentsBaseActivity

/** Starts a payment screen's web view on the card provider's page. */
object WebViewLauncher {
    fun startWebview(screen: PaymentsBaseActivity<*>) = screen.loadCardsPage()
}
