/*
 * Compound input row that inflates its binding into itself and takes its hint from XML attributes.
 * It exposes the text field for reading and writing, and its arrow can be hidden.
 */
package com.obderex.mobile.obderex_android_app.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.constants.ResourceArrays
import app.ui.binding.ProfileLinearArrowBinding
import com.google.android.material.textfield.TextInputEditText

class ProfileLinearArrow : LinearLayout {

    private val binding: ProfileLinearArrowBinding

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Inflate the layout and get the binding object
        binding = ProfileLinearArrowBinding.inflate(LayoutInflater.from(context),this,true)
        setHint(attrs)
    }

    private fun setHint(attrs: AttributeSet?) {
        // The hint is the string at index 1 of the ResourceArrays.ProfileEditText attributes; if
        // that is null, no hint is shown. recycle in finally returns the array even if reading
        // fails.
        val typedArray = context.obtainStyledAttributes(attrs, ResourceArrays.ProfileEditText, 0, 0)
        try {
            binding.inputLayout.hint = typedArray.getString(1)
        } finally {
            typedArray.recycle()
        }
    }

    fun hideArrow(){
        // INVISIBLE keeps the arrow's space, so the row's layout does not shift.
        binding.arrow.visibility = View.INVISIBLE
    }

    val text: TextInputEditText get() = binding.input

    fun setText(value: String?) {
        binding.input.setText(value)
    }
}
