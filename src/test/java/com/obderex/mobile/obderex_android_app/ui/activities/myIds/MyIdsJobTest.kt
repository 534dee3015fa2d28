package com.obderex.mobile.obderex_android_app.ui.activities.myIds

import android.content.Intent
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonObject
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.testing.AppDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.HttpURLConnection
import java.net.URL

/** Job 28: the signed-in user's identity documents, from the identitydocs server, on the list. */
@RunWith(RobolectricTestRunner::class)
class MyIdsJobTest {

    private var app: AppDriver? = null

    @After
    fun tearDown() {
        app?.close()
    }

    @Test
    fun theUsersDocumentsAreListed() {
        val app = AppDriver().also { app = it }
        app.server.users.users[42] = JsonObject().apply { addProperty("id", 42); addProperty("activated", true) }
        val tokens = app.signIn(42)
        // Two documents sent for checking, as the capture module would have sent them.
        repeat(2) {
            val post = URL(app.server.url + "/identitydocs/v1/auth/documents").openConnection() as HttpURLConnection
            post.requestMethod = "POST"; post.doOutput = true
            post.setRequestProperty("Authorization", "Bearer " + tokens.access_token)
            post.outputStream.use { it.write("""{"country":"ES","documentType":"ID"}""".toByteArray()) }
            assertEquals(200, post.responseCode)
        }

        app.start(Intent(app.context, MyIdsActivity::class.java))

        assertEquals("MyIdsActivity", app.activity!!.javaClass.simpleName)
        // One page a document, each with its tab.
        val pager = app.activity!!.findViewById<ViewPager>(R.id.viewPager)
        assertEquals(app.describe(), 2, pager.adapter!!.count)
        assertTrue(app.describe(), app.texts().containsAll(listOf("View 1", "View 2")))
    }
}
