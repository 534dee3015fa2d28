/*
 * Drives the dashboard's Account tab against the driver's server. User 7 is put into
 * app.server.users, signed in and given a registered terminal, and then DashboardActivity starts.
 * The tests expire the identity server's token, tap menu rows or the profile card, and check which
 * activity is reached and which user the stored access token maps to. The web-login test completes
 * consent by posting to the server directly and handing the redirect to the WebView's client. The
 * last test empties the server's terminals before the dashboard starts and expects the welcome
 * screen.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.dashboard

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.obderex.mobile.data.repository.SecureStorageRepository
import com.obderex.mobile.data.repository.SharedPreferencesRepository
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.testing.AppDriver
import com.obderex.mobile.obderex_android_app.ui.activities.enrollment.EnrollmentHomeActivity
import com.obderex.mobile.obderex_android_app.ui.activities.enrollment.EnrollmentLoginActivity
import com.obderex.mobile.obderex_android_app.ui.activities.myAccount.ProfileActivity
import com.obderex.mobile.obderex_android_app.ui.activities.myPlaces.MyPlacesActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/** The Account tab's session (summary and menu; an expired token refreshed or sent to web login); a revoked terminal back to the splash. */
@RunWith(RobolectricTestRunner::class)
class AccountTabJobTest {

    private val app = AppDriver()
    /**
     * This is a getter, so each read asks the Koin context that is current at that moment.
     */
    private val storage get() = KoinContextHandler.get().get<SecureStorageRepository>()

    @After fun close() = app.close()

    /** Ana (7) signed in on a terminal registered as sign-up registers it, the dashboard open. */
    private fun dashboard(beforeStart: () -> Unit = {}) {
        // Builds user 7 through Gson from a map. The user has one accepted legal agreement (id 1)
        // and one default, verified email.
        app.server.users.users[7L] = Gson().toJsonTree(mapOf("id" to 7L, "name" to "Ana", "lastName" to "Ruiz", "activated" to true, "userLegalAgreements" to listOf(mapOf("legalAgreementId" to 1)),
            "emails" to listOf(mapOf("id" to 1, "email" to "ana@home.example", "isDefault" to true, "isVerified" to true)))) as JsonObject
        app.signIn(7L)
        app.registerTerminal()
        // beforeStart runs after sign-in and terminal registration but before the activity starts.
        // Anything it changes is already in place for the dashboard's first checks.
        beforeStart()
        app.start(Intent(app.context, DashboardActivity::class.java))
    }

    /**
     * Setting selectedItemId switches the tab as a tap on the bottom navigation would.
     */
    private fun openAccount() { app.activity!!.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_account }

    @Test
    fun accountShowsTheSummaryAndMenuAndRefreshesAnExpiredTokenBeforeMyPlaces() {
        dashboard()
        // Kept so its refresh token can be compared after the tab has loaded.
        val signedIn = storage.getTokenResponse()
        openAccount()
        // The name and the first menu entries must all be on screen. describe() supplies the
        // failure message.
        assertTrue(app.describe(), app.waitFor { app.texts().containsAll(listOf("Ana Ruiz", "Mis sitios", "Mis correos")) })
        // the tab renewed the session after its check
        assertNotEquals(signedIn.refresh_token, storage.getTokenResponse().refresh_token)
        // the access token expires while the tab is open: My places refreshes it before it opens
        app.server.identity.consents[7L] = mutableSetOf("shop")
        // Invalidates user 7's access token on the server while the tab stays open.
        app.server.identity.expire(7L)
        // Taps the menu row at adapter position 0, which the test expects to open
        // MyPlacesActivity.
        app.tap(app.activity!!.findViewById<RecyclerView>(R.id.recycler).findViewHolderForAdapterPosition(0)!!.itemView)
        assertTrue(app.describe(), app.waitFor { app.activity is MyPlacesActivity && "shop" in app.texts() })
        // The token stored after the refresh must resolve to user 7 on the identity server.
        assertEquals(7L, app.server.identity.userFor("Bearer ${storage.getTokenResponse().access_token}"))
    }

    @Test
    fun theProfileCardOnHomeOpensTheProfileOnceTheTabHasCheckedTheTerms() {
        dashboard()
        // settle(3000) runs pending work first, so the card is tapped only after the dashboard's
        // startup checks have had time to finish.
        app.tap(app.settle(3000).activity!!.findViewById(R.id.cvProfile))
        assertTrue(app.describe(), app.waitFor { app.activity is ProfileActivity })
    }

    @Test
    fun anExpiredTokenWhenTheTabOpensGoesToWebLoginWhichStoresANewOne() {
        dashboard()
        // The token is expired before the Account tab opens, so the tab's session check fails and
        // must route to web login.
        app.server.identity.expire(7L)
        openAccount()
        assertTrue(app.describe(), app.waitFor { app.activity is EnrollmentLoginActivity })
        // what the stand-in's login page posts once Ana signs in and allows: it redirects to the app with a code
        val webView = app.activity!!.findViewById<WebView>(R.id.webview)
        val url = shadowOf(webView).lastLoadedUrl
        // Turning off instanceFollowRedirects keeps the Location header readable instead of
        // following it.
        val consent = (URL(url.substringBefore("?").substringBeforeLast("/") + "/consent").openConnection() as HttpURLConnection)
            .apply { instanceFollowRedirects = false; doOutput = true }
        consent.outputStream.use { it.write((url.substringAfter("?") + "&user=7&allow=yes").toByteArray()) }
        // Hands the redirect to the login WebView's client as if the page had navigated there. The
        // app then takes the code from it.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, consent.getHeaderField("Location"))
        // Passes once the newly stored access token belongs to user 7.
        assertTrue(app.waitFor { app.server.identity.userFor("Bearer ${storage.getTokenResponse().access_token}") == 7L })
        // a listed outside site is kept out of the login's WebView on its subdomains too
        val outside = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("https://m.youtube.com/watch?v=1")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // A true result means the client stops the load. The host here is a subdomain of the
        // listed site.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, outside))
    }

    @Test
    fun theWebLoginTakesItsLoadingAwayWhenItCloses() {
        // Built with Robolectric directly, outside the driver, so its lifecycle can be stepped by
        // hand.
        val login = Robolectric.buildActivity(EnrollmentLoginActivity::class.java).setup()
        app.settle(2000)
        // Tearing the activity down after its startup must leave no dialog showing.
        login.pause().stop().destroy()
        assertEquals(null, app.dialog)
    }

    @Test
    fun aRevokedTerminalGoesBackThroughTheSplashWithoutLinking() {
        // A LINK_REQUEST operation with token link-1. The same object is handed to the server, so
        // its status can be read afterwards.
        val link = JsonObject().apply { addProperty("type", "LINK_REQUEST"); addProperty("token", "link-1") }
        dashboard {
            // a login link the splash kept from a deep link, and the server revoking this phone's terminal
            app.server.appManager.createOperation(link)
            // The same token is saved as the deep-link token the splash would have kept.
            KoinContextHandler.get().get<SharedPreferencesRepository>().setTokenDeeplink("link-1")
            // With terminals emptied, the server no longer knows this phone's terminal.
            app.server.appManager.terminals.clear()
        }
        assertTrue(app.describe(), app.waitFor { app.activity is EnrollmentHomeActivity })
        // Still PENDING, so the link was never acted on during the return.
        assertEquals("PENDING", link.get("status").asString)
        // An empty bio app id shows that the local terminal id was cleared.
        assertEquals("", storage.getBioAppId())
    }
}
