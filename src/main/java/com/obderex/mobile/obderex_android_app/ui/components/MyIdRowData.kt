/*
 * Row view that inflates its layout into itself and fills a title, a data text and the checkbox's
 * visibility from XML attributes; afterwards the properties read and write those child views
 * directly.
 */
package com.obderex.mobile.obderex_android_app.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.constants.ResourceArrays
import app.ui.binding.ItemMyIdsBinding

/**
 * A row component that displays a title and a data text, with an optional checkbox.
 */
internal class MyIdRowData: LinearLayout {
    /**
     * Initialised before either constructor body runs, so applyAttributes can already use the
     * views.
     */
    private val binding = ItemMyIdsBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        applyAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        applyAttributes(attrs);
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, ResourceArrays.attrIds, 0, 0)
            // Indices are positions in ResourceArrays.attrIds: 2 is the title, 1 the data text, 0
            // the checkbox flag; absent strings give null and an absent flag hides the checkbox.
            textTitle = typedArray.getString(2)
            textData = typedArray.getString(1)
            setCheckboxVisible(typedArray.getBoolean(0,false))
            typedArray.recycle()
        }
    }

    fun setCheckboxVisible(isVisible: Boolean) {
        if (isVisible) {
            binding.checkbox.visibility = View.VISIBLE
        } else {
            binding.checkbox.visibility = View.GONE
        }
    }

    var checked: Boolean
    get() = binding.checkbox.isChecked
    set(checked) {binding.checkbox.isChecked = checked}

    /**
     * Setting null shows empty text, so the getter then returns an empty string, not null.
     */
    var textData: String?
        get() = binding.textData.text.toString()
        set(value) { binding.textData.text = value }

    var textTitle: String?
        get() = binding.textTitle.text.toString()
        set(value) { binding.textTitle.text = value }
}
