/*
 * Opens HelpActivity with userLogged false and a tag extra, submits a description, and reads the
 * request the server stored. The stored request must have the description and a tags list of the
 * passed tag followed by "android". An empty description must instead show an input error, with
 * nothing stored.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.help

import android.content.Intent
import com.obderex.mobile.obderex_android_app.testing.AppDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A help request goes to support with the caller's tag and "android". */
@RunWith(RobolectricTestRunner::class)
class HelpActivityTest {

    private val app = AppDriver()

    @After
    fun close() = app.close()

    private fun openHelp(tag: String): HelpActivity {
        // The tag extra becomes the first entry of the stored tags.
        app.start(Intent(app.context, HelpActivity::class.java).putExtra("userLogged", false).putExtra("tag", tag))
        return app.activity as HelpActivity
    }

    @Test
    fun theRequestReachesSupportWithItsTags() {
        val help = openHelp("REG_createLogin")
        help.binding.descriptionInput.setText("No puedo entrar en mi cuenta")
        app.tap(help.binding.btnSubmit)
        app.settle(1000)

        // single() fails on zero or duplicate submissions.
        val stored = app.server.supportRequests.single()
        assertEquals("No puedo entrar en mi cuenta", stored["description"].asString)
        assertEquals(listOf("REG_createLogin", "android"), stored["tags"].asJsonArray.map { it.asString })
        assertTrue(app.texts().toString(), "Consulta enviada" in app.texts())
    }

    @Test
    fun anEmptyRequestIsNotSent() {
        val help = openHelp("APP_generalHelp")
        // Submitted with nothing typed in the description.
        app.tap(help.binding.btnSubmit)
        app.settle(500)

        assertTrue(app.server.supportRequests.isEmpty())
        assertEquals("Escribe tu consulta.", help.binding.descriptionInput.error?.toString())
    }
}
