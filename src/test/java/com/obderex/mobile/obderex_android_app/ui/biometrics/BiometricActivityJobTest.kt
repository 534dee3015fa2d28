package com.obderex.mobile.obderex_android_app.ui.biometrics

import android.app.Activity
import android.content.Intent
import com.obderex.mobile.domain.models.Client
import com.obderex.mobile.domain.models.Domain
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.testing.AppDriver
import org.junit.After
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 15: an operation's approval screen shows the client asking; cancelling it answers "cancelled". */
@RunWith(RobolectricTestRunner::class)
class BiometricActivityJobTest {

    private var app: AppDriver? = null

    @After
    fun tearDown() {
        app?.close()
    }

    @Test
    fun theClientIsShownAndCancelEndsTheApproval() {
        val app = AppDriver().also { app = it }
        val client = Client().apply {
            clientId = "shop"; clientDescription = "Shop"
            domain = Domain().apply { domain = "shop.example"; isActive = true }
        }

        app.start(Intent(app.context, BiometricActivity::class.java).putExtra("client", client))

        assertTrue(app.describe(), app.texts().containsAll(listOf("shop.example", "Shop")))
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2)) // a click within 1 s of the clock's start is dropped (SafeClickListener)
        app.activity!!.findViewById<android.view.View>(R.id.cancel).performClick()
        app.settle(2000)
        assertTrue(app.activity!!.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(app.activity!!).resultCode)
    }
}
