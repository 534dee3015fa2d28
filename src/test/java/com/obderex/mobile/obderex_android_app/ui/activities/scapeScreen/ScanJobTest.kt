package com.obderex.mobile.obderex_android_app.ui.activities.scapeScreen

import android.Manifest
import android.app.Application
import android.content.Intent
import com.google.android.gms.vision.CameraSource
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.managers.biometrics.BiometricCipherManager
import com.obderex.mobile.obderex_android_app.testing.AppDriver
import com.obderex.mobile.obderex_android_app.ui.biometrics.BiometricActivity
import com.obderex.mobile.stubs.str
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowSurfaceView
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** Job 13: a login's QR code scanned on the full-screen scanner links the device and brings its operation to the fingerprint. */
@RunWith(RobolectricTestRunner::class)
class ScanJobTest {
    private var app: AppDriver? = null
    @After fun tearDown() { app?.close() }

    private fun json(s: String) = JsonParser.parseString(s).asJsonObject
    /** A registered terminal (as BiometricActivityJobTest registers it), a link request for token tok-123 with its login waiting, and the scanner opened as goToScapeScreenActivity opens it, its surface made by the device. */
    private fun scan(code: String): Pair<JsonObject, JsonObject> {
        val app = AppDriver().also { app = it }
        val koin = KoinContextHandler.get()
        val bioAppId = app.registerTerminal()
        koin.get<BiometricCipherManager>().generateKey()
        val link = app.server.appManager.createOperation(json("""{"type":"LINK_REQUEST","token":"tok-123"}"""))
        val login = app.server.appManager.createOperation(json("""{"bioAppId":"$bioAppId","client":{"clientId":"shop",
            "clientDescription":"Shop","domain":{"domain":"shop.example","isActive":true}}}"""))
        shadowOf(app.context as Application).grantPermissions(Manifest.permission.CAMERA)
        app.start(Intent(app.context, NewScapeScreenActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        val holder = (shadowOf((app.activity as NewScapeScreenActivity).scanQRCustomSurface) as ShadowSurfaceView).fakeSurfaceHolder
        holder.callbacks.toList().forEach { it.surfaceCreated(holder) }
        CameraSource.scan(code)
        app.settle(4000)
        return link to login
    }
    @Test
    fun aScannedLoginIsLinkedAndApprovedWithTheFingerprint() {
        val (link, login) = scan("appscheme://link?token=tok-123")
        assertEquals(app!!.describe(), BiometricActivity::class.java to "FINISHED", app!!.activity!!.javaClass to link.str("status"))
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        app!!.activity!!.findViewById<android.view.View>(R.id.btnAccept).performClick()
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        app!!.settle(3000)
        assertEquals("FINISHED" to "true", login.str("status") to login.str("result"))
    }
    @Test
    fun anUnknownCodeLinksNothingAndTheScannerReadsTheNextCode() {
        val (link, login) = scan("appscheme://link?token=unknown")
        assertEquals(app!!.describe(), NewScapeScreenActivity::class.java, app!!.activity!!.javaClass)
        assertEquals("PENDING" to "PENDING", link.str("status") to login.str("status"))
        CameraSource.scan("appscheme://link?token=tok-123")
        app!!.settle(4000)
        assertEquals(BiometricActivity::class.java to "FINISHED", app!!.activity!!.javaClass to link.str("status"))
    }
}
