/*
 * Text input whose two-argument setError branches on the message: null clears the error and every
 * compound drawable, an empty string shows only the end drawable with no error text, and other
 * text uses the standard error display.
 */
package com.obderex.mobile.obderex_android_app.ui.components

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText

internal class EnrollmentEditText(context: Context, attrs: AttributeSet):
    TextInputEditText(context, attrs) {

    override fun setError(err: CharSequence?, drawable: Drawable?) {
        when (err?.toString()) {
            null -> {
                super.setError(null, drawable)
                this.setCompoundDrawables(null, null, null, null)
            }
            "" -> this.setCompoundDrawables(null, null, drawable, null)
            else -> super.setError(err, drawable)
        }
    }

    override fun setError(err: CharSequence?) {
        // Only null has an effect here, routed to the clearing branch above.
        err?: setError(null, null)
    }
}
