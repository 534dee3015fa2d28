/*
 * Holds the broadcast action string that the FCM service sends and NotificationsDelegate registers
 * its receiver for.
 */
package com.obderex.mobile.obderex_android_app.managers.fcm

interface FcmConstants {
    companion object {
        val notificationName = "Notification"
    }
}
