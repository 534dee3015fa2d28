/*
 * Runs the contact-details step of enrollment, where the user enters an email address and a phone
 * number with a country code, accepts the terms, and enters first and last name when creating an
 * account. onViewCreated reads the mode from the hosting EnrollmentActivity, sets up the country
 * picker and an email watcher that strips spaces, then calls updateUi. updateUi relabels the form
 * for the current mode, shows or hides the name fields and wires the click and focus listeners.
 * Each field is validated when it loses focus, and all are validated again in validateAndSubmit,
 * which passes the texts to the presenter and then asks Firebase for a push token.
 * isRegistrationMode and refreshPending are shared by updateUi, toggleMode and validateAndSubmit,
 * and they decide whether a redraw empties the fields.
 */
package app.enrollment.emailphone

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.ui.activities.enrollment.EnrollmentActivity
import com.obderex.mobile.obderex_android_app.ui.util.helpers.createUnderlinedSpan
import com.obderex.mobile.obderex_android_app.ui.util.helpers.setSafeOnClickListener
import com.google.firebase.messaging.FirebaseMessaging
import com.hbb20.CountryCodePicker
import com.obderex.mobile.obderex_android_app.base.activities.BasePresenterActivity
import app.mvp.enrollment.steps.ControllerActions
import app.mvp.enrollment.steps.PasswordPresenterView
import app.mvp.enrollment.steps.PasswordScreenView
import app.mvp.fragment.BaseMvpFragment
import d.a.a.a.f.auth.BiometricAvailabilityChecker
import app.ui.binding.FragmentEnterEmailPhoneBinding
import app.ui.dialogs.DialogManager
import org.koin.android.scope.currentScope
import org.koin.core.parameter.parametersOf

/**
 * Overrides updateUi, onBackPressed, toggleMode, focusPhone and clearFocusListeners from its
 * supertypes, and receives country changes from the picker through onCountrySelected.
 */
