/*
 * Marks billing paid with two cards on one account and hands the account's cookie to
 * BlindaTuTarjetaActivity. The app should land on CardsActivity with the first card shown. Tapping
 * the card opens CardDetailActivity, and delete is confirmed in a dialog. The server keeps both
 * cards until the fingerprint succeeds; then only the second remains, and the screen shows the
 * deleted layout with the removed number still visible.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.payments

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.managers.biometrics.BiometricCipherManager
import com.obderex.mobile.obderex_android_app.testing.AppDriver
import com.obderex.mobile.stubs.BillingStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBiometricPrompt

/** Paid: the cards (encrypted to the app's key) shown decrypted; one deleted after the fingerprint. */
@RunWith(RobolectricTestRunner::class)
class PaidCardsJobTest {

    private var app: AppDriver? = null

    @After
    fun tearDown() { app?.close() }

    @Test
    fun twoCardsListedAndOneDeletedAfterTheFingerprint() {
        val app = AppDriver().also { app = it }
        val billing = app.server.billing.apply { paid = true }
        val account = BillingStandIn.Account("biopay-paid").also { billing.accounts[it.cookie] = it }
        // Cards are keyed by the account's cookie, the same value given to sendCardInput; the
        // first, ending 4242, is shown on top and later deleted.
        billing.cards[account.cookie] = mutableListOf(
            BillingStandIn.Card("**** **** **** 4242", "202712"), BillingStandIn.Card("**** **** **** 1881", "202803", "0"))
        KoinContextHandler.get().get<BiometricCipherManager>().generateKey()

        app.start(Intent(app.context, BlindaTuTarjetaActivity::class.java).putExtra("TYPE", "LOGIN"))
        (app.activity as BlindaTuTarjetaActivity).sendCardInput(account.cookie)
        app.settle()
        assertEquals(app.describe(), "CardsActivity", app.activity!!.javaClass.simpleName)
        assertEquals(app.describe(), "**** **** **** 4242", app.activity!!.findViewById<TextView>(R.id.numberCard).text.toString())
        assertTrue(app.describe(), app.texts().contains(app.context.getString(R.string.your_cards)))

        app.tap(app.activity!!.findViewById(R.id.imageCard))
        app.settle()
        assertEquals(app.describe(), "CardDetailActivity", app.activity!!.javaClass.simpleName)
        assertTrue(app.describe(), app.texts().contains("**** **** **** 4242"))

        app.tap(app.activity!!.findViewById(R.id.btnDeleteCard))
        app.tap(app.dialog!!.findViewById(R.id.btnSubmit))
        // The 1000 settle gives a premature delete time to reach the server before the count is
        // checked.
        app.settle(1000)
        assertEquals("nothing deleted before the fingerprint", 2, billing.cards[account.cookie]!!.size)
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        app.settle()

        assertEquals(listOf("**** **** **** 1881"), billing.cards[account.cookie]!!.map { it.pan })
        assertEquals(app.describe(), View.VISIBLE, app.activity!!.findViewById<View>(R.id.layoutCardDeleted).visibility)
        assertTrue(app.describe(), app.texts().contains("**** **** **** 4242"))
    }
}
