/*
 * Receives Firebase Cloud Messaging messages and reacts only to those whose notification body
 * equals the brand string. For those it sends a local broadcast with the
 * FcmConstants.notificationName action, which NotificationsDelegate's receiver listens for. Any
 * other message is logged and dropped.
 */
package com.obderex.mobile.obderex_android_app.managers.fcm

import android.content.Intent
import com.obderex.mobile.obderex_android_app.ui.util.helpers.isReleaseBuild
import com.obderex.mobile.obderex_android_sdk.utils.myLog
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService: FirebaseMessagingService() {

    companion object {
        private val TAG = MyFirebaseMessagingService::class.java.simpleName
        private const val BRAND_NAME = "OBDEREX"
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage RemoteMessage object.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val notificationBody = remoteMessage.notification?.body
        // A message without a notification payload gives a null body, which fails this check and
        // reaches the else branch.
        if (BRAND_NAME == notificationBody) {
            if (!isReleaseBuild()) {
                myLog(TAG, "ACME FCM from: ${remoteMessage.from!!}")
            }
            // Wakes receivers registered for BaseOperationActivity's action (FcmConstants.notificationName). The intent
            // carries no extras.
            sendBroadcast(Intent(FcmConstants.notificationName))
        } else
        {
            // This log runs in every build type, unlike the sender log above, which runs only
            // outside release builds.
            myLog(TAG, "Unknown FCM from: ${remoteMessage.from} notificationBody: $notificationBody")
        }
    }
}
