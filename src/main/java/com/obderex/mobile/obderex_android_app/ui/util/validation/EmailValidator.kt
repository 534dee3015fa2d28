package com.obderex.mobile.obderex_android_app.ui.util.validation

import android.content.Context
import android.util.Patterns
import android.widget.EditText
import com.obderex.mobile.obderex_android_app.R

/**
 * The add-email form's check (AddEmailFragment): a well-formed address, else the field says so.
 */
object EmailValidator {
    fun isValid(context: Context, field: EditText): Boolean {
        val valid = Patterns.EMAIL_ADDRESS.matcher(field.text.toString()).matches()
        if (!valid) InputValidator.markInvalid(context, field, R.string.multiemail_email_error)
        return valid
    }
}
