package com.obderex.mobile.obderex_android_app.ui.activities.dashboard

import android.os.Looper
import com.obderex.mobile.domain.models.LocalProfile
import com.obderex.mobile.obderex_android_app.testing.AppDriver
import com.obderex.mobile.obderex_android_app.ui.activities.splash.SplashMvpActivity
import com.obderex.mobile.usecases.SetProfile
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The dashboard opens on Home with the stored profile; a terminal the server no longer knows goes back to the splash. */
@RunWith(RobolectricTestRunner::class)
class DashboardActivityTest {

    private val app = AppDriver()

    @After
    fun close() = app.close()

    @Test
    fun homeGreetsTheProfileAndAnUnknownTerminalGoesBackToTheSplash() {
        KoinJavaComponent.get(SetProfile::class.java)(LocalProfile("Ana", "ana@mail.example", null, 40))

        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

        val seen = app.texts(dashboard.window.decorView)
        assertTrue(seen.toString(), "Hola Ana" in seen && "40%" in seen)
        // the key-update check: this device's terminal is not on the server (INVALID_TOKEN) → splash
        assertEquals(SplashMvpActivity::class.java.name, shadowOf(dashboard).nextStartedActivity.component!!.className)
    }
}
