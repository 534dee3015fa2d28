package com.obderex.mobile.obderex_android_app.ui.activities.dashboard

import android.content.Intent
import android.webkit.WebView
import com.google.android.material.bottomnavigation.BottomNavigationView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.obderex.mobile.data.repository.SecureStorageRepository
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.testing.AppDriver
import com.obderex.mobile.obderex_android_app.ui.activities.dashboard.ui.account.AccountAdapter
import com.obderex.mobile.obderex_android_app.ui.activities.enrollment.EnrollmentLoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/** Jobs 19 and 3: the Account tab of a signed-in user (summary, menu, session refreshed); web login stores the token. */
@RunWith(RobolectricTestRunner::class)
class AccountTabJobTest {

    private val app = AppDriver()
    private val koin get() = KoinContextHandler.get()
    private val storage get() = koin.get<SecureStorageRepository>()

    @After
    fun close() = app.close()

    private fun addUser(id: Long, name: String, email: String) {
        app.server.users.users[id] = Gson().toJsonTree(mapOf("id" to id, "name" to name, "lastName" to "Ruiz", "activated" to true, "userLegalAgreements" to listOf(mapOf("legalAgreementId" to 1)),
            "emails" to listOf(mapOf("id" to 1, "email" to email, "isDefault" to true, "isVerified" to true)))) as JsonObject
    }

    @Test
    fun accountShowsTheSummaryAndMenuAndRefreshesTheToken() {
        addUser(7L, "Ana", "ana@home.example")
        val signedIn = app.signIn(7L)
        // a terminal registered as sign-up registers it, so the dashboard's key-update check keeps the user in
        app.registerTerminal()

        app.start(Intent(app.context, DashboardActivity::class.java))
        app.activity!!.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_account
        app.settle(3000)

        assertTrue(app.describe(), "Ana Ruiz" in app.texts())
        // the menu the tab's list holds (under Robolectric its rows are not laid out)
        val menu = (app.activity!!.findViewById<RecyclerView>(R.id.recycler).adapter as AccountAdapter).items.map { it.title }
        assertTrue(menu.toString(), menu.containsAll(listOf("Mis sitios", "Mis correos")))
        // the tab renewed the session through the identity stand-in: a new token is stored and the server answers to it
        val now = storage.getTokenResponse()
        assertNotEquals(signedIn.refresh_token, now.refresh_token)
        assertEquals(7L, app.server.identity.userFor("Bearer ${now.access_token}"))
    }

    @Test
    fun webLoginStoresTheToken() {
        addUser(8L, "Eva", "eva@home.example")
        app.start(Intent(app.context, EnrollmentLoginActivity::class.java))
        val webView = app.activity!!.findViewById<WebView>(R.id.webview)
        val loginUrl = shadowOf(webView).lastLoadedUrl
        // what the stand-in's login page posts once Eva signs in and allows: its answer redirects to the app with a code
        val consent = URL(loginUrl.substringBefore("?").substringBeforeLast("/") + "/consent").openConnection() as HttpURLConnection
        consent.instanceFollowRedirects = false
        consent.doOutput = true
        consent.outputStream.use { it.write((loginUrl.substringAfter("?") + "&user=8&allow=yes").toByteArray()) }
        val redirect = consent.getHeaderField("Location")

        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, redirect)
        app.settle(2000)

        assertEquals(8L, app.server.identity.userFor("Bearer ${storage.getTokenResponse().access_token}"))
    }
}
