/*
 * Holds one home tile: a title, a local image and its tap action.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.dashboard.ui.home

import android.graphics.drawable.Drawable

data class HomeItem(
        val title: String,
        val image: Drawable,
        val click: () -> Unit
)
