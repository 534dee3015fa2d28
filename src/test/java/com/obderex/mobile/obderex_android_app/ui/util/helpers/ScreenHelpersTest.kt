package com.obderex.mobile.obderex_android_app.ui.util.helpers

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The token a scan or a link hands to the operation, and the card expiry the card detail shows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // plain helpers, without BioApp's Koin graph
class ScreenHelpersTest {

    @Test
    fun barcodeTokenIsTheLinksTokenOrTheTextItself() {
        assertEquals("a1b2", "appscheme://link?token=a1b2".extractBarcodeToken())
        // A link wrapping another link: the token is read from the inner one.
        assertEquals("a1b2", extractBarcodeToken("https://applinks.example/?link=appscheme%3A%2F%2Flink%3Ftoken%3Da1b2"))
        assertEquals("a1b2", extractBarcodeToken("a1b2"))
    }

    @Test
    fun kineoxDateIsMonthThenYear() {
        assertEquals(Pair("03", "2024"), splitKineoxDate("202403"))
    }
}
