/*
 * Integer preference whose value is persisted through DialogPreference: the initial value comes
 * from storage or the XML default, and setSelectedValue keeps the field and the stored int in
 * step.
 */
package com.obderex.mobile.obderex_android_app.ui.components

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.NumberPicker
import androidx.preference.DialogPreference
import androidx.preference.PreferenceViewHolder

internal class NumberPickerPreference(context: Context?, attrs: AttributeSet?) :
    DialogPreference(context, attrs) {
    private var value = 0
    private var picker: NumberPicker? = null


    fun setSelectedValue(current: Int) {
        value = current
        persistInt(value)
    }

    override fun onBindViewHolder(view: PreferenceViewHolder) {
        super.onBindViewHolder(view)
        picker?.apply {
            minValue = 0
            maxValue = 100
            wrapSelectorWheel = true
            value = this@NumberPickerPreference.value
        }
    }

    override fun onGetDefaultValue(a: TypedArray, index: Int): Any {
        return a.getInt(index, 0)
    }

    @Deprecated("DialogPreference's two-argument form")
    override fun onSetInitialValue(restorePersistedValue: Boolean, defaultValue: Any?) {
        // Without restore the default comes from onGetDefaultValue, which gives 0 when the
        // attribute is undefined; a null default makes the !! below throw.
        val value = if (restorePersistedValue) getPersistedInt(0) else (defaultValue as Int?)
        setSelectedValue(value!!)
    }
}
