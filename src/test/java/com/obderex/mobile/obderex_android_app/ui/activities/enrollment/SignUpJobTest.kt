/*
 * Runs sign-up and account recovery from app.launch() through the welcome screen, the tutorial and
 * the email/phone form, on the driver's server. signUp fills in and submits the form. verify waits
 * for each recorded message, opens its link with a plain URL read, and expects the screens to move
 * on to DashboardActivity. Further tests check that an empty surname is refused before anything is
 * sent, and that users.maxSends limits SMS resends.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.enrollment

import android.os.Looper
import android.widget.TextView
import app.enrollment.emailphone.EnrollmentEmailPhoneFragment
import com.google.gson.JsonParser
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.testing.AppDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URL
import java.time.Duration

/** Sign up and recover from the launcher, through the screens, on the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class SignUpJobTest {

    private val app = AppDriver()
    private val phone = "+34612345678"

    @After
    fun close() = app.close()

    /**
     * The simple class name of the current activity, compared as a string in the waits below.
     */
    private fun screen() = app.activity!!.javaClass.simpleName

    /**
     * Exactly one EnrollmentEmailPhoneFragment must be attached; single() throws on none or
     * several.
     */
    private fun form() = (app.activity as EnrollmentActivity).supportFragmentManager.fragments
        .filterIsInstance<EnrollmentEmailPhoneFragment>().single().getBinding()

    /** The welcome screen's button (Create goes through the tutorial), then the form filled and sent. */
    private fun signUp(button: Int, name: String, surname: String, mail: String) {
        app.launch()
        assertEquals("Crea tu cuenta", app.activity!!.findViewById<TextView>(R.id.btnCreate).text.toString())
        app.tap(button).settle(1500)
        // Only the Create path passes through TutorialActivity, which is skipped with btnOmit.
        if (button == R.id.btnCreate) { assertEquals("TutorialActivity", screen()); app.tap(R.id.btnOmit).settle(1500) }
        form().run {
            firstName.setText(name); lastName.setText(surname); email.setText(mail)
            // this.phone is the form's field, not the class's phone string. Country code 34 plus
            // 612345678 matches that string, +34612345678.
            ccp.setCountryForPhoneCode(34); this.phone.setText("612345678"); cbTermsAndConditions.isChecked = true
            app.tap(btnValidateData)
        }
    }

    /** The email's link followed, then the SMS's: the app polls its way to the end. */
    private fun verify(mail: String) {
        // the server sends the email before its answer reaches the screen: wait for both
        val title = (app.activity as EnrollmentActivity).binding.textTitleProgress
        assertTrue(title.text.toString(), app.waitFor { app.server.lastMessage(mail) != null && title.text.toString() == "Verifica tu correo" })
        // Reading the link performs the GET that verifies the email on the server, which the app
        // then finds by polling.
        URL(app.server.lastMessage(mail)!!.link).readText()
        // The phone step has begun once the SMS exists and the number is on screen.
        assertTrue(app.waitFor { app.server.lastMessage(phone) != null && phone in app.texts() })
        assertTrue(app.describe(), "Verifica tu teléfono" in app.texts())
        URL(app.server.lastMessage(phone)!!.link).readText()
        assertTrue(app.describe(), app.waitFor { screen() == "DashboardActivity" || screen() == "CompleteProfileActivity" })
        // CompleteProfileActivity may come first, and Continue leads on from it to the dashboard.
        if (screen() == "CompleteProfileActivity") { app.tap(R.id.btnContinue).settle(3000) }
        assertEquals(app.describe(), "DashboardActivity", screen())
    }

    @Test
    fun anaSignsUpAndEndsOnTheDashboard() {
        signUp(R.id.btnCreate, "Ana", "García", "ana@example.com")
        verify("ana@example.com")
        // single() also checks that exactly one user was created.
        val ana = app.server.users.users.values.single()
        assertEquals("Ana", ana.get("name").asString)
        assertTrue(ana.get("activated").asBoolean)
        assertEquals(listOf("ana@example.com", phone), listOf(app.server.users.defaultEmail(ana), app.server.users.defaultPhone(ana)))
    }

    @Test
    fun anEmptySurnameIsShownAndNothingIsSent() {
        signUp(R.id.btnCreate, "Ana", "", "ana@example.com")
        app.settle(2000)
        assertEquals("No válido", form().lastName.error?.toString())
        // No user and no message means the form stopped before reaching the server.
        assertTrue(app.server.users.users.isEmpty() && app.server.outbox().isEmpty())
    }

    @Test
    fun luisRecoversHisAccount() {
        app.server.users.users[7L] = JsonParser.parseString("""{"id": 7, "activated": true, "name": "Luis", "lastName": "Pérez",
            "emails": [{"email": "luis@example.com", "isDefault": true, "isVerified": true}],
            "phones": [{"phone": "$phone", "isDefault": true, "isVerified": true}], "bioAppIds": ["old"]}""").asJsonObject
        // Recovery fills in only the email. The existing account already has the bio app id "old".
        signUp(R.id.btnLogin, "", "", "luis@example.com")
        verify("luis@example.com")
        // Two ids after recovery: "old" kept, plus one added for this phone.
        assertEquals(2, app.server.users.users.values.single().getAsJsonArray("bioAppIds").size())
    }

    @Test
    fun theSmsResendLimitShowsItsNotice() {
        // Only one send is allowed, so the first SMS resend goes over the limit.
        app.server.users.maxSends = 1
        signUp(R.id.btnCreate, "Ana", "García", "ana@example.com")
        assertTrue(app.waitFor { app.server.lastMessage("ana@example.com") != null })
        URL(app.server.lastMessage("ana@example.com")!!.link).readText()
        assertTrue(app.waitFor { phone in app.texts() })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50))  // the resend countdown (45 s)
        app.tap(R.id.btnRetrySMS)
        // Going over the limit must lead to ErrorRetryActivity with its notice.
        assertTrue(app.describe(), app.waitFor(10) { screen() == "ErrorRetryActivity" })
        assertTrue(app.describe(), "Límite de reenvíos" in app.texts())
        URL(app.server.lastMessage(phone)!!.link).readText()  // the last SMS still verifies: the old screen stops polling
        app.settle(2000)
    }
}
