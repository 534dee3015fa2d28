/*
 * Owns a broadcast receiver for the notificationName action sent by MyFirebaseMessagingService.
 * When the receiving context is the splash activity, the receiver marks the app's operation state
 * as suspended; for the web view or dashboard activities it only logs. Callers pair register and
 * unregister on the same context to start and stop delivery. The class also implements the
 * activity lifecycle callbacks, all left empty, and resolves use cases from Koin.
 */
package com.obderex.mobile.obderex_android_app.managers.fcm

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import app.mvp.view.WebViewContract
import com.obderex.mobile.obderex_android_app.application.BioApp
import com.obderex.mobile.obderex_android_app.ui.activities.dashboard.DashboardActivity
import com.obderex.mobile.obderex_android_app.ui.activities.splash.SplashMvpActivity
import com.obderex.mobile.obderex_android_sdk.utils.myLog
import com.obderex.mobile.usecases.ClearPreferences
import com.obderex.mobile.usecases.ClearSharedPreferences
import com.obderex.mobile.usecases.IsSuspended
import org.koin.core.KoinComponent

class NotificationsDelegate : FcmConstants, Application.ActivityLifecycleCallbacks,
    KoinComponent {

    /**
     * Resolved from Koin on first access; NONE mode uses no locking, so first access should stay
     * on one thread.
     */
    private val isSuspendedLazy by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<IsSuspended>()
    }

    private val clearSharedPreferencesLazy by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<ClearSharedPreferences>()
    }

    private val clearPreferencesLazy by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<ClearPreferences>()
    }

    /**
     * One instance is used by both register and unregister, so unregister removes exactly what
     * register added; the private setter keeps it from being swapped between the two.
     */
    var receiver: BroadcastReceiver = ActivityNotificationReceiver()
        private set

    fun handleIntent(
        intent: Intent,
        context: Context
    ) {
        val activity = context as Activity
    }

    private class ActivityNotificationReceiver
        : BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent
        ) {
            val bioApp = BioApp
            myLog("NotificationsDelegateImpl", "hasPendingOperation = ${bioApp.hasPendingOperation()}")
            // The context is whatever called register, so which branch runs depends on the
            // activity that registered the receiver.
            if (context is SplashMvpActivity) {
                myLog("NotificationsDelegateImpl", "context is SplashMvpActivity")
                bioApp.getOperationState().setSuspended(true)
            } else if (context is WebViewContract ||
                context is DashboardActivity) {
                myLog("NotificationsDelegateImpl", "context not SplashMvpActivity")
            }
        }
    }

    fun unregister(context: Context) {
        // unregisterReceiver throws IllegalArgumentException for a receiver that isn't registered;
        // catching it lets unregister run twice or before register.
        try {
            context.unregisterReceiver(receiver)
        } catch (ignored: Exception) {
        }
    }

    fun register(context: Context) {
        // Registered on the given context, so delivery continues until unregister is called with
        // that same context.
        context.registerReceiver(receiver, IntentFilter(FcmConstants.notificationName))
    }

    //region ActivityLifecycleCallbacks
    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?
    ) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle
    ) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }
}