class EnrollmentEmailPhoneFragment :
    BaseMvpFragment<PasswordPresenterView>(),
    PasswordPresenterView,
    CountryCodePicker.OnCountryChangeListener {

    /**
     * True when the activity reports an activated user; in that mode the name fields are hidden
     * and skipped by validateAndSubmit. toggleMode flips it.
     */
    private var isRegistrationMode: Boolean = false
    override val presenter: PasswordScreenView by currentScope.inject()
    /**
     * The navigator and the network-error dialog are built with the hosting activity as their
     * parameter, while repository below receives this fragment.
     */
    override val navigator: ControllerActions by currentScope.inject { parametersOf(activity) }

    override val networkChecker: DialogManager by currentScope.inject { parametersOf(activity) }

    private val repository: BiometricAvailabilityChecker by currentScope.inject { parametersOf(this) }

    /**
     * toggleMode sets this before redrawing, so email, phone and terms survive the redraw. Nothing
     * in updateUi resets it, so later redraws also keep the fields until validateAndSubmit clears
     * the flag.
     */
    private var refreshPending: Boolean = false
    /**
     * Assigned in onCreateView; reading it earlier, including through getBinding, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentEnterEmailPhoneBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without the container; the fragment manager attaches the returned root itself.
        binding = FragmentEnterEmailPhoneBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Checks the field only when it loses focus. On success it shows the success icon in the error
     * slot with empty text, which marks the field as valid; on failure this listener changes
     * nothing.
     */
    private fun setupFirstNameFocusListener() {
        val context = activity as Context
        binding.firstName.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                val isValid =
                    com.obderex.mobile.obderex_android_app.ui.util.validation.InputValidator
                        .validateFirstName(
                            context,
                            binding.firstName,
                        )
                if (isValid) {
                    val icon = context.getDrawable(R.drawable.ic_enrollment_success)?.apply {
                        // setError with a drawable needs the bounds already set, otherwise the
                        // icon is not drawn at its size.
                        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                    }
                    binding.firstName.setError("", icon)
                }
            }
        }
    }

    /**
     * Same focus-loss pattern as the first-name listener, applied to lastName.
     */
    private fun setupLastNameFocusListener() {
        val context = activity as Context
        binding.lastName.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                val isValid =
                    com.obderex.mobile.obderex_android_app.ui.util.validation.InputValidator
                        .validateLastName(
                            context,
                            binding.lastName,
                        )
                if (isValid) {
                    val icon = context.getDrawable(R.drawable.ic_enrollment_success)?.apply {
                        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                    }
                    binding.lastName.setError("", icon)
                }
            }
        }
    }

    /**
     * Same focus-loss pattern, applied to email through validateEmail.
     */
    private fun setupEmailFocusListener() {
        val context = activity as Context
        binding.email.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                val isValid =
                    com.obderex.mobile.obderex_android_app.ui.util.validation.InputValidator.validateEmail(
                        context,
                        binding.email,
                    )
                if (isValid) {
                    val icon = context.getDrawable(R.drawable.ic_enrollment_success)?.apply {
                        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                    }
                    binding.email.setError("", icon)
                }
            }
        }
    }

    /**
     * Also wires keyboard submission, because the phone is the last field of the form.
     */
    private fun setupPhoneListeners() {
        binding.phone.setOnEditorActionListener { _, actionId, event ->
            if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN || actionId == EditorInfo.IME_ACTION_DONE) {
                validateAndSubmit()
            }
            false
        }

        binding.phone.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            val context = activity as Context
            // For example, a picker set to code 34 gives "34" here and a name code such as "ES"
            // below. Both are read on every focus change but used only on loss.
            val phoneCode = binding.ccp.selectedCountryCodeAsInt.toString()
            val phoneCodeWithCountry = binding.ccp.selectedCountryNameCode

            if (!hasFocus) {
                val isValid =
                    com.obderex.mobile.obderex_android_app.ui.util.validation.InputValidator.validatePhone(
                        context,
                        binding.phone,
                        phoneCode,
                        phoneCodeWithCountry,
                    )
                if (isValid) {
                    val icon = context.getDrawable(R.drawable.ic_enrollment_success)?.apply {
                        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                    }
                    binding.phone.setError("", icon)
                }
            }
        }
    }

    /**
     * All validators run into separate values before they are combined. This way every field shows
     * its own result at once, instead of stopping at the first failure. Called from the validate
     * button and from the phone field's editor action.
     */
    fun validateAndSubmit() {
        refreshPending = false
        val phoneCode = binding.ccp.selectedCountryCodeAsInt.toString()
        val phoneCodeWithCountry = binding.ccp.selectedCountryNameCode
        // Throws ClassCastException if the fragment is hosted by any activity other than
        // EnrollmentActivity.
        val context = activity as EnrollmentActivity
        val isValid1 =
            com.obderex.mobile.obderex_android_app.ui.util.validation.InputValidator.validatePhone(
                context,
                binding.phone,
                phoneCode,
                phoneCodeWithCountry,
            )
        val isValid2 =
            com.obderex.mobile.obderex_android_app.ui.util.validation.InputValidator.validateEmail(
                context,
                binding.email,
            )
        val isValid3 =
            com.obderex.mobile.obderex_android_app.ui.util.validation.InputValidator.validateTerms(
                context,
                binding.cbTermsAndConditions,
                binding.btnTermsAndConditionsSecond,
            )

        // In create mode both names are also required, five checks in all; otherwise only phone,
        // email and terms are checked.
        if (!isRegistrationMode) {
            val isValid0 =
                com.obderex.mobile.obderex_android_app.ui.util.validation.InputValidator
                    .validateFirstName(
                        context,
                        binding.firstName,
                    )
            val isValid5 =
                com.obderex.mobile.obderex_android_app.ui.util.validation.InputValidator
                    .validateLastName(
                        context,
                        binding.lastName,
                    )

            if (isValid0 && isValid5 && isValid2 && isValid1 && isValid3) {
                submitForm()
            } else {
                // Any failed check skips submission and only calls trackEmailEntryShown on the
                // presenter.
                presenter.trackEmailEntryShown()
            }
        } else if (isValid2 && isValid1 && isValid3) {
            submitForm()
        } else {
            presenter.trackEmailEntryShown()
        }
    }

    private fun subscribeToFirebaseToken() {
        // The token arrives after submitContactDetails has already been called; either outcome
        // starts the create or recover.
        FirebaseMessaging.getInstance().token
            .addOnSuccessListener { token ->
                presenter.onTokenReceived(token)
            }
            // Without a push token (no Play services, offline) the sign-up still goes on: the
            // token is not sent (CreateOrRecoverUser sends its own), and the form would otherwise
            // do nothing at all.
            .addOnFailureListener { presenter.onTokenReceived("") }
    }

    /**
     * Runs 100 ms later so the focus change that triggered it can settle. The activity?. guards
     * make it do nothing if the fragment was detached meanwhile.
     */
    private fun hideKeyboard() {
        Handler().postDelayed({
            val imm =
                activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            val view: IBinder? = activity?.currentFocus?.windowToken

            imm?.hideSoftInputFromWindow(view, 0)
            activity?.currentFocus?.clearFocus()

            // Inhabilita el auto focus
            activity?.window
                ?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        }, 100)
    }

    private fun submitForm() {
        // The country code is passed with its plus sign (for example "+34"), separately from the
        // phone text. In sign-in mode the hidden name fields still supply their current text.
        presenter.submitContactDetails(
            binding.email.text.toString(),
            binding.ccp.selectedCountryCodeWithPlus,
            binding.phone.text.toString(),
            binding.firstName.text.toString(),
            binding.lastName.text.toString(),
        )
        subscribeToFirebaseToken()
    }

    fun getBinding() = binding

    /**
     * Draws the form for the current mode. It also hands the locale string and the mode to the
     * presenter, then starts a fade-in from alpha 0.
     */
    override fun updateUi() {
        presenter.setLocaleAndRecovery(getString(R.string.locale), isRegistrationMode)
        binding.layoutLogin.alpha = 0f

        val txtStep = (activity as EnrollmentActivity).binding.textTitleProgress.text
        val verifyPhoneTxt = getString(R.string.verify_phone_text)
        val verifyEmailTxt = getString(R.string.verify_email_text)
        if (isRegistrationMode) {
            // The step title is replaced only when it is not already one of the verification
            // titles, so redrawing during phone or email verification keeps that title.
            if (txtStep != verifyPhoneTxt && txtStep != verifyEmailTxt) {
                (activity as EnrollmentActivity).binding.textTitleProgress.text = getString(
                    R.string.join_obderex_recover,
                )
            }
            // The name row collapses entirely, while the surname row keeps its space in the
            // layout.
            binding.clName.visibility = View.GONE
            binding.clSurname.visibility = View.INVISIBLE
            binding.titleInputEmailAndPhone.visibility = View.VISIBLE
            binding.textGoToLogin.text = getString(R.string.text_go_to_register_first)
            binding.btnGoToLogin.text =
                getString(R.string.text_go_to_register_underline).createUnderlinedSpan()
            binding.textGoToLoginFinal.text = getString(R.string.text_go_to_register_final)
            binding.btnValidateData.text = getString(R.string.verify_button_sign_in)
        } else {
            if (txtStep != verifyPhoneTxt && txtStep != verifyEmailTxt) {
                (activity as EnrollmentActivity).binding.textTitleProgress.text = getString(
                    R.string.join_obderex_create,
                )
            }
            binding.clName.visibility = View.VISIBLE
            // Create mode always empties both names, clears their errors and attaches new focus
            // listeners, whatever refreshPending is.
            binding.firstName.setText("")
            binding.firstName.error = null
            setupFirstNameFocusListener()
            binding.titleInputEmailAndPhone.visibility = View.GONE
            binding.clSurname.visibility = View.VISIBLE
            binding.lastName.setText("")
            binding.lastName.error = null
            setupLastNameFocusListener()
            binding.textGoToLogin.text = getString(R.string.text_go_to_login_fist)
            binding.btnGoToLogin.text =
                getString(R.string.text_go_to_login_underline).createUnderlinedSpan()
            binding.textGoToLoginFinal.text = getString(R.string.text_go_to_login_final)
            binding.btnValidateData.text = getString(R.string.verify_button)
        }
        hideKeyboard()

        // On a plain redraw the email, phone and terms are emptied and their listeners assigned
        // again; after toggleMode they keep what was typed.
        if (!refreshPending) {
            refreshPending = false
            binding.email.setText("")
            binding.email.error = null
            setupEmailFocusListener()

            binding.phone.setText("")
            binding.phone.error = null
            setupPhoneListeners()

            binding.cbTermsAndConditions.isChecked = false
        }

        // Fades the form to full opacity over 600 ms after it was set to 0 above.
        binding.layoutLogin
            .animate()
            .alpha(1f)
            .setDuration(600)

        // Checking the terms box removes any error shown on the terms link.
        binding.cbTermsAndConditions.setSafeOnClickListener {
            if (binding.cbTermsAndConditions.isChecked) {
                binding.btnTermsAndConditionsSecond.error = null
            }
        }
        binding.btnValidateData.setSafeOnClickListener { validateAndSubmit() }
        binding.btnTermsAndConditionsSecond.setSafeOnClickListener {
            // isAvailable == true treats null like false. Only a true result opens the account
            // screen; anything else shows the network error dialog.
            repository.checkAvailability().subscribe { isAvailable ->
                if (isAvailable == true) navigator.showCreateAccount() else networkChecker.showNetworkError()
            }
        }
        binding.btnGoToLogin.setSafeOnClickListener {
            toggleMode()
        }
    }

    /** The pager's refresh of its pages (SignInPagerAdapter.getItemPosition): the form is drawn again. */
    override fun onBackPressed() {
        // Redraws only while the view exists, because updateUi reads binding and the activity's
        // views.
        if (view != null) updateUi()
    }

    /**
     * Switches between create and sign-in. Setting refreshPending first keeps the entered email
     * and phone across the redraw.
     */
    override fun toggleMode() {
        isRegistrationMode = !isRegistrationMode
        refreshPending = true
        updateUi()
    }

    /**
     * Focus is requested now and again inside showKeyboard after its delay.
     */
    override fun focusPhone() {
        binding.phone.requestFocus()
        showKeyboard()
    }

    /**
     * Detaches the focus-loss validation from all four fields; the phone's editor action stays
     * attached.
     */
    override fun clearFocusListeners() {
        binding.firstName.setOnFocusChangeListener(null)
        binding.lastName.setOnFocusChangeListener(null)
        binding.email.setOnFocusChangeListener(null)
        binding.phone.setOnFocusChangeListener(null)
    }

    /**
     * Runs after 100 ms and requires the fragment to still be attached: activity as Context throws
     * on null, and so does imm!! if there is no input service.
     */
    private fun showKeyboard() {
        Handler().postDelayed({
            val context = activity as Context
            binding.phone.requestFocus()
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm!!.showSoftInput(binding.phone, InputMethodManager.SHOW_IMPLICIT)
        }, 100)
    }

    /**
     * The picker reads the number from the phone field. It detects the default country from
     * locale, then network, then SIM, and lists preferred countries from a string resource.
     */
    private fun setupCountryPicker() {
        binding.ccp.registerCarrierNumberEditText(binding.phone)
        binding.ccp.setAutoDetectedCountry(true)
        binding.ccp.setCountryAutoDetectionPref(CountryCodePicker.AutoDetectionPref.LOCALE_NETWORK_SIM)
        binding.ccp.setCountryPreference(getString(R.string.country_preferences))
        binding.ccp.setNumberAutoFormattingEnabled(false) // obfuscated as I(false); the phone is sent as typed (digits)
        setCountryLocale()

        // This fragment is registered as the country listener, but its callback is empty.
        binding.ccp.setOnCountryChangeListener(this)
    }

    /**
     * A country change triggers no validation here; the phone is checked against the new code on
     * its next focus loss or on submit.
     */
    override fun onCountrySelected() {
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The starting mode comes from the activity, and the presenter receives the same value for
        // tracking.
        isRegistrationMode = (activity as EnrollmentActivity).isActivatedUser()
        (activity as BasePresenterActivity<*>).getBioApp()
        presenter.trackPrivacyChoice(isRegistrationMode)

        binding.btnTermsAndConditionsSecond.text =
            getString(R.string.terms_and_conditions_title).createUnderlinedSpan()
        setupCountryPicker()
        // Strips spaces and keeps the cursor next to the same character. For "a b@c" with the
        // cursor at 3, one space lies before it, so the cursor moves to 2 in "ab@c". The setText
        // call fires this watcher again, but the text now has no spaces, so it stops there.
        addTextWatcher(binding.email) { it ->
            if (it.isNotEmpty() && it.contains(" ")) {
                val start = binding.email.selectionStart.coerceAtLeast(0)
                val cursor = start - it.take(start).count { c -> c == ' ' }
                binding.email.setText(it.replace(" ", ""))
                // coerceIn keeps the selection inside the new, shorter text.
                binding.email.setSelection(cursor.coerceIn(0, binding.email.length()))
            }
        }
        updateUi()
    }

    private fun setCountryLocale() {
        // Maps the app's locale string to the picker language; any value other than "es" or "nl"
        // falls back to English.
        val language =
            when (getString(R.string.locale)) {
                "es" -> CountryCodePicker.Language.SPANISH
                "nl" -> CountryCodePicker.Language.DUTCH
                else -> CountryCodePicker.Language.ENGLISH
            }
        binding.ccp.changeDefaultLanguage(language)
    }

    private fun addTextWatcher(
        text: EditText,
        onTextChanged: (String) -> Unit,
    ) {
        // Only afterTextChanged forwards anything, and it passes the whole current text, not the
        // changed range.
        text.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                onTextChanged.invoke(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    companion object {
        /**
         * Takes no arguments; the fragment gets its state from the hosting activity in
         * onViewCreated.
         */
        fun create(): EnrollmentEmailPhoneFragment = EnrollmentEmailPhoneFragment()
    }
}
