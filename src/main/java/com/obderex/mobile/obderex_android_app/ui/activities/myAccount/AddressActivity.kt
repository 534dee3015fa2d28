/*
 * Lets the user view and edit a postal address, by hand or by picking a place from the Places
 * autocomplete screen, and hands the result to an injected presenter. The address passed in the
 * launching intent is kept as the reference copy. showAddress fills the form from any Address, and
 * readAddressFromForm rebuilds one from the fields plus countryCode. A place picked in the
 * autocomplete screen comes back through onActivityResult to onPlaceSelected, which maps its
 * components into a new Address and shows it. Saving passes both the reference copy and the form
 * copy to the presenter, and back navigation compares them to decide whether to warn before
 * leaving.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.myAccount

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import app.ble.commandmap.BaseOperationActivity
import app.ui.binding.ActivityAddressBinding
import app.ui.profile.ProfileScreenContract
import app.ui.profile.AddressListener
import app.ui.profile.ProfileScreenView
import app.ui.dialogs.DialogManager
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.managers.biometrics.FingerprintDialogManager
import com.obderex.mobile.obderex_android_app.ui.components.ProfileEditText
import com.obderex.mobile.obderex_android_app.ui.util.helpers.cleanValue
import com.obderex.mobile.obderex_android_app.ui.util.helpers.decodeConstant
import com.obderex.mobile.obderex_android_app.ui.util.helpers.enableButton
import com.obderex.mobile.obderex_android_app.ui.util.helpers.fadeInBackground
import com.obderex.mobile.obderex_android_app.ui.util.helpers.hideKeyboard
import com.obderex.mobile.obderex_android_app.ui.util.helpers.setSafeOnClickListener
import com.obderex.mobile.obderex_android_app.ui.util.helpers.showError
import com.obderex.mobile.obderex_android_sdk.utils.myLog
import com.obderex.mobile.domain.models.Address
import com.google.android.gms.common.api.Status
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.BasicPlaceAutocomplete
import android.app.Activity
import android.content.Intent
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener
import org.koin.android.ext.android.inject
import org.koin.android.scope.lifecycleScope
import org.koin.core.parameter.parametersOf
import java.io.Serializable
import java.util.Locale

class AddressActivity : BaseOperationActivity<ProfileScreenContract>(), ProfileScreenContract,
    View.OnFocusChangeListener, View.OnKeyListener, PlaceSelectionListener {

    /**
     * Holds the short country code behind the country field, which itself shows only a display
     * name; readAddressFromForm takes the country from here, not from the field text, and it is
     * reset to "" whenever the street is emptied.
     */
    var countryCode: String? = ""
    /**
     * The reference address from the intent extra "addressInfo", or null when none was passed;
     * place selections never replace it, so later comparisons are always made against what the
     * screen opened with.
     */
    var address: Address? = null
    lateinit var binding: ActivityAddressBinding
    override fun clearPendingFlag() = super.clearPendingFlag()
    override fun showInvalidCity() {
        (getString(R.string.invalid_city)).let {
            binding.city.text.showError(it)
        }
    }

    override fun showInvalidStreet() {
        (getString(R.string.invalid_street)).let {
            binding.street.text.showError(it)
        }
    }

    override fun checkClientDescription() = super.checkClientDescription()

    override fun showInvalidPostalCode() {
        (getString(R.string.invalid_postalcode)).let {
            binding.postalCode.text.showError(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.onViewAttached()
        // The binding must exist before any of the calls below, since each of them touches the
        // views.
        binding = ActivityAddressBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val serializable: Serializable? = intent.extras?.getSerializable("addressInfo")
        // The extra is cast straight to Address, so anything else stored under this key fails here
        // with a ClassCastException.
        if (serializable != null) address = serializable as Address
        setCallbacks({ checkClientDescription() }, { clearPendingFlag() }) { presenter.onStop() }
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        setupFieldListeners()
        binding.backgroundDialogAddress.fadeInBackground()
        // Fills the form first, so the dialog check on the next line uses the same incoming
        // address the user sees.
        showAddress(address)
        showAddressDialog(address)
        binding.btnSaveAddress.setSafeOnClickListener {
            // The presenter gets both the untouched reference and a fresh Address built from the
            // fields at the moment of the click.
            presenter.onAddressSubmit(
                address,
                readAddressFromForm(),
            )
        }
        binding.root.setSafeOnClickListener { hideKeyboard() }
        binding.btnClose.setSafeOnClickListener { onBackPressed() }
        initPlacesSdk()
        setupAutocomplete()
    }

    public override val presenter by lifecycleScope.inject<ProfileScreenView>()
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            onBackPressed()
            true
        }

        else -> super.onOptionsItemSelected(item)
    }

    private fun setupFieldListeners() {
        // Street is disabled by attachKeyListener and then re-enabled by setupEditText on the next
        // line; swapping the two calls would leave the street field locked. City, postal code,
        // region and country stay disabled, so only autocomplete or the street field changes them.
        binding.street.attachKeyListener()
        binding.street.setupEditText()
        binding.city.attachKeyListener()
        binding.postalCode.attachKeyListener()
        binding.region.attachKeyListener()
        binding.country.attachKeyListener()
        binding.street.text.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // An emptied street clears the rest of the address
                if (s.toString().isEmpty()) {
                    binding.city.text.setText("")
                    binding.postalCode.text.setText("")
                    binding.region.text.setText("")
                    binding.country.text.setText("")
                    countryCode = ""
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun ProfileEditText.attachKeyListener() {
        // Key presses reach onKey, which re-enables the save button.
        text.setOnKeyListener(this@AddressActivity)
        text.isEnabled = false
    }

    private fun ProfileEditText.setupEditText() {
        text.isEnabled = true
        setOnTextChanged(this@AddressActivity, this@AddressActivity::changeSaveEnableBtn)
        onFocusChangeListener = this@AddressActivity
    }

    override fun showAddress(address: Address?) {
        address?.apply {
            binding.street.setText(this.fullStreet().cleanValue())
            binding.city.setText(this.locality.cleanValue())
            binding.postalCode.setText(this.postalCode.cleanValue())
            binding.region.setText(this.region.cleanValue())

            val countryName = country
            if (!countryName.isNullOrEmpty()) {
                // Only the country part of this Locale matters for displayCountry, which returns
                // the name in the default display locale; for example, "FR" stores "FR" in
                // countryCode and shows the country's full name in the field.
                val locale = Locale(getString(R.string.locale), countryName)

                countryCode = countryName
                binding.country.setText(locale.displayCountry)
            } else {
                binding.country.setText("")
                countryCode = ""
            }
        }

        // The form is compared with the reference address, not with the address argument, so a
        // place that was just picked counts as a change against the original.
        if (Address.verifyAddressChanges(this.address, readAddressFromForm())) {
            changeSaveEnableBtn()
        } else {
            enableSaveButton()
        }
    }

    private fun showAddressDialog(address: Address?) {
        // Shows a one-button info dialog, without an exit button, when the presenter reports the
        // incoming address as not valid.
        if (presenter.isAddressValid(address).not()) {
            dialog.buildInfoDialog(
                title = getString(R.string.address_dialog_title),
                description = getString(R.string.address_dialog_description),
                textButtonPrimary = getString(R.string.address_dialog_button),
                showExitButton = false,
            )
        }
    }

    /**
     * Builds a new Address from the field texts each time it is called; the street text goes into
     * street as a single value, whereas showAddress filled that field from fullStreet().
     */
    private fun readAddressFromForm(): Address {
        val street = binding.street.text.text.toString()
        val city = binding.city.text.text.toString()
        val postalCode = binding.postalCode.text.text.toString()
        val region = binding.region.text.text.toString()
        return Address().apply {
            this.country = countryCode
            this.region = region
            this.locality = city
            this.postalCode = postalCode
            this.street = street
        }
    }

    /**
     * Places 6.x has no AutocompleteSupportFragment: its autocomplete is an activity, opened from
     * the same place in the layout, whose answer comes back to onPlaceSelected / onError.
     */
    private fun setupAutocomplete() {
        // Places must already be initialised when this opens, which holds because initPlacesSdk
        // runs in onCreate before any click can happen.
        findViewById<View>(R.id.autocomplete_fragment).setSafeOnClickListener {
            startActivityForResult(BasicPlaceAutocomplete.createIntent(this) {}, AUTOCOMPLETE_REQUEST)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with no data Intent are ignored, so closing the autocomplete screen that way
        // changes nothing.
        if (requestCode == AUTOCOMPLETE_REQUEST && data != null) {
            if (resultCode == Activity.RESULT_OK) BasicPlaceAutocomplete.getPlaceFromIntent(data)?.let(::onPlaceSelected)
            else BasicPlaceAutocomplete.getResultStatusFromIntent(data)?.let(::onError)
        }
    }

    private fun initPlacesSdk() {
        // Runs on every onCreate with the key that decodeConstant returns.
        Places.initializeWithNewPlacesApiEnabled(this, decodeConstant())
    }

    override fun onPlaceSelected(place: Place) {
        var city = ""
        val address = Address()
        place.addressComponents?.let {
            address.apply {
                // Each component fills at most one field: the first matching type in this when
                // wins, so a component whose types include both "postal_code" and "country" sets
                // only postalCode.
                it.asList().forEach { component ->
                    val placeType = component.types
                    when {
                        placeType.contains("route") -> this.street = component.name
                        placeType.contains("street_number") -> this.streetNumber =
                            component.name

                        placeType.contains("postal_code") -> this.postalCode =
                            component.name

                        // Uses shortName for the country, which is the code that showAddress turns
                        // into a display name and readAddressFromForm sends on.
                        placeType.contains("country") -> this.country = component.shortName
                        placeType.contains("administrative_area_level_2") -> this.region =
                            component.name

                        placeType.contains("locality") -> this.locality = component.name
                        // The postal town goes into a local variable rather than the address, and
                        // is used only when no locality component was found.
                        placeType.contains("postal_town") -> city = component.name
                    }
                }
            }
        }
        // Without a locality the postal town stands in for the city
        if (address.locality.isNullOrEmpty()) address.locality = city
        // Only the form changes here; the reference address field keeps its original value.
        showAddress(address)
    }

    override fun onError(status: Status) {
        // A failed or cancelled autocomplete is only logged; the form keeps its current values.
        myLog("ErrorPlaces", status.toString())
    }

    /** An edit enables the save button, as ProfileActivity's does. */
    private fun changeSaveEnableBtn() {
        binding.btnSaveAddress.enableButton()
    }

    override fun enableSaveButton() {
        binding.btnSaveAddress.enableButton()
    }

    override fun showInvalidRegion() {
        getString(R.string.invalid_region)
            .let { binding.region.text.showError(it) }
    }

    override fun showInvalidCountry() {
        getString(R.string.invalid_country)
            .let { binding.country.text.showError(it) }
    }

    override val router: AddressListener by lifecycleScope.inject<AddressListener> { parametersOf(this) }

    override val dialog: DialogManager by inject<DialogManager> { parametersOf(this) }

    override val biometricsController: FingerprintDialogManager by inject<FingerprintDialogManager>(parameters = {
        parametersOf(this)
    })
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        // Any focus change on the street field enables save.
        changeSaveEnableBtn()
    }

    /**
     * Returning false leaves the key event unconsumed, so the field's normal handling still runs.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        changeSaveEnableBtn()

        return false
    }

    override fun onBackPressed() {
        val isProfileUpdated = if (address == null) {
            // With no reference address, the form is compared against an address whose fields are
            // all blank, so a form that was never filled in counts as unchanged.
            Address.verifyAddressChanges(emptyAddress(), readAddressFromForm())
        } else {
            Address.verifyAddressChanges(address, readAddressFromForm())
        }

        if (isProfileUpdated) {
            // OK keeps the user on the screen and cancel leaves it, as the button texts show.
            presenter.showDialog(
                title = getString(R.string.dialog_profile_exit_without_changes_title),
                description = getString(R.string.dialog_profile_exit_without_changes_description),
                okButtonText = getString(R.string.dialog_profile_exit_without_changes_stay),
                cancelButtonText = getString(R.string.dialog_profile_exit_without_changes_leave),
            )
        } else {
            presenter.onCancel()
        }
    }
    private fun emptyAddress() = Address().apply {
        street = ""
        locality = ""
        postalCode = ""
        region = ""
        country = ""
    }

    companion object {
        /**
         * Request code matched in onActivityResult so that only autocomplete results are handled
         * there.
         */
        private const val AUTOCOMPLETE_REQUEST = 100
    }
}
