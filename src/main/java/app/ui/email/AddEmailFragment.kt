/*
 * Collects one email address and enables the send button only when the address is well-formed per
 * EmailValidator and not already in the host AddEmailActivity's emailList. onViewCreated sends the
 * click to the host's EmailScreenContract.submitEmail, locks the field for a non-empty preset
 * address, fills it in, and then attaches the editor-action and text-change listeners. Both
 * listeners call validateEmail, which alone decides the field's icon and, through
 * setSendButtonEnabled, the button state. The host activity must be AddEmailActivity,
 * EmailScreenContract and BasePresenterActivity, since the code casts it to each.
 */
package app.ui.email

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.obderex.mobile.obderex_android_app.base.activities.BasePresenterActivity
import app.ui.binding.FragmentAddEmailBinding
import app.ui.profile.email.EmailScreenContract
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.ui.activities.myAccount.emails.AddEmailActivity
import com.obderex.mobile.obderex_android_app.ui.util.helpers.setSafeOnClickListener
import com.obderex.mobile.obderex_android_app.ui.util.helpers.showKeyboard
import com.obderex.mobile.obderex_android_app.ui.util.validation.EmailValidator

class AddEmailFragment(private val email: String?) : Fragment() {
    companion object {
        fun newInstance(email: String?) = AddEmailFragment(email)
    }

    /**
     * Assigned in onCreateView, so validateEmail and setSendButtonEnabled must run only after the
     * view is inflated.
     */
    lateinit var binding: FragmentAddEmailBinding

    /**
     * The duplicate check runs before the format check, so an address already in emailList gets
     * the duplicate error and a disabled button even when it is well-formed; the early return
     * keeps the success branch from replacing that error.
     */
    private fun validateEmail() {
        val emailList = (activity as AddEmailActivity).emailList
        if (emailList.contains(binding.emailInput.text.toString())) {
            val errorIcon = activity?.getDrawable(R.drawable.ic_enrollment_error)
            // setError with a drawable draws it using the bounds already set on it, so the icon is
            // sized here to its intrinsic width and height.
            errorIcon?.setBounds(
                0,
                0,
                errorIcon.intrinsicWidth,
                errorIcon.intrinsicHeight
            )
            binding.emailInput.setError(getString(R.string.multiemail_email_error), errorIcon)
            setSendButtonEnabled(false)
            return
        }
        if (EmailValidator.isValid(
                activity as AddEmailActivity,
                binding.emailInput
            )
        ) {
            val successIcon = activity?.getDrawable(R.drawable.ic_enrollment_success)
            successIcon?.setBounds(
                0,
                0,
                successIcon.intrinsicWidth,
                successIcon.intrinsicHeight
            )
            // An empty message with the success icon puts a positive marker in the field's error
            // slot.
            binding.emailInput.setError("", successIcon)
            setSendButtonEnabled(true)
        } else {
            setSendButtonEnabled(false)
        }
    }

    /**
     * A disabled button is also dimmed to half opacity, so its state can be seen.
     */
    private fun setSendButtonEnabled(enabled: Boolean) {
        if (enabled) {
            binding.btnSendEmail.isEnabled = true
            binding.btnSendEmail.alpha = 1f
        } else {
            binding.btnSendEmail.isEnabled = enabled
            binding.btnSendEmail.alpha = 0.5f
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAddEmailBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnSendEmail.setSafeOnClickListener {
            val email = binding.emailInput.text.toString()
            (activity as EmailScreenContract).submitEmail(email)
        }
        // A non-empty preset address makes the field read-only; a null or empty one leaves it
        // editable.
        email?.let {
            if (it.isNotEmpty()) {
                binding.emailInput.isEnabled = false
            }
        }

        // The button starts disabled until a validation passes.
        setSendButtonEnabled(false)
        (activity as BasePresenterActivity<*>).showKeyboard(binding.emailInput)
        // The text watcher is attached after this call, so the initial text runs
        // validateEmail only when the preset address has locked the field.
        binding.emailInput.setText(email)
        // A locked field receives no edits, so this single call is the only thing that can enable
        // sending for a preset address.
        if (!binding.emailInput.isEnabled) validateEmail()
        binding.emailInput.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            // Validate on the search/done IME action or on an Enter key press
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Because && binds tighter than ||, the Enter key counts only on its key-down
                // event, while the search and done actions count regardless of the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    actionId == EditorInfo.IME_ACTION_DONE ||
                    event?.action == KeyEvent.ACTION_DOWN &&
                    event?.keyCode == KeyEvent.KEYCODE_ENTER
                ) {
                    validateEmail()
                    // Returning false leaves the action unconsumed, so the default editor handling
                    // still runs.
                    return false
                }
                return false
            }
        })
        binding.emailInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            // Runs after every edit, so the button state tracks each keystroke.
            override fun afterTextChanged(p0: Editable?) {
                validateEmail()
            }

        })
    }
}
