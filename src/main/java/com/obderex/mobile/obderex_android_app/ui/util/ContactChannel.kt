/*
 * Enumerates two contact channels: email and SMS.
 */
package com.obderex.mobile.obderex_android_app.ui.util

enum class ContactChannel {
    EMAIL,
    SMS
}
