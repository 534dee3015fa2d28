package com.obderex.mobile.obderex_android_app.ui.activities.payments

import android.content.Intent
import android.view.View
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.testing.AppDriver
import com.obderex.mobile.stubs.BillingStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The card page hands its "biopay" account over, the app makes and keeps its
 * credentials (acceso_api.php gives it a token) and goes on to the cards; an unpaid account has none.
 */
@RunWith(RobolectricTestRunner::class)
class CardsJobTest {

    private var app: AppDriver? = null

    @After
    fun tearDown() {
        app?.close()
    }

    @Test
    fun anUnpaidAccountIsKeptAndShowsNoCards() {
        val app = AppDriver().also { app = it }
        val account = BillingStandIn.Account("biopay-test").also { app.server.billing.accounts[it.cookie] = it }

        app.start(Intent(app.context, BlindaTuTarjetaActivity::class.java).putExtra("TYPE", "LOGIN"))
        // What DeepLinkWebClient does once the signup page has set the "biopay" cookie.
        (app.activity as BlindaTuTarjetaActivity).sendCardInput(account.cookie)
        app.settle()

        assertNotNull("acceso_api.php was asked for a token", account.token)
        assertEquals(app.describe(), "CardsActivity", app.activity!!.javaClass.simpleName)
        assertEquals(View.VISIBLE, app.activity!!.findViewById<View>(R.id.layoutNoCard).visibility)
    }
}
