package com.obderex.mobile.obderex_android_app.application

import android.app.Application
import com.obderex.mobile.obderex_android_app.managers.analytics.AnalyticsManager
import com.obderex.mobile.usecases.LinkDevice
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.inject

/**
 * The Application: starts Koin (initDI) and keeps the app-wide state that screens, push handlers
 * and presenters share while the process lives.
 */
class BioApp : Application(), KoinComponent {

    val analyticsManager: AnalyticsManager by inject()

    /** Set by the screen that shows a loading view; no-op until one does. */
    var loadingIndicator: (Boolean) -> Unit = {}

    /** Told when a temporary (not yet activated) user is cancelled. */
    var activationCallback: (Boolean) -> Unit = {}

    /** A push announced an operation while no screen could show it (the splash's receiver sets it). */
    var pendingNotification: Boolean
        get() = pendingOperation
        set(pending) = setPendingFlag(pending)

    private var emailVerified = false
    private var userEnrolled = true

    override fun onCreate() {
        super.onCreate()
        instance = this
        initDI()
    }

    fun emailVerifiedSetter(): (Boolean) -> Unit = { emailVerified = it }

    fun hasPendingOperation() = pendingOperation

    fun setUserEnrolled(enrolled: Boolean) {
        userEnrolled = enrolled
    }

    fun getLinkDevice(): LinkDevice = get()

    companion object {
        lateinit var instance: BioApp
            private set

        var isBackPressed = false
        var isPasswordLess = false

        private var pendingOperation = false
        private var operationSuspended = false
        private var deviceLinked = false
        private var lockEnabled = true
        private var lockTimeUpdated = false
        private var keyProcessed = false
        private var flowActive = false
        private var errorDialogShown = false
        private var appSwipeEnabled = true

        fun hasPendingOperation() = pendingOperation

        fun setPendingFlag(pending: Boolean) {
            pendingOperation = pending
        }

        /** The operation state: pending (a push arrived) and suspended (while on the splash). */
        fun getOperationManager() = this

        fun getOperationState() = this

        fun setPendingOperation(pending: Boolean) = setPendingFlag(pending)

        fun setSuspended(suspended: Boolean) {
            operationSuspended = suspended
        }

        fun isDeviceLinked() = deviceLinked

        fun setDeviceLinked(linked: Boolean) {
            deviceLinked = linked
        }

        fun setLockEnabled(enabled: Boolean) {
            lockEnabled = enabled
        }

        fun updateTimeLock(update: Boolean) {
            lockTimeUpdated = update
        }

        fun processKey(process: Boolean) {
            keyProcessed = process
        }

        fun setFlowActive(active: Boolean) {
            flowActive = active
        }

        fun setErrorDialogShown(shown: Boolean) {
            errorDialogShown = shown
        }

        fun enableAppSwipe(enabled: Boolean) {
            appSwipeEnabled = enabled
        }
    }
}
