/*
 * Checks the email list screen for a signed-in user. signedIn stores user 7 on app.server and
 * signs in, openEmails starts EmailsActivity, and the tests read its adapter and Add button. One
 * test shows the default address moved to the front; the other shows the button gone once the
 * server's maxEmails equals the number of addresses.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.myAccount.emails

import android.content.Intent
import android.view.View
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.obderex.mobile.obderex_android_app.testing.AppDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The signed-in user's emails, default first; Add hidden at the server's maximum. */
@RunWith(RobolectricTestRunner::class)
class EmailsActivityTest {

    private val app = AppDriver()

    @After
    fun close() = app.close()

    /** A user the stand-in server knows, signed in on this phone (the token the app keeps). */
    private fun signedIn(vararg emails: String) {
        // Only index 1 is default, so given work then home, home is the default and has id 2.
        val user = Gson().toJsonTree(mapOf("id" to 7, "name" to "Ana", "lastName" to "Ruiz", "activated" to true,
            "emails" to emails.mapIndexed { i, e -> mapOf("id" to i + 1, "email" to e, "isDefault" to (i == 1), "isVerified" to true) },
            "phones" to listOf(mapOf("id" to 9, "phone" to "+34600000000", "isDefault" to true, "isVerified" to true))))
        app.server.users.users[7L] = user as JsonObject
        app.signIn(7L)
    }

    private fun openEmails(): EmailsActivity {
        app.start(Intent(app.context, EmailsActivity::class.java))
        return app.activity as EmailsActivity
    }

    @Test
    fun listsTheEmailsWithTheDefaultFirst() {
        signedIn("ana@work.example", "ana@home.example")
        val screen = openEmails()
        val shown = screen.adapter.data.map { it.email }
        // The server order was work then home; the adapter puts home first because it is the
        // default.
        assertEquals(listOf("ana@home.example", "ana@work.example"), shown)
        // The non-default address is on screen too; on failure, the message lists every text
        // shown.
        assertTrue(app.texts().toString(), "ana@work.example" in app.texts())
        assertEquals(View.VISIBLE, screen.binding.btnAddEmail.visibility)
    }

    @Test
    fun atTheMaximumAddIsHidden() {
        // Set before the user and the screen, so the screen's first read sees a maximum of 2,
        // equal to the two addresses.
        app.server.users.maxEmails = 2
        signedIn("ana@work.example", "ana@home.example")
        val screen = openEmails()
        assertEquals(View.GONE, screen.binding.btnAddEmail.visibility)
    }
}
