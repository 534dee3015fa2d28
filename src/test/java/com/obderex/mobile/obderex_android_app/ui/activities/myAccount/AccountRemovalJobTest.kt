/*
 * deleteAccount gives user 7 the bio app id "terminal-7" on the server, signs in, and stores the
 * same id locally plus a "locale" key in the app's preferences file. It then opens
 * DeleteAccountActivity, types the confirmation word, taps Delete and succeeds the biometric
 * prompt. The first test expects a suspended user, both local values gone and the welcome screen.
 * The second gives the user a domain first and expects the refusal message with nothing changed.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.myAccount

import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.obderex.mobile.data.repository.SecureStorageRepository
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.testing.AppDriver
import com.obderex.mobile.obderex_android_app.ui.activities.enrollment.EnrollmentHomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBiometricPrompt

/** Delete the account after the fingerprint (the server suspends the user, both local stores are wiped, back to the splash); a domain owner can't. */
@RunWith(RobolectricTestRunner::class)
class AccountRemovalJobTest {

    private val app = AppDriver()
    /**
     * This named preferences file is read directly, so its "locale" entry shows whether the wipe
     * reached it.
     */
    private val prefs = app.context.getSharedPreferences("com.obderex.mobile.obderex_android_app.prefs", Context.MODE_PRIVATE)

    @After
    fun close() = app.close()

    /** A signed-in user with a terminal, DeleteAccountActivity opened as goToDeleteAccount opens it, BORRAR typed, fingerprint accepted. */
    private fun deleteAccount(): SecureStorageRepository {
        app.server.users.users[7L] = Gson().toJsonTree(mapOf("id" to 7, "name" to "Ana", "lastName" to "Ruiz", "activated" to true,
            "bioAppIds" to listOf("terminal-7"))) as JsonObject
        val storage = KoinContextHandler.get().get<SecureStorageRepository>()
        app.signIn(7L)
        // The same id the server lists in bioAppIds, so the local terminal matches the user's.
        storage.setBioAppId("terminal-7")
        prefs.edit().putString("locale", "es").commit()
        app.start(Intent(app.context, DeleteAccountActivity::class.java).putExtra("isLogout", false))
        val screen = app.activity as DeleteAccountActivity
        // The typed word comes from R.string.delete, so it follows the app's own strings.
        screen.binding.editTextInputUser.setText(screen.getString(R.string.delete))
        app.tap(screen.binding.btnDeleteAccount)
        // Succeeds the prompt the tap opened. Without this the deletion never proceeds.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        // Covers the server call, the wipe and the route through the splash.
        app.settle(4000)
        return storage
    }

    @Test
    fun deletingSuspendsTheUserWipesBothStoresAndReturnsToTheSplash() {
        val storage = deleteAccount()
        // get is null when the field was never set; ?.asBoolean == true treats that as not
        // suspended.
        assertTrue(app.server.users.users[7L]!!.get("suspended")?.asBoolean == true)
        assertEquals("", storage.getBioAppId())
        assertFalse(prefs.contains("locale"))
        assertTrue(app.describe(), app.activity is EnrollmentHomeActivity) // the splash sent a signed-out phone to the welcome
    }

    @Test
    fun aDomainOwnerCannotDelete() {
        // A domain owned by user 7 is the case the app refuses.
        app.server.domains.addDomain(7L, "shop.example")
        val storage = deleteAccount()
        assertTrue(app.describe(), app.texts().contains(app.context.getString(R.string.delete_my_account_invalid_title)))
        assertTrue(app.server.users.users[7L]!!.get("suspended")?.asBoolean != true)
        // The local id is still there, so nothing was wiped.
        assertEquals("terminal-7", storage.getBioAppId())
    }
}
