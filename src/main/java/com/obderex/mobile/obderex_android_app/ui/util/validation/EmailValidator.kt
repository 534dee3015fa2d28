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
        // The form's EnrollmentEditText shows only a message given with its icon (setError(CharSequence) ignores one).
        if (!valid) field.setError(context.getString(R.string.multiemail_email_error),
            context.getDrawable(R.drawable.ic_enrollment_error)?.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) })
        return valid
    }
}
