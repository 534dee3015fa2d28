package com.obderex.mobile.obderex_android_app.managers.fcm

import android.app.Application
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonParser
import com.obderex.mobile.obderex_android_app.testing.AppDriver
import com.obderex.mobile.obderex_android_app.ui.activities.dashboard.DashboardActivity
import com.obderex.mobile.stubs.str
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The operation push while the dashboard is open. The service broadcasts the "Notification"
 * action; nothing registers a receiver for it on the dashboard (NotificationsDelegate.register has no
 * caller) and the code's receivers only log it outside the splash, so the login stays pending.
 */
@RunWith(RobolectricTestRunner::class)
class PushJobTest {
    private val app = AppDriver()
    @After fun close() = app.close()

    @Test
    fun anOperationPushIsBroadcastAndTheDashboardStays() {
        val bioAppId = app.registerTerminal()
        val login = app.server.appManager.createOperation(JsonParser.parseString(
            """{"bioAppId":"$bioAppId","client":{"clientId":"shop","clientDescription":"Shop"}}""").asJsonObject)
        app.start(Intent(app.context, DashboardActivity::class.java))

        // an FCM notification message as it reaches the app: the sender and the notification's "gcm.n.*" keys
        val push = RemoteMessage.Builder("app@fcm.example").addData("from", "sender-1")
            .addData("gcm.n.e", "1").addData("gcm.n.body", "OBDEREX").build()
        Robolectric.setupService(MyFirebaseMessagingService::class.java).onMessageReceived(push)
        app.settle(3000)

        val sent = shadowOf(app.context as Application).broadcastIntents.map { it.action }
        assertTrue(sent.toString(), FcmConstants.notificationName in sent)
        assertEquals(app.describe(), DashboardActivity::class.java to "PENDING", app.activity!!.javaClass to login.str("status"))
    }
}
