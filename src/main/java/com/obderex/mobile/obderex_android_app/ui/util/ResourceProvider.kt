/*
 * Resolves drawables and strings by resource id through the Application context, so holders need
 * no Activity; getDrawable may return null.
 */
package com.obderex.mobile.obderex_android_app.ui.util

import android.app.Application
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

class ResourceProvider(private val context: Application) {
    fun getDrawable(@DrawableRes id: Int): Drawable? {
        return ContextCompat.getDrawable(context, id)
    }

    fun getString(idString: Int): String {
        return context.getString(idString)
    }
}
