package com.obderex.mobile.obderex_android_app.ui.activities.configuration

import android.content.Intent
import android.preference.PreferenceManager
import com.obderex.mobile.obderex_android_app.testing.AppDriver
import com.obderex.mobile.obderex_android_app.ui.activities.enrollment.EnrollmentLoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

/**
 * A language saved where LocaleHelper reads it applies to the screen that calls it (the web
 * login). The app has only its Spanish default strings, so the screen's configuration is checked.
 */
@RunWith(RobolectricTestRunner::class)
class LocaleJobTest {

    private val app = AppDriver()
    private val deviceLocale = Locale.getDefault()

    @After
    fun close() {
        Locale.setDefault(deviceLocale) // LocaleHelper sets the process-wide default too
        app.close()
    }

    @Test
    fun theSavedLanguageAppliesToTheWebLoginScreen() {
        assertEquals("en", app.context.resources.configuration.locales[0].language)
        @Suppress("DEPRECATION")
        PreferenceManager.getDefaultSharedPreferences(app.context).edit().putString("language_key", "es").commit()

        app.start(Intent(app.context, EnrollmentLoginActivity::class.java))

        assertEquals("es", app.activity!!.resources.configuration.locales[0].language)
        assertEquals("es", Locale.getDefault().language)
    }
}
