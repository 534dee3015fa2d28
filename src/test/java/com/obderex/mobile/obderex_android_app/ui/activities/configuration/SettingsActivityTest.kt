/*
 * Starts SettingsActivity through the driver and takes the PreferenceFragmentCompat inside the
 * R.id.settings container. The tests then check two preferences: a toggled "scanqr" switch must
 * keep its value after the screen is finished and opened again, and the "version" summary must
 * carry the version text. Each test opens its own screen, and close() releases the driver after
 * each one.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.configuration

import android.content.Intent
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.testing.AppDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The settings screen keeps the QR switch and shows the version. */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    private val app = AppDriver()

    @After
    fun close() = app.close()

    /**
     * The unchecked as-cast throws if the container is empty or holds another fragment type, so a
     * layout change fails here first.
     */
    private fun openSettings(): PreferenceFragmentCompat {
        app.start(Intent(app.context, SettingsActivity::class.java))
        return (app.activity as SettingsActivity).supportFragmentManager
            .findFragmentById(R.id.settings) as PreferenceFragmentCompat
    }

    @Test
    fun theQrSwitchKeepsItsValueAcrossARestartOfTheScreen() {
        val first = openSettings()
        val scan = first.findPreference<SwitchPreferenceCompat>("scanqr")!!
        assertTrue(scan.isChecked)
        // performClick flips the switch from checked to unchecked. The activity is then finished,
        // so the value read on the second screen must come from storage and not from this
        // fragment.
        scan.performClick()
        app.activity!!.finish()

        val again = openSettings().findPreference<SwitchPreferenceCompat>("scanqr")!!
        assertFalse(again.isChecked)
    }

    @Test
    fun theVersionShows() {
        val version = openSettings().findPreference<Preference>("version")!!
        // summary can be null. Comparing the result with true makes a null summary fail the
        // assertion instead of throwing.
        assertEquals(true, version.summary?.contains("5.0.2 (Build 165)"))
    }
}
