/*
 * Checks BiometricActivity end to end against the AppDriver's server. Each test opens the screen
 * through openPendingOperation, which registers a terminal and generates the biometric key. It
 * then creates an operation for that terminal, fetches it through OperationTasks to get its
 * Client, and opens the screen with it. The test taps accept and makes ShadowBiometricPrompt
 * succeed or fail. It then reads the operation's status and result as the server now holds them,
 * and checks the activity's result code.
 */
package com.obderex.mobile.obderex_android_app.ui.biometrics

import android.app.Activity
import android.content.Intent
import app.operation.async.OperationTasks
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.obderex.mobile.domain.models.Client
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.managers.biometrics.BiometricCipherManager
import com.obderex.mobile.obderex_android_app.testing.AppDriver
import com.obderex.mobile.stubs.str
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt

/** An operation's approval screen shows the client asking; the fingerprint approves it, a refusal cancels it (Cancel: ScanJobTest). */
@RunWith(RobolectricTestRunner::class)
class BiometricActivityJobTest {

    /**
     * Nullable so tearDown closes only a driver that a test created; openPendingOperation assigns
     * it.
     */
    private var app: AppDriver? = null

    @After
    fun tearDown() {
        app?.close()
    }

    /** A terminal registered as UserRepository.createOrRecoverUser does, a pending operation the app fetches, and its screen opened as FingerprintDialogManager.startBiometric opens it. */
    private fun openPendingOperation(): JsonObject {
        // The local val shadows the field, and also() stores the same driver in the field for the
        // tests and tearDown.
        val app = AppDriver().also { app = it }
        val koin = KoinContextHandler.get()
        val bioAppId = app.registerTerminal()
        // The key exists before the screen opens, so the fingerprint step that follows has a key
        // to use.
        koin.get<BiometricCipherManager>().generateKey()
        val op = app.server.appManager.createOperation(JsonParser.parseString("""{"bioAppId":"$bioAppId","client":{"clientId":"shop",
            "clientDescription":"Shop","domain":{"domain":"shop.example","isActive":true}}}""").asJsonObject)
        var client: Client? = null
        // The first callback throws so a failed fetch fails the test, and the second keeps the
        // fetched Client; runBlocking waits for the call to end.
        runBlocking { koin.get<OperationTasks>().getOperation({ throw AssertionError("get: $it") }, { c, _ -> client = c }, {}, false) }
        assertNotNull("the app fetched no operation", client)
        // The operation extra is put explicitly as a null String so the screen works from the
        // Client alone.
        app.start(Intent(app.context, BiometricActivity::class.java).putExtra("client", client).putExtra("operation", null as String?))
        // The client's domain and description, from the operation created above, must both be on
        // screen; describe() explains a failure.
        assertTrue(app.describe(), app.texts().containsAll(listOf("shop.example", "Shop")))
        return op
    }

    @Test
    fun acceptAndARecognisedFingerprintApproveTheOperation() {
        val op = openPendingOperation()
        app!!.tap(R.id.btnAccept)
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        // Gives the approval call to the server time to finish before its status is read.
        app!!.settle(3000)
        assertEquals("FINISHED" to "true", op.str("status") to op.str("result"))
        assertEquals(Activity.RESULT_OK, shadowOf(app!!.activity!!).resultCode)
    }

    @Test
    fun aFingerprintThatFailsCancelsTheOperation() {
        val op = openPendingOperation()
        app!!.tap(R.id.btnAccept)
        // A failed recognition ends the operation as CANCELLED and the screen's result as
        // RESULT_CANCELED.
        ShadowBiometricPrompt.failCurrentSessionOnce()
        app!!.settle(3000)
        assertEquals("CANCELLED", op.str("status"))
        assertEquals(Activity.RESULT_CANCELED, shadowOf(app!!.activity!!).resultCode)
    }
}
