/*
 * Covers the identity document screens. Documents are created over HTTP on app.server's
 * identitydocs path with user 42's access token; MyIdsActivity is then opened and driven through
 * its ViewPager pages. The tests list two documents, hide one of two failed ones, confirm a
 * validated one, report two fields as wrong, and check the add button against the server's
 * maxDocuments. Results are read from the server's documents and providerData maps, keyed by the
 * id the create call returns.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.myIds

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.managers.biometrics.BiometricCipherManager
import com.obderex.mobile.obderex_android_app.testing.AppDriver
import com.obderex.mobile.stubs.str
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.*
import java.net.*

/** The documents listed, hide one, confirm a validated one, report wrong data; Add is disabled at the maximum. */
@RunWith(RobolectricTestRunner::class)
class DocumentJobsTest {
    private val app = AppDriver()
    private val docs = app.server.documents
    // Property initializers run in order, so sign-in happens before the user record and the
    // biometric key are set up; the token kept is the access_token from what signIn returns.
    private val token = app.signIn(42).also {
        app.server.users.users[42] = com.google.gson.JsonObject().apply { addProperty("id", 42); addProperty("activated", true); addProperty("name", "Ana") }
        KoinContextHandler.get().get<BiometricCipherManager>().generateKey()
    }.access_token
    @After fun tearDown() = app.close()
    /** A document sent as the capture module sends it; validated: its image read by the provider. */
    private fun document(validated: Boolean = false): String {
        // Each call sends body with the bearer token, fails the test on any status but 200, and
        // returns the response text.
        fun call(method: String, path: String, body: String) = (URL("${app.server.url}/identitydocs/v1/$path").openConnection() as HttpURLConnection).run {
            requestMethod = method; doOutput = true; setRequestProperty("Authorization", "Bearer $token")
            outputStream.use { it.write(body.toByteArray()) }; assertEquals(200, responseCode); inputStream.reader().readText() }
        // The id is cut from the create response by a regex on the first "id" string field. A
        // validated document needs two more calls: posting a front image, then validating.
        return Regex("\"id\":\"([^\"]+)\"").find(call("POST", "auth/documents", """{"country":"ES","documentType":"ID"}"""))!!.groupValues[1].also { id ->
            if (validated) { call("POST", "auth/documents/$id/images/front", "jpeg"); call("PUT", "auth/documents/$id/validate", "{}") } }
    }
    private fun openList() = app.start(android.content.Intent(app.context, MyIdsActivity::class.java))
    private fun view(id: Int): View = app.activity!!.findViewById(id)
    // Finds the current page by its tag, myview plus the page index, e.g. myview0 for the first
    // page.
    private fun page(): View = (view(R.id.viewPager) as ViewPager).let { it.findViewWithTag("myview${it.currentItem}") }
    private fun fingerprint() { ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully(); app.settle() }
    // Opens the list, taps the current page and checks that the validated detail screen shows with
    // the user's name; returns the document id.
    private fun openValidated(): String = document(validated = true).also { openList(); app.tap(page()); app.settle()
        assertEquals(app.describe(), "MyIdDetailValidatedActivity", app.activity!!.javaClass.simpleName); assertTrue(app.describe(), "Ana" in app.texts()) }
    @Test fun theUsersDocumentsAreListed() {
        document(); document(); openList()
        assertEquals(app.describe(), 2, (view(R.id.viewPager) as ViewPager).adapter!!.count)  // a page a document, each with its tab
        assertTrue(app.describe(), app.texts().containsAll(listOf("View 1", "View 2")))
    }
    @Test fun hidingOneOfTwoLeavesOne() {
        // Both documents are set to ERROR on the server before the list loads.
        val ids = listOf(document(), document()).onEach { docs.documents[it]!!.addProperty("status", "ERROR") }  // only failed ones can be hidden
        openList(); app.tap(page().findViewById(R.id.ivDelete)); app.settle()
        assertEquals(app.describe(), 1, (view(R.id.viewPager) as ViewPager).adapter!!.count)
        // hidden is read as a string, so exactly one of the two ids must have hidden equal to
        // "true".
        assertEquals(1, ids.count { docs.documents[it]!!.str("hidden") == "true" })
    }
    @Test fun aConfirmedDocumentIsHeldValidated() {
        val id = openValidated()
        app.tap(view(R.id.containerBtnOk)); fingerprint()
        assertEquals("FINISHED", docs.documents[id]!!.str("status"))
    }
    @Test fun twoWrongRowsAreReported() {
        val id = openValidated()
        app.tap(view(R.id.containerBtnKo)); app.settle()
        assertEquals(app.describe(), "MyIdDetailReportedActivity", app.activity!!.javaClass.simpleName)
        listOf(R.id.documentName, R.id.documentNumberText).forEach { app.tap(view(it).findViewById<View>(R.id.checkbox)) }
        app.tap(view(R.id.btnReportData)); fingerprint()
        assertEquals("BACKOFFICE", docs.documents[id]!!.str("status"))
        // Two rows ticked give two reportedFields entries whose value is "error".
        assertEquals(2, docs.providerData[id]!!.getAsJsonObject("reportedFields").entrySet().count { it.value.asString == "error" })
    }
    @Test fun addIsDisabledAtTheMaximum() {
        // The list is reopened after each create so the button state is recomputed: enabled at one
        // of two documents, disabled at two of two.
        docs.maxDocuments = 2; document(); openList(); assertTrue(view(R.id.btnAddOtherId).isEnabled)
        document(); openList(); assertFalse(view(R.id.btnAddOtherId).isEnabled)
    }
}
