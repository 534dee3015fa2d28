/*
 * Drives the email screens through AppDriver against app.server. In the main test, an address
 * typed into the add form is sent after a fingerprint, verified by fetching the link the server
 * mailed, and read back from a fresh EmailsActivity. The other tests check three things: a
 * malformed address disables sending and leaves the server's two emails; a removal and a new
 * default are written back after the fingerprint; and backing out of an edited list asks first.
 * Each test builds user 7 through openEmails, and most assertions read that user's emails array on
 * the server.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.myAccount.emails

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.ui.email.AddEmailFragment
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.managers.biometrics.BiometricCipherManager
import com.obderex.mobile.obderex_android_app.testing.AppDriver
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBiometricPrompt
import java.net.URL
/** An email added, verified through its link and listed; a malformed one refused; the edited list saved. */
@RunWith(RobolectricTestRunner::class)
class EmailJobsTest {
    /**
     * JUnit makes a new test instance for every test method, so each test gets its own driver and
     * server state, and close runs after each test whatever its result.
     */
    private val app = AppDriver()
    @After fun close() = app.close()
    // user 7 signed in on this phone (first address the default), the fingerprint key made, the emails screen open
    private fun openEmails(vararg emails: String): EmailsActivity {
        // The user record is stored under key 7 before sign-in. Ids follow argument order and only
        // index 0 is default, e.g. home gets id 1 with isDefault true and work gets id 2 with
        // false. Every address starts verified.
        app.server.users.users[7L] = Gson().toJsonTree(mapOf("id" to 7, "name" to "Ana", "activated" to true,
            "emails" to emails.mapIndexed { i, e -> mapOf("id" to i + 1, "email" to e, "isDefault" to (i == 0), "isVerified" to true) },
            "phones" to listOf(mapOf("id" to 9, "phone" to "+34600000000", "isDefault" to true, "isVerified" to true)))) as JsonObject
        app.signIn(7L)
        // The biometric key is made before any screen opens, ahead of the fingerprint prompts the
        // add and save flows raise.
        KoinContextHandler.get().get<BiometricCipherManager>().generateKey()
        return app.start(Intent(app.context, EmailsActivity::class.java)).activity as EmailsActivity
    }
    /**
     * Opens a list of two addresses, taps Add and, after settling, takes the AddEmailFragment
     * hosted by the AddEmailActivity that came up; single() fails the test if there is none or
     * more than one.
     */
    private fun addForm(): AddEmailFragment = app.tap(openEmails("ana@home.example", "ana@work.example").binding.btnAddEmail).let {
        (app.settle().activity as AddEmailActivity).supportFragmentManager.fragments.filterIsInstance<AddEmailFragment>().single() }
    /**
     * Reads user 7's emails straight from the server record, so assertions see what the app saved
     * rather than what it shows; the !! fails if the record is gone.
     */
    private fun server() = app.server.users.users[7L]!!.getAsJsonArray("emails").map { it.asJsonObject }
    @Test fun aThirdEmailVerifiedThroughItsLinkIsListed() {
        val form = addForm()
        form.binding.emailInput.setText("ana@new.example")
        app.tap(form.binding.btnSendEmail)
        // Sending waits on a fingerprint prompt; authenticating it lets the request go on.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        app.settle(2000)  // the verify step: "verification email sent"
        assertTrue(app.describe(), app.context.getString(R.string.multiemail_verify_text) in app.texts())
        // A plain HTTP GET of the mailed link marks the address verified on the server;
        // lastMessage gives null if nothing was mailed there, which the !! turns into a failure.
        URL(app.server.lastMessage("ana@new.example")!!.link).readText()  // the person follows the email's link
        assertTrue(server().single { it["email"].asString == "ana@new.example" }["isVerified"].asBoolean)
        // A new EmailsActivity fetches the list again; home, the default, comes first, and the
        // verified new address follows after work.
        assertEquals(listOf("ana@home.example", "ana@work.example", "ana@new.example"),
            (app.start(Intent(app.context, EmailsActivity::class.java)).activity as EmailsActivity).adapter.data.map { it.email })
    }
    @Test fun aMalformedAddressIsRefused() {
        // Setting the text alone, with no tap, is enough for the error to be set, because
        // validation runs as the text changes.
        val form = addForm().apply { binding.emailInput.setText("ana@new") }
        assertEquals(app.context.getString(R.string.multiemail_email_error), form.binding.emailInput.error?.toString())
        assertFalse(form.binding.btnSendEmail.isEnabled)
        // Nothing was sent, so the server still holds the two addresses the form was opened with.
        assertEquals(2, server().size)
    }
    @Test fun anotherDefaultAndOneDeletedAreSaved() {
        // Three addresses go in: home (id 1, default), work (id 2) and old (id 3), listed on the
        // edit screen at positions 0 to 2.
        app.tap(openEmails("ana@home.example", "ana@work.example", "ana@old.example").binding.textEdit)
        val edit = app.settle().activity as EditEmailsActivity
        // Finds a view inside the row at adapter position i; the view holder must be laid out, or
        // the !! fails.
        fun row(i: Int, id: Int) = edit.binding.rvEmails.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(id)
        for ((i, icon) in listOf(2 to R.id.iv_remove, 1 to R.id.iv_default)) {  // delete old, then work made default; each dialog accepted
            // Removing position 2 first leaves work at position 1, so the second pass still finds
            // it there.
            app.tap(row(i, icon))
            // Each icon opens a confirmation dialog; btnSubmit accepts it, and the 500 settle lets
            // the list update before the next row is looked up.
            app.tap(app.dialog!!.findViewById<View>(R.id.btnSubmit))
            app.settle(500)
        }
        // Saving sends the edited list, and the fingerprint prompt that follows is answered as in
        // the add flow.
        app.tap(edit.binding.btnEmailAdded)
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        app.settle(2000)
        // Three entries went in and two remain: work now default, then home no longer default,
        // with old gone.
        assertEquals(listOf("ana@work.example" to true, "ana@home.example" to false), server().map { it["email"].asString to it["isDefault"].asBoolean })
    }
    @Test fun leavingAnEditedListAsksFirstAndStayKeepsTheScreen() {
        app.tap(openEmails("ana@home.example", "ana@work.example").binding.textEdit)
        val edit = app.settle().activity as EditEmailsActivity
        app.tap(edit.binding.rvEmails.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.iv_remove))
        app.tap(app.dialog!!.findViewById<View>(R.id.btnSubmit))  // the deletion accepted
        app.settle(500)
        // Back on a list with an unsaved deletion raises a dialog whose primary button keeps the
        // screen and whose secondary button leaves it.
        edit.onBackPressed()
        val stay = app.dialog!!.findViewById<TextView>(R.id.btnSubmit)
        assertEquals("Quedarme", stay.text.toString())
        app.tap(stay)
        // The screen is not finishing after Stay, so a second back press raises the same dialog
        // again.
        assertFalse(edit.isFinishing)
        edit.onBackPressed()
        app.tap(app.dialog!!.findViewById<TextView>(R.id.btnSecondary))  // "Salir"
        assertTrue(edit.isFinishing)
    }
}
