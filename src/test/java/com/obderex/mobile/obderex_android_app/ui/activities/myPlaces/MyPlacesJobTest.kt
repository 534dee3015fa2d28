package com.obderex.mobile.obderex_android_app.ui.activities.myPlaces

import android.content.Intent
import com.obderex.mobile.obderex_android_app.testing.AppDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The apps a signed-in user consented to, listed from the identity server. */
@RunWith(RobolectricTestRunner::class)
class MyPlacesJobTest {

    private var app: AppDriver? = null

    @After
    fun tearDown() {
        app?.close()
    }

    @Test
    fun theAppsTheUserLoggedInToAreListed() {
        val app = AppDriver().also { app = it }
        // User 42 is signed in (its tokens kept as the login keeps them) and consented to two apps.
        app.signIn(42)
        app.server.identity.consents[42] = mutableSetOf("shop", "bank")

        app.start(Intent(app.context, MyPlacesActivity::class.java))

        assertEquals("MyPlacesActivity", app.activity!!.javaClass.simpleName)
        assertTrue(app.describe(), app.texts().containsAll(listOf("shop", "bank")))
    }
}
