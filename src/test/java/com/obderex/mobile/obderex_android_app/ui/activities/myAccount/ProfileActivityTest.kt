package com.obderex.mobile.obderex_android_app.ui.activities.myAccount

import android.content.Context
import android.content.Intent
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.obderex.mobile.obderex_android_app.testing.AppDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Job 20: the profile comes from the user server; an edited name is saved there, an empty one is refused. */
@RunWith(RobolectricTestRunner::class)
class ProfileActivityTest {

    private val app = AppDriver()

    @After
    fun close() = app.close()

    private fun openProfile(): ProfileActivity {
        app.server.users.users[7L] = Gson().toJsonTree(mapOf("id" to 7, "name" to "Ana", "lastName" to "Ruiz", "activated" to true,
            "gender" to "F", "emails" to listOf(mapOf("id" to 1, "email" to "ana@home.example", "isDefault" to true, "isVerified" to true)),
            "phones" to listOf(mapOf("id" to 2, "phone" to "+34600000000", "isDefault" to true, "isVerified" to true)))) as JsonObject
        app.context.getSharedPreferences("obderex", Context.MODE_PRIVATE).edit()
            .putString("tokenResponse", Gson().toJson(app.server.identity.signIn(7L))).commit()
        app.start(Intent(app.context, ProfileActivity::class.java))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return app.activity as ProfileActivity
    }

    @Test
    fun anEditedNameIsSavedOnTheServer() {
        val profile = openProfile()
        assertEquals("Ana", profile.binding.name.text.text.toString())
        profile.binding.name.setText("Anabel")
        profile.binding.btnSaveProfile.performClick()
        app.settle(1500)

        assertEquals("Anabel", app.server.users.users[7L]!!.get("name").asString)
    }

    @Test
    fun anEmptyNameIsRefused() {
        val profile = openProfile()
        profile.binding.name.setText("")
        profile.binding.btnSaveProfile.performClick()
        app.settle(500)

        assertEquals("No válido", profile.binding.name.text.error?.toString())
        assertEquals("Ana", app.server.users.users[7L]!!.get("name").asString)
    }
}
