/*
 * Drives TermsOfServiceActivity against the AppDriver's server. openTerms seeds an activated user
 * 7, signs in as that user and opens the screen; each test then acts through the screen's binding
 * and reads user 7's record back from the server. Accepting must finish with RESULT_OK and add
 * userLegalAgreements to the record, while tapping the exit image must leave that field absent.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.termsOfService

import android.app.Activity
import android.content.Intent
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.obderex.mobile.obderex_android_app.testing.AppDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The updated terms are shown; accepting them is recorded on the user server, leaving is not. */
@RunWith(RobolectricTestRunner::class)
class TermsOfServiceActivityTest {

    private val app = AppDriver()

    @After
    fun close() = app.close()

    private fun openTerms(): TermsOfServiceActivity {
        // The user must be on the server before signIn, and both tests read userLegalAgreements
        // back from this same map key.
        app.server.users.users[7L] = Gson().toJsonTree(mapOf("id" to 7, "activated" to true)) as JsonObject
        app.signIn(7L)
        app.start(Intent(app.context, TermsOfServiceActivity::class.java).putExtra("isRegistered", true).putExtra("readOnly", false))
        return app.activity as TermsOfServiceActivity
    }

    @Test
    fun acceptingIsRecordedOnTheServer() {
        val terms = openTerms()
        // The checkbox is set directly rather than tapped, so the tap on continue is the only
        // click under test.
        terms.binding.checkbox.isChecked = true
        app.tap(terms.binding.btnContinue)
        // Lets the screen's asynchronous server call and its finish run before anything is
        // asserted.
        app.settle(1500)

        assertEquals(Activity.RESULT_OK, shadowOf(terms).resultCode)
        assertNotNull(app.server.users.users[7L]!!.get("userLegalAgreements"))
    }

    @Test
    fun leavingRecordsNothing() {
        val terms = openTerms()
        app.tap(terms.binding.exitImage)
        // A shorter settle is enough here, since no server call is expected.
        app.settle(500)

        assertNull(app.server.users.users[7L]!!.get("userLegalAgreements"))
    }
}
