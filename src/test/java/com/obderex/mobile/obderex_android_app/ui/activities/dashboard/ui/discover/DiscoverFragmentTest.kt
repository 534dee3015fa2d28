/*
 * Seeds the server's Firestore map with partner documents under two collection names and opens the
 * dashboard's Discover tab. It checks that only the "imagesES_debug" list is shown, then runs the
 * second item's click action and finds the DiscoverClientActivity intent it started. The activity
 * is built with Robolectric directly, so the main looper is idled by hand throughout.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.dashboard.ui.discover

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.testing.AppDriver
import com.obderex.mobile.obderex_android_app.ui.activities.dashboard.DashboardActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The Discover tab lists the partners of the locale's Firestore collection; a tap opens one. */
@RunWith(RobolectricTestRunner::class)
class DiscoverFragmentTest {

    private val app = AppDriver()

    @After
    fun close() = app.close()

    private fun openDiscover(): Pair<DashboardActivity, RecyclerView> {
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        // Two seconds of looper time let the dashboard's startup work run before the tab is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        dashboard.findViewById<View>(R.id.navigation_discover).performClick()
        // The sleeps between idles give other threads real time to post their results, which each
        // idle then runs. That is 40 rounds of 50 ms, about two seconds.
        repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        return dashboard to dashboard.findViewById(R.id.rlDiscover)
    }

    private fun partner(id: String) = JsonObject().apply { addProperty("clientId", id); addProperty("url", "https://$id.example/") }

    @Test
    fun listsThePartnersAndOpensOne() {
        // the app's locale string is "es", and this is no prod release
        app.server.firestore["imagesES_debug"] = mutableListOf(partner("acme"), partner("bank"))
        // A second collection with one item. A count of 2 then shows that this collection was not
        // read.
        app.server.firestore["imagesEN_debug"] = mutableListOf(partner("other"))
        val (dashboard, list) = openDiscover()
        assertEquals(2, list.adapter!!.itemCount)

        // what a tap on the second card runs (ClientAdapter binds each card's click to it)
        (list.adapter as ClientAdapter).items[1].clickUrl()
        repeat(10) { shadowOf(Looper.getMainLooper()).idle() }
        // Drains started intents until the DiscoverClientActivity one. The sequence ends at the
        // first null, and first() throws if no intent matched.
        val detail = generateSequence { shadowOf(dashboard).nextStartedActivity }
            .first { it.component?.className?.endsWith("DiscoverClientActivity") == true }
        assertEquals("bank", detail.getStringExtra("clientId"))
    }
}
