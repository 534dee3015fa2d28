package com.obderex.mobile.obderex_android_app.ui.util.validation

import android.content.Context
import android.widget.EditText
import com.obderex.mobile.obderex_android_app.R

object InputValidator {

    // Null or empty input is rejected here.
    fun isLengthBetween2And3(input: String?): Boolean {
        if (input == null || input.isEmpty()) {
            return false
        }
        val length = input.length
        return length in 2..3
    }

    // Null or empty input passes; only a non-empty value is length-checked.
    fun isLengthBetween1And55(input: String?): Boolean {
        if (input == null || input.isEmpty()) {
            return true
        }
        val length = input.length
        return length in 1..55
    }

    fun isLengthBetween2And10(input: String?): Boolean {
        if (input == null || input.isEmpty()) {
            return true
        }
        val length = input.length
        return length in 2..10
    }

    fun isLengthBetween2And55(input: String?): Boolean {
        if (input == null || input.isEmpty()) {
            return true
        }
        val length = input.length
        return length in 2..55
    }

    fun isValidLength2To55Text(input: String?): Boolean {
        if (input.isNullOrEmpty()) return true

        val length = input.length
        return length in 2..55
    }

    /** The profile's name field: 2 to 55 characters, else the field says it is not valid. */
    fun validateName(context: Context, field: EditText): Boolean = validateLength2To55(context, field)

    /** The profile's surname field, checked as the name. */
    fun validateLastName(context: Context, field: EditText): Boolean = validateLength2To55(context, field)

    private fun validateLength2To55(context: Context, field: EditText): Boolean {
        val valid = !field.text.isNullOrBlank() && isValidLength2To55Text(field.text.toString())
        if (!valid) markInvalid(context, field)
        return valid
    }

    // The form's EnrollmentEditText shows only a message given with its icon (setError(CharSequence) ignores one).
    internal fun markInvalid(context: Context, field: EditText, message: Int = R.string.invalid) = field.setError(context.getString(message),
        context.getDrawable(R.drawable.ic_enrollment_error)?.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) })

    // The sign-up form (EnrollmentEmailPhoneFragment): each check marks its own field.

    fun validateFirstName(context: Context, field: EditText): Boolean = validateName(context, field)

    fun validateEmail(context: Context, field: EditText): Boolean = EmailValidator.isValid(context, field)

    /** A number for the chosen country code: digits only, 6 to 15 of them with the code. */
    fun validatePhone(context: Context, field: EditText, phoneCode: String, countryNameCode: String): Boolean {
        val number = field.text.toString()
        val valid = number.isNotBlank() && number.all { it.isDigit() } && (phoneCode + number).length in 6..15
        if (!valid) markInvalid(context, field)
        return valid
    }

    /** The terms must be accepted; their link says so otherwise. */
    fun validateTerms(context: Context, checkBox: android.widget.CheckBox, termsLink: android.widget.TextView): Boolean {
        if (!checkBox.isChecked) termsLink.error = context.getString(R.string.dialog_update_terms_exit_without_check_description)
        return checkBox.isChecked
    }
}
