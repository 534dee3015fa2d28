/*
 * Signs in user 42 with consents for shop and bank, opens MyPlaceDetailActivity for the shop
 * client, taps revoke and answers the fingerprint prompt. After settling, the server's consents
 * for 42 must hold only bank, and the detail screen must have set RESULT_OK.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.myPlaces

import android.app.Activity
import android.content.Intent
import com.obderex.mobile.domain.models.Client
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.managers.biometrics.BiometricCipherManager
import com.obderex.mobile.obderex_android_app.testing.AppDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt

/** Revoking an app's access asks for the fingerprint, then the identity server forgets the consent. */
@RunWith(RobolectricTestRunner::class)
class MyPlaceRevokeJobTest {

    /**
     * Nullable so that tearDown closes a driver only when the test made one.
     */
    private var app: AppDriver? = null

    @After
    fun tearDown() {
        app?.close()
    }

    @Test
    fun revokeAfterTheFingerprintLeavesOneApp() {
        val app = AppDriver().also { app = it }
        app.signIn(42)
        app.server.identity.consents[42] = mutableSetOf("shop", "bank")
        // The key is made before the screen starts, ahead of the prompt the revoke raises.
        KoinContextHandler.get().get<BiometricCipherManager>().generateKey()
        val shop = Client().apply { clientId = "shop"; clientDescription = "shop" }

        app.start(Intent(app.context, MyPlaceDetailActivity::class.java).putExtra("place", shop))
        app.tap(R.id.revokeAccessButton)
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        app.settle(3000)

        assertEquals(setOf("bank"), app.server.identity.consents[42])
        assertEquals(Activity.RESULT_OK, shadowOf(app.activity!!).resultCode)
    }
}
