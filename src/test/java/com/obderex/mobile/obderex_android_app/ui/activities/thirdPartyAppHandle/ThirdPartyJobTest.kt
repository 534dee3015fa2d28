package com.obderex.mobile.obderex_android_app.ui.activities.thirdPartyAppHandle

import android.content.Intent
import android.widget.TextView
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.testing.AppDriver
import d.a.a.a.f.auth.AuthConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * Job 2: a third-party app's authorise request (as the splash stores it from the deep link) is
 * handled on its screen; leaving it, the "continue" dialog hands control back to the app's
 * redirect_uri.
 */
@RunWith(RobolectricTestRunner::class)
class ThirdPartyJobTest {

    private var app: AppDriver? = null

    @After
    fun tearDown() {
        app?.close()
    }

    @Test
    fun continueOpensTheClientsRedirect() {
        val app = AppDriver().also { app = it }
        AuthConfig.configureServerUrl("shop", "shopapp://done", "code", "openid", "s-123")

        app.start(Intent(app.context, ThirdPartyAppHandleActivity::class.java))
        app.activity!!.onBackPressed()
        app.settle(1000)
        val dialog = app.dialog!!
        assertTrue(app.describe(), app.texts().contains(app.context.getString(R.string.button_continue)))
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2)) // a click within 1 s of the clock's start is dropped
        val button = ArrayList<android.view.View>().also {
            dialog.window!!.decorView.findViewsWithText(it, app.context.getString(R.string.button_continue), android.view.View.FIND_VIEWS_WITH_TEXT)
        }.first { it !is TextView || it.isClickable }
        button.performClick()

        val redirect = shadowOf(app.activity!!).nextStartedActivity
        assertEquals("shopapp://done", redirect.data.toString())
    }
}
