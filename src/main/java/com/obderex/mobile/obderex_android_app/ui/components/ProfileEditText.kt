/*
 * Labelled input with an icon that switches between edit and clear roles as focus changes.
 * Construction reads the hint and an editable flag from XML and arms the icon to focus the field
 * and raise the keyboard. Once setFocusChangeListeners is called, gaining focus shows a clear icon
 * that empties the field, and losing focus restores the edit icon and its original action. Callers
 * reach the field through text, setText and setOnTextChanged.
 */
package com.obderex.mobile.obderex_android_app.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import app.constants.ResourceArrays
import app.ui.binding.ProfileEditTextBinding
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.ui.util.helpers.setSafeOnClickListener
import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputEditText

internal class ProfileEditText: LinearLayout {
    private val binding = ProfileEditTextBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Delegates to the three-argument constructor so initView runs once for XML inflation.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?) {
        setHint(attrs)
        setEditable(attrs)

        // Matches the Unfocused state's action, so the icon works before any focus change has
        // happened.
        setSafeOnClickListener(binding.icon) {
            binding.input.requestFocus()
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm!!.showSoftInput(binding.input, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    private fun setEditable(attrs: AttributeSet?) {
        // Index 0 of ResourceArrays.styleIds is the editable flag, default true; false hides the
        // icon and with it both its edit and clear actions.
        val typedArray = context.obtainStyledAttributes(attrs, ResourceArrays.styleIds, 0, 0)
        try {
            val isEditable = typedArray.getBoolean(0, true)
            binding.icon.visibility = if (isEditable) View.VISIBLE else View.GONE
        } finally {
            typedArray.recycle()
        }
    }

    private fun setHint(attrs: AttributeSet?) {
        // Index 1 of the same array is the hint text; a missing value gives a null hint.
        val typedArray = context.obtainStyledAttributes(attrs, ResourceArrays.styleIds, 0, 0)
        try {
            val text = typedArray.getString(1)
            binding.inputLayout.hint = text
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * The given listener is attached to this layout, not to the inner input, whose focus changes
     * instead drive setState and, on gaining focus, changeSaveEnableBtn.
     */
    fun setFocusChangeListeners(onFocusChangeListener: OnFocusChangeListener, changeSaveEnableBtn: () -> Unit) {
        setOnFocusChangeListener(onFocusChangeListener)
        binding.input.onFocusChangeListener = object : OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    setState(State.Focused)
                    changeSaveEnableBtn()
                } else {
                    setState(State.Unfocused)
                }
            }
        }
    }

    val text: TextInputEditText get() = binding.input

    /** [onChanged] runs after each edit of the field. */
    fun setOnTextChanged(context: Context, onChanged: () -> Unit) {
        binding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Fires after every change, including setText calls and the clear icon emptying the
            // field.
            override fun afterTextChanged(s: Editable?) = onChanged()
        })
    }

    sealed class State {
        object Focused : State()
        object Unfocused : State()
    }

    /**
     * Each call sets the icon's drawable and registers the click action for that state.
     */
    fun setState(state: State) {
        when (state) {
            State.Focused -> {
                binding.icon.setImageDrawable(resources.getDrawable(R.drawable.icon_close_blue, context.theme))
                setSafeOnClickListener(binding.icon) {
                    binding.input.setText("")
                }
            }
            State.Unfocused -> {
                binding.icon.setImageDrawable(resources.getDrawable(R.drawable.bioicon_edit_blue, context.theme))
                setSafeOnClickListener(binding.icon) {
                    binding.input.requestFocus()
                    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                    imm!!.showSoftInput(binding.input, InputMethodManager.SHOW_IMPLICIT)
                }
            }
        }
    }

    fun setText(text: String?) {
        binding.input.setText(text)
    }
}
