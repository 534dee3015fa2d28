package com.obderex.mobile.obderex_android_app

import com.obderex.mobile.obderex_android_app.testing.AppDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start: BioApp, then the manifest's launcher against the stand-in server. The README's start
 * command runs this class and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    private var app: AppDriver? = null

    @After
    fun tearDown() {
        app?.close()
    }

    @Test
    fun newInstallOpensTheWelcomeScreen() {
        val app = AppDriver().also { app = it }.launch()
        println(app.describe())
        assertEquals("EnrollmentHomeActivity", app.activity!!.javaClass.simpleName)
    }

    @Test
    fun withoutAnEnrolledFingerprintTheSplashShowsItsError() {
        val app = AppDriver(fingerprints = 0).also { app = it }.launch()
        println(app.describe())
        assertEquals("SplashMvpActivity", app.activity!!.javaClass.simpleName)
        assertNotNull(app.dialog)
    }
}
