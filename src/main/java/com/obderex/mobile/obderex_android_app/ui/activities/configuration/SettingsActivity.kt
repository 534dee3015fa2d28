/*
 * Shows the settings screen. The activity inflates its binding, sets a toolbar whose up button
 * finishes it, and places a preference fragment into the settings container. The fragment loads
 * the preference XML and logs an analytics event when the scanqr switch is turned on. It also
 * opens the terms screen after an internet check succeeds, shows a network error otherwise, and
 * writes a fixed version string into the version summary. The checker and dialog manager come
 * lazily from the activity's Koin lifecycle scope, with the activity as parameter, and the
 * fragment reads them through public getters.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.configuration

import android.os.Bundle
import android.view.MenuItem
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import app.ui.binding.ActivitySettingsBinding
import d.a.a.a.f.auth.BiometricAvailabilityChecker
import app.ui.dialogs.DialogManager
import com.obderex.mobile.obderex_android_app.base.activities.BaseMvpActivity
import app.mvp.login.goToTermOfServicesActivity
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.ui.util.helpers.applyStatusBarColor
import org.koin.android.scope.lifecycleScope
import org.koin.androidx.viewmodel.scope.viewModel
import org.koin.core.parameter.parametersOf

class SettingsActivity : BaseMvpActivity() {

    class SettingsPreferenceFragment : PreferenceFragmentCompat() {
        private val configurationViewModel: ConfigurationViewModel by lifecycleScope.viewModel(this)

        override fun onCreatePreferences(
            savedInstanceState: Bundle?,
            rootKey: String?
        ) {
            setPreferencesFromResource(R.xml.settings_preferences, rootKey)
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            // Both branches return true, so every switch change is saved; only turning it on logs
            // the event.
            findPreference<SwitchPreferenceCompat>("scanqr")?.let { backgroundEnablePreference ->
                backgroundEnablePreference.setOnPreferenceChangeListener { _, newValue ->
                    if (newValue as Boolean) {
                        configurationViewModel.logSettingsEvent()
                        true
                    } else {
                        true
                    }
                }
            }

            findPreference<Preference>("terms")?.let { backgroundEnablePreference ->
                backgroundEnablePreference.setOnPreferenceClickListener {
                    // This cast requires the fragment to be hosted by SettingsActivity; any other
                    // host makes the click throw ClassCastException.
                    val activity = activity as SettingsActivity
                    val networkChecker = activity.networkChecker

                    // Any result other than true, including a null emission, goes to the error
                    // branch.
                    networkChecker.checkAvailability().subscribe { hasInternet ->
                        if (hasInternet == true) {
                            // activity is read again here because the result may arrive after the
                            // fragment has left its activity.
                            this.activity?.let {
                                it.goToTermOfServicesActivity(true, true)
                            }
                        } else {
                            // The fragment may be detached by the time the offline result arrives.
                            // Then activity is null and the error is skipped.
                            val activity = this.activity as? SettingsActivity
                            activity?.analyticsManager?.showNetworkError()
                        }
                    }
                    // Returning false marks the click as not handled, so the preference's default
                    // click handling still runs after this listener.
                    false
                }
            }

            // The summary is the version label followed by a fixed version and build string.
            findPreference<Preference>("version")?.let { backgroundEnablePreference ->
                backgroundEnablePreference.setSummary("${getString(R.string.version)} 5.0.2 (Build 165)")
            }
        }
    }

    /**
     * Resolved on the first read of networkChecker, which happens in the fragment's terms click
     * handler.
     */
    private val networkCheckerLazy: Lazy<BiometricAvailabilityChecker> =
        lifecycleScope.inject(parameters = { parametersOf(this@SettingsActivity) })

    val networkChecker: BiometricAvailabilityChecker
        get() = networkCheckerLazy.value

    private val analyticsLazy: Lazy<DialogManager> =
        lifecycleScope.inject(parameters = { parametersOf(this@SettingsActivity) })

    val analyticsManager: DialogManager
        get() = analyticsLazy.value

    /**
     * Assigned in onCreate before setupToolbar reads it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivitySettingsBinding

    private fun setupToolbar() {
        // setSupportActionBar must run before the supportActionBar calls below, which are
        // null-safe and do nothing without an action bar.
        setSupportActionBar(findViewById(R.id.toolbarConfig))
        val toolbarBinding = binding.toolbarConfig

        val title = toolbarBinding.toolbarTitle

        title.text = getString(R.string.title_activity_settings)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        applyStatusBarColor(this, getColor(R.color.colorPrimary))
        setupToolbar()

        // replace adds a new fragment on every onCreate, including after a configuration change,
        // and swaps out any fragment the system restored.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.settings, SettingsPreferenceFragment())
            .commit()

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * The up arrow finishes the activity rather than navigating to a parent; all other items go to
     * the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> {
            finish()
            true
        }
        else -> {
            super.onOptionsItemSelected(item)
        }
    }
}
