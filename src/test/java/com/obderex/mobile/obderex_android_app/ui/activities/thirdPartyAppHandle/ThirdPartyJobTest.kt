package com.obderex.mobile.obderex_android_app.ui.activities.thirdPartyAppHandle

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.google.gson.JsonParser
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.application.BioApp
import com.obderex.mobile.obderex_android_app.managers.biometrics.BiometricCipherManager
import com.obderex.mobile.obderex_android_app.testing.AppDriver
import com.obderex.mobile.obderex_android_app.ui.biometrics.BiometricActivity
import com.obderex.mobile.obderex_android_app.ui.util.listeners.JsTokenListener
import com.obderex.mobile.stubs.str
import d.a.a.a.f.auth.AuthConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt
import java.net.URL

/**
 * A third-party app's authorise request (as the splash stores it from the deep link) is
 * handled on its screen: the identity page's link token, through the JS bridge, links this phone and
 * brings the login to the fingerprint; leaving, the "continue" dialog hands control back to the
 * app's redirect_uri.
 */
@RunWith(RobolectricTestRunner::class)
class ThirdPartyJobTest {

    private var app: AppDriver? = null

    @After
    fun tearDown() {
        app?.close()
    }

    private fun clickText(root: View, text: String) {
        app!!.tap(ArrayList<View>().also { root.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.first { it !is TextView || it.isClickable })
    }

    @Test
    fun thePagesTokenLinksTheLoginToApproveAndContinueOpensTheClientsRedirect() {
        val app = AppDriver().also { app = it }
        val bioAppId = app.registerTerminal()
        KoinContextHandler.get().get<BiometricCipherManager>().generateKey()
        BioApp.setDeviceLinked(false) // a process-wide flag: a new process has linked nothing yet
        AuthConfig.configureServerUrl("shop", "shopapp://done", "code", "openid", "s-123")

        app.start(Intent(app.context, ThirdPartyAppHandleActivity::class.java))
        val screen = app.activity!!
        val webView = screen.findViewById<WebView>(R.id.webviewThird)
        // the identity page the WebView loads; its "token" event's detail is what the injected script hands the bridge
        val detail = Regex("detail:(\\{[^}]*\\})").find(URL(shadowOf(webView).lastLoadedUrl).readText())!!.groupValues[1]
        val link = app.server.appManager.operations.first { it.str("token") == JsonParser.parseString(detail).asJsonObject.str("token") }
        // the login the identity server asks this terminal to approve
        val login = app.server.appManager.createOperation(JsonParser.parseString("""{"bioAppId":"$bioAppId","client":{"clientId":"shop",
            "clientDescription":"Shop","domain":{"domain":"shop.example","isActive":true}}}""").asJsonObject)
        (shadowOf(webView).getJavascriptInterface(JsTokenListener.getInterfaceName()) as JsTokenListener).postMessageToken(detail)
        app.settle(4000)
        assertEquals(app.describe(), BiometricActivity::class.java to "FINISHED", app.activity!!.javaClass to link.str("status"))

        val approval = app.activity!!
        app.tap(approval.findViewById<View>(R.id.btnAccept))
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        app.settle(3000)
        assertEquals("FINISHED" to "true", login.str("status") to login.str("result"))
        // the approval's answer handed back to the screen that asked for it, then the user leaves it
        shadowOf(screen).receiveResult(approval.intent, Activity.RESULT_OK, null)
        screen.onBackPressed()
        app.settle(1000)
        val cont = app.context.getString(R.string.button_continue)
        assertTrue(app.describe(), app.texts().contains(cont))
        clickText(app.dialog!!.window!!.decorView, cont)

        assertEquals("shopapp://done", shadowOf(screen).nextStartedActivity.data.toString())
    }
}
