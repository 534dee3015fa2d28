/*
 * Scans a link QR code and follows the login it unlocks. loginWaiting registers a terminal, makes
 * the biometric key and creates two pending operations on app.server's appManager: a LINK_REQUEST
 * for tok-123 and a login for that terminal. scan opens the full-screen scanner, fires its surface
 * callbacks and feeds CameraSource a code; the Home test goes through the dashboard's scan card
 * instead. The tests check the link's status, the screen reached, and the status and result that
 * approve or cancel leave on the login.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.scapeScreen

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import com.google.android.gms.vision.CameraSource
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.managers.biometrics.BiometricCipherManager
import com.obderex.mobile.obderex_android_app.testing.AppDriver
import com.obderex.mobile.obderex_android_app.ui.activities.dashboard.DashboardActivity
import com.obderex.mobile.obderex_android_app.ui.biometrics.BiometricActivity
import com.obderex.mobile.stubs.str
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowSurfaceView

/** A login's QR code scanned (full-screen scanner or Home) links the device and brings its operation to the fingerprint. */
@RunWith(RobolectricTestRunner::class)
class ScanJobTest {
    private var app: AppDriver? = null
    @After fun tearDown() { app?.close() }

    private fun json(s: String) = JsonParser.parseString(s).asJsonObject
    /**
     * Kept after scan so the cancel test can hand the approval's result back to the scanner that
     * started it.
     */
    private var scanner: NewScapeScreenActivity? = null
    /** A registered terminal (as BiometricActivityJobTest registers it), a link request for token tok-123 with its login waiting, the camera allowed. */
    private fun loginWaiting(): Pair<JsonObject, JsonObject> {
        val app = AppDriver().also { app = it }
        val bioAppId = app.registerTerminal()
        KoinContextHandler.get().get<BiometricCipherManager>().generateKey()
        // The server updates these operation objects in place, so tests read the link's and
        // login's status from the same objects later, e.g. PENDING before a scan and FINISHED
        // after.
        val link = app.server.appManager.createOperation(json("""{"type":"LINK_REQUEST","token":"tok-123"}"""))
        val login = app.server.appManager.createOperation(json("""{"bioAppId":"$bioAppId","client":{"clientId":"shop",
            "clientDescription":"Shop","domain":{"domain":"shop.example","isActive":true}}}"""))
        // The camera permission is granted before any scanner opens.
        shadowOf(app.context as Application).grantPermissions(Manifest.permission.CAMERA)
        return link to login
    }
    /** The scanner opened as goToScapeScreenActivity opens it, its surface made by the device, [code] held before it. */
    private fun scan(code: String): Pair<JsonObject, JsonObject> {
        val ops = loginWaiting()
        app!!.start(Intent(app!!.context, NewScapeScreenActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        scanner = app!!.activity as NewScapeScreenActivity
        val holder = (shadowOf(scanner!!.scanQRCustomSurface) as ShadowSurfaceView).fakeSurfaceHolder
        // Every registered callback is told the surface was created; toList copies them first, so
        // the loop does not run over a live collection.
        holder.callbacks.toList().forEach { it.surfaceCreated(holder) }
        // CameraSource.scan feeds the code as a camera read; the 4000 settle lets the lookup and
        // the next screen come up.
        CameraSource.scan(code)
        app!!.settle(4000)
        return ops
    }
    private fun approve(login: JsonObject) {
        // Accept raises the fingerprint prompt; once it is authenticated, the login must be
        // FINISHED with result "true".
        app!!.tap(R.id.btnAccept)
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        app!!.settle(3000)
        assertEquals("FINISHED" to "true", login.str("status") to login.str("result"))
    }
    @Test
    fun aScannedLoginIsLinkedAndApprovedWithTheFingerprint() {
        val (link, login) = scan("appscheme://link?token=tok-123")
        // A known token finishes the link and moves on to BiometricActivity for the waiting login.
        assertEquals(app!!.describe(), BiometricActivity::class.java to "FINISHED", app!!.activity!!.javaClass to link.str("status"))
        approve(login)
    }
    @Test
    fun cancellingTheScannedLoginRecordsItCancelledAndClosesTheScanner() {
        val (_, login) = scan("appscheme://link?token=tok-123")
        val approval = app!!.activity!!
        app!!.tap(R.id.cancel)
        app!!.settle(3000)
        // Cancel marks the login CANCELLED, and the approval screen returns RESULT_CANCELED.
        assertEquals("CANCELLED" to Activity.RESULT_CANCELED, login.str("status") to shadowOf(approval).resultCode)
        // the approval's answer handed back to the scanner, which started it for this result
        shadowOf(scanner).receiveResult(approval.intent, Activity.RESULT_CANCELED, null)
        // The scanner finishes once it gets the cancelled result back.
        assertTrue(scanner!!.isFinishing)
    }
    /** Home's own scanner (HomeFragment, HomeViewModel): tapped on the dashboard, the same login approved. */
    @Test
    fun aLoginScannedOnHomeIsApproved() {
        val (link, login) = loginWaiting()
        app!!.start(Intent(app!!.context, DashboardActivity::class.java))
        // cvScan is the dashboard's scan card; the same code then goes through Home's own path.
        app!!.tap(R.id.cvScan)
        CameraSource.scan("appscheme://link?token=tok-123")
        app!!.settle(4000)
        assertEquals(app!!.describe(), BiometricActivity::class.java to "FINISHED", app!!.activity!!.javaClass to link.str("status"))
        approve(login)
    }
    @Test
    fun anUnknownCodeLinksNothingAndTheScannerReadsTheNextCode() {
        // An unknown token leaves both operations PENDING and the scanner on screen.
        val (link, login) = scan("appscheme://link?token=unknown")
        assertEquals(app!!.describe(), NewScapeScreenActivity::class.java, app!!.activity!!.javaClass)
        assertEquals("PENDING" to "PENDING", link.str("status") to login.str("status"))
        // The scanner is still reading, so the valid code then finishes the link as in the first
        // test.
        CameraSource.scan("appscheme://link?token=tok-123")
        app!!.settle(4000)
        assertEquals(BiometricActivity::class.java to "FINISHED", app!!.activity!!.javaClass to link.str("status"))
    }
}
