package com.obderex.mobile.obderex_android_app.testing

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.hardware.fingerprint.FingerprintManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.firebase.FirebaseApp
import com.google.gson.Gson
import com.obderex.mobile.data.repository.AppManagerRepository
import com.obderex.mobile.data.repository.SecureStorageRepository
import com.obderex.mobile.data.source.KeyLocalDataSource
import com.obderex.mobile.domain.models.TokenResponse
import com.google.firebase.provider.FirebaseInitProvider
import com.obderex.mobile.stubs.StubServer
import kotlinx.coroutines.runBlocking
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowActivity.IntentForResult
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowFingerprintManager
import org.robolectric.shadows.ShadowSystemClock
import stubs.keystore.AndroidKeyStoreStandIn
import java.security.Security
import java.time.Duration

/**
 * Runs the app as a person would under Robolectric: the stand-in server on the loopback, the
 * fingerprint sensor (Robolectric's shadow), then activities started from their intents, following
 * each activity the app starts next and coming back from each one that finishes.
 */
class AppDriver(fingerprints: Int = 1) {

    val context: Context = RuntimeEnvironment.getApplication()
    val server: StubServer = StubServer().start().pointAppHere()
    var activity: Activity? = null
        private set

    /** The back stack: each activity started, with the intent and request code (-1: none) it was started with. */
    private val stack = ArrayDeque<Pair<ActivityController<out Activity>, IntentForResult>>()

    init {
        // a phone's clock is long past zero: the app's double-tap guard compares with the last tap
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1))
        // A device creates the manifest's providers before the app starts; Robolectric creates them
        // only on demand, so Firebase's own start provider is run here.
        if (FirebaseApp.getApps(context).isEmpty()) Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(AndroidKeyStoreStandIn())
        val fingerprint = Shadow.extract<ShadowFingerprintManager>(context.getSystemService(FingerprintManager::class.java))
        fingerprint.setIsHardwareDetected(true)
        fingerprint.setDefaultFingerprints(fingerprints)
        fingerprint.setHasEnrolledFingerprints(fingerprints > 0)
    }

    /**
     * Registers this phone as a terminal the way sign-up does (UserRepository.createOrRecoverUser):
     * the app's keys, the appmanager registration, both kept in secure storage; returns the bioAppId.
     */
    fun registerTerminal(): String {
        val koin = KoinContextHandler.get()
        val keys = koin.get<KeyLocalDataSource>().generateKeys()
        val bioAppId = runBlocking { koin.get<AppManagerRepository>().registerTerminalToken(keys.public) }.bioAppId!!
        koin.get<SecureStorageRepository>().apply { setPrKey(keys.private); setBioAppId(bioAppId) }
        return bioAppId
    }

    /** The user signed in on the identity stand-in, their token kept where the app keeps it; returns it. */
    fun signIn(userId: Long): TokenResponse = Gson().fromJson(Gson().toJson(server.identity.signIn(userId)), TokenResponse::class.java)
        .also { KoinContextHandler.get().get<SecureStorageRepository>().setTokenResponse(it) }

    /** The manifest's launcher, as the home screen starts it. */
    fun launch(): AppDriver = start(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)

    fun start(intent: Intent): AppDriver = start(IntentForResult(intent, -1))

    @Suppress("UNCHECKED_CAST")
    private fun start(started: IntentForResult): AppDriver {
        val type = Class.forName(started.intent.component!!.className) as Class<Activity>
        if (started.intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) stack.clear()
        stack.addLast(Robolectric.buildActivity(type, started.intent).setup() to started)
        activity = stack.last().first.get()
        return settle()
    }

    /**
     * Lets the app's background work and the main looper run (the looper's clock moving with real
     * time, so the app's delays pass), moves to each activity started, and back from each finished.
     */
    fun settle(millis: Long = 4000): AppDriver {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            val shadow = activity?.let { shadowOf(it) }
            val next = shadow?.nextStartedActivityForResult
            shadow?.nextStartedActivity // Robolectric logs each start in both lists: taken from both
            if (next?.intent?.component != null) return start(next)
            if (activity?.isFinishing == true && stack.dropLast(1).any { !it.first.get().isFinishing }) back()
            Thread.sleep(50)
        }
        return this
    }

    /** Lets the app run (as [settle]) until [done] holds, [seconds] at most: the machine is shared. Returns it. */
    fun waitFor(seconds: Int = 20, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done() && System.currentTimeMillis() < end) settle(200)
        return done()
    }

    /** A person's tap: two seconds after the last, as SafeClickListener drops a click within a second of the last. */
    fun tap(view: View): AppDriver = apply { ShadowSystemClock.advanceBy(Duration.ofSeconds(2)); view.performClick() }

    fun tap(id: Int): AppDriver = tap(activity!!.findViewById<View>(id))

    /**
     * Back from the finished top activity to the live one under it, which gets the result first if
     * it started the top for one. It was left resumed when the top started, so it pauses for the
     * result and resumes after it, as on a device.
     */
    private fun back() {
        val (top, started) = stack.removeLast()
        val asked = started.requestCode >= 0 && !stack.last().first.get().isFinishing
        while (stack.last().first.get().isFinishing) stack.removeLast()
        val under = stack.last().first.pause()
        activity = under.get()
        val result = shadowOf(top.get())
        if (asked) shadowOf(under.get()).receiveResult(started.intent, result.resultCode, result.resultIntent)
        under.resume()
    }

    val dialog: Dialog? get() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** The texts a person sees: the open dialog's, else the activity's visible views. */
    fun texts(): List<String> = texts(dialog?.window?.decorView ?: activity!!.window.decorView)

    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun describe() = "screen: ${activity?.javaClass?.simpleName}\n" + texts().joinToString("\n") { "  $it" }

    fun close() {
        server.stop()
        stopKoin()
    }
}
