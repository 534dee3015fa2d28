/*
 * Adds two partner documents to the "imagesES_debug" collection and starts DiscoverClientActivity
 * with clientId "acme". It checks that only that partner's description and url appear, and that
 * "Go to site" fires an ACTION_VIEW intent for that url.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.discover

import android.content.Intent
import com.google.gson.JsonObject
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.testing.AppDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A partner's detail (from the stand-in server's Firestore documents) and "Go to site". */
@RunWith(RobolectricTestRunner::class)
class DiscoverClientActivityTest {

    private val app = AppDriver()

    @After
    fun close() = app.close()

    private fun partner(id: String, description: String, url: String) = JsonObject().apply {
        addProperty("clientId", id)
        addProperty("clientDescription", description)
        addProperty("url", url)
    }

    @Test
    fun showsThePartnerAndOpensItsSite() {
        // the app's locale string is "es" and this is not a prod release: collection imagesES_debug
        app.server.firestore.getOrPut("imagesES_debug") { mutableListOf() } +=
            listOf(partner("acme", "Acme Bank: sign in with your fingerprint", "https://acme.example/"),
                partner("other", "Another partner", "https://other.example/"))

        // clientId picks one document out of the collection. "other" sits in the same list, so
        // seeing only acme's texts shows the selection by id.
        app.start(Intent(app.context, DiscoverClientActivity::class.java).putExtra("clientId", "acme"))

        assertTrue(app.describe(), app.texts().containsAll(
            listOf("Acme Bank: sign in with your fingerprint", "https://acme.example/")))
        assertTrue(app.describe(), "Another partner" !in app.texts())

        app.tap(R.id.btnGoToSite)
        // nextStartedActivity returns the intent the tap launched, so no browser actually runs and
        // the intent's action and data can be checked.
        val browser = shadowOf(app.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://acme.example/", browser.dataString)
    }
}
