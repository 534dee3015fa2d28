/*
 * Puts user 7, with a name, one verified email and a Madrid address, into the server's users map
 * and signs in. The tests then edit ProfileActivity: the name, the date picker, the address screen
 * by hand or from a Places result, and Save. Each test reads the server's stored JSON afterwards
 * through the user getter. The first test reaches the profile from the Account tab so it can check
 * the new name there after Back; an empty name must show an error and leave the server's name
 * unchanged.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.myAccount

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import com.google.android.libraries.places.api.model.AddressComponent
import com.google.android.libraries.places.api.model.AddressComponents
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.BasicPlaceAutocompleteActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.testing.AppDriver
import com.obderex.mobile.obderex_android_app.ui.activities.dashboard.DashboardActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The profile comes from the user server; an edited name, birth date or address is saved there, an empty name is refused. */
@RunWith(RobolectricTestRunner::class)
class ProfileActivityTest {

    private val app = AppDriver()
    /**
     * A getter, so each read sees whatever entry the map holds at that moment.
     */
    private val user get() = app.server.users.users[7L]!!

    @After
    fun close() = app.close()

    private fun signIn() {
        app.server.users.users[7L] = Gson().toJsonTree(mapOf("id" to 7, "name" to "Ana", "lastName" to "Ruiz", "activated" to true, "userLegalAgreements" to listOf(mapOf("legalAgreementId" to 1)),
            "emails" to listOf(mapOf("id" to 1, "email" to "ana@home.example", "isDefault" to true, "isVerified" to true)),
            "address" to mapOf("street" to "Calle Mayor 1", "postalCode" to "28013", "country" to "ES", "region" to "Madrid", "locality" to "Madrid"))) as JsonObject
        app.signIn(7L)
    }

    /**
     * Signs in, then starts the profile and casts the current activity to it.
     */
    private fun openProfile(): ProfileActivity = signIn().let { app.start(Intent(app.context, ProfileActivity::class.java)).activity as ProfileActivity }

    @Test
    fun anEditedNameAndBirthDateAreSavedAndShownOnTheAccountTab() {
        signIn()
        app.registerTerminal() // the dashboard's key-update check keeps a registered terminal in
        // Switches to the Account tab right after the dashboard starts.
        app.start(Intent(app.context, DashboardActivity::class.java)).activity!!.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_account
        // settle(3000) lets the tab load before the profile row is tapped.
        app.tap(app.settle(3000).activity!!.findViewById(R.id.profileDataView)).settle(3000)
        val profile = app.activity as ProfileActivity
        profile.binding.name.setText("Anabel")
        app.tap(profile.binding.dobClickable).settle(500)
        (app.dialog as DatePickerDialog).apply { updateDate(1990, 4, 20); app.tap(getButton(DialogInterface.BUTTON_POSITIVE)).settle(500) }
        // Save comes before Back, so the server already holds the change when the tab shows the
        // profile again.
        app.tap(profile.binding.btnSaveProfile).settle(1500)
        // Back returns to the dashboard, whose Account tab must then show "Anabel Ruiz".
        profile.onBackPressed()
        app.settle(3000)

        assertEquals("Anabel", user.get("name").asString)
        // DatePicker months count from zero, so (1990, 4, 20) is 20 May 1990. Only the year is
        // checked, whatever format the server stores.
        assertTrue(user.get("birthDate").toString(), user.get("birthDate").asString.contains("1990"))
        assertTrue(app.describe(), "Anabel Ruiz" in app.texts())
    }

    @Test
    fun aBirthDatePickerClosedWithoutADateLeavesNothingToSave() {
        val profile = openProfile() // Ana has no birth date
        app.tap(profile.binding.dobClickable).settle(500)
        (app.dialog as DatePickerDialog).apply { app.tap(getButton(DialogInterface.BUTTON_NEGATIVE)).settle(500) }
        // With nothing chosen there is nothing to save, so Back must finish the screen directly.
        profile.onBackPressed()
        assertTrue(app.describe(), profile.isFinishing)
    }

    @Test
    fun anEmptyNameIsRefused() {
        val profile = openProfile()
        profile.binding.name.setText("")
        app.tap(profile.binding.btnSaveProfile).settle(500)

        // The refusal shows as an error on the field, and the stored name stays as it was.
        assertEquals("No válido", profile.binding.name.text.error?.toString())
        assertEquals("Ana", user.get("name").asString)
    }

    @Test
    fun anAddressEditedOnItsScreenIsSavedWithTheProfile() {
        val profile = openProfile()
        app.tap(profile.binding.addressClickable).settle(1000)
        val address = app.activity as AddressActivity
        address.binding.street.setText("Calle Luna 5") // by hand; the other fields come with the address (or from Places)
        // Save is enabled because the rest of the address is already filled in.
        assertTrue(address.binding.btnSaveAddress.isEnabled)
        app.tap(address.binding.btnSaveAddress).settle(2000)

        // The profile's address line joins street, locality and postal code: "Calle Luna 5 Madrid
        // 28013".
        assertTrue(app.describe(), app.texts().any { it.startsWith("Calle Luna 5 Madrid 28013") })
        // The address screen only hands the value back; the server changes when the profile is
        // saved.
        app.tap(profile.binding.btnSaveProfile).settle(1500)
        assertEquals("Calle Luna 5", user.getAsJsonObject("address").get("street").asString)
    }

    @Test
    fun aPlaceFoundByTheSearchFillsTheAddressWithThePostalTownAsCityAndIsSaved() {
        val profile = openProfile()
        app.tap(profile.binding.addressClickable).settle(1000)
        val address = app.activity as AddressActivity
        app.tap(R.id.autocomplete_fragment)
        val search = shadowOf(address).nextStartedActivityForResult // read before settling: the Places screen is Google's
        assertEquals(BasicPlaceAutocompleteActivity::class.java.name, search.intent.component!!.className)
        // Components are typed by kind: route and street_number give "Park Street 12", postal_town
        // gives the city, and the country carries a short name.
        val place = Place.builder().setAddressComponents(AddressComponents.newInstance(listOf(
            AddressComponent.builder("Park Street", listOf("route")).build(),
            AddressComponent.builder("12", listOf("street_number")).build(),
            AddressComponent.builder("BS1 5HX", listOf("postal_code")).build(),
            AddressComponent.builder("Bristol", listOf("postal_town")).build(),
            AddressComponent.builder("City of Bristol", listOf("administrative_area_level_2")).build(), // Save refuses an empty region
            AddressComponent.builder("United Kingdom", listOf("country")).setShortName("GB").build()))).build()
        // Returns the place as the Places screen would, under the extra key the app reads.
        shadowOf(address).receiveResult(search.intent, Activity.RESULT_OK, Intent().putExtra("places/selected_place", place))

        assertEquals("Park Street 12", address.binding.street.text.text.toString())
        assertEquals("Bristol", address.binding.city.text.text.toString())
        app.tap(address.binding.btnSaveAddress).settle(2000)
        app.tap(profile.binding.btnSaveProfile).settle(1500)
        val saved = user.getAsJsonObject("address")
        // country is saved as the short name "GB", and locality comes from postal_town, not from
        // the level-2 area.
        assertEquals(listOf("Park Street 12", "Bristol", "BS1 5HX", "GB"), listOf("street", "locality", "postalCode", "country").map { saved.get(it).asString })
    }
}
