/*
 * Shows a stored device passed in the intent's "device" extra and lets the user rename its alias.
 * Name and address are shown read-only. The alias goes to the presenter's saveDevice, with the
 * "isNew" flag, when the user presses the keyboard's Done key or the Save button. If no device
 * extra is present the activity closes. The presenter can report a failure through
 * showConnectionError, and it is detached in onDestroy.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.myDevices

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.inputmethod.EditorInfo
import com.obderex.mobile.obderex_android_app.base.activities.BasePresenterActivity
import app.device.model.Device
import app.ui.binding.ActivityEditDeviceBinding
import app.ui.devices.DeviceScreenContract
import app.ui.devices.FingerprintScreenContract
import com.obderex.mobile.obderex_android_app.ui.util.helpers.setSafeOnClickListener
import com.google.android.material.snackbar.Snackbar
import org.koin.android.scope.lifecycleScope
import org.koin.core.parameter.parametersOf

/**
 * Implementing FingerprintScreenContract lets the presenter call showConnectionError on this
 * screen.
 */
class EditDeviceActivity: BasePresenterActivity<FingerprintScreenContract>(), FingerprintScreenContract {

    lateinit var binding: ActivityEditDeviceBinding
    /**
     * Read from the "isNew" extra, which falls back to false when absent, and passed unchanged to
     * every saveDevice call.
     */
    private var isNew = false

    private val scope = lifecycleScope
    override val presenter: DeviceScreenContract by scope.inject { parametersOf(this) }

    private fun setupFields() {

        binding.aliasText.text.imeOptions = EditorInfo.IME_ACTION_DONE
        // Only the Done action saves. Returning false leaves the default handling of the editor
        // action in place.
        binding.aliasText.text.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> presenter.saveDevice(binding.aliasText.text.text.toString(), isNew)
            }
            false
        }
        binding.name.text.imeOptions = EditorInfo.IME_ACTION_DONE
        binding.address.text.imeOptions = EditorInfo.IME_ACTION_DONE
        // Name and address are disabled, have no key listener and hide their arrow, so they only
        // display values.
        binding.name.isEnabled = false
        binding.name.text.keyListener = null
        binding.name.hideArrow()
        binding.name.text.isEnabled = false
        binding.address.isEnabled = false
        binding.address.text.keyListener = null
        binding.address.hideArrow()
        binding.address.text.isEnabled = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityEditDeviceBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupFields()
        val extras = intent.extras
        // finish() only schedules closing, so the lines after this block still run when the extra
        // is missing.
        if (extras?.get("device") != null) {
            // The extra must be a Device, or the cast throws.
            val device: Device = extras.get("device") as Device
            binding.aliasText.setText(device.alias)
            binding.name.setText(device.name)
            binding.address.setText(device.address)
            binding.pKey.text = device.pKey
            presenter.setDevice(device)
            isNew = extras.getBoolean("isNew")
        } else finish()
        // Lets long key text scroll inside its view.
        binding.pKey.movementMethod = ScrollingMovementMethod()

        binding.btnSave.setSafeOnClickListener {
            presenter.saveDevice(binding.aliasText.text.text.toString(), isNew)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the presenter after the activity's own teardown.
        presenter.detach()
    }

    override fun showConnectionError() {
        // A short snackbar is shown in containerLayout.
        Snackbar.make(binding.containerLayout, "Connection error", Snackbar.LENGTH_SHORT).show()
    }
}
