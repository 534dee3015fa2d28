/*
 * Phone number entry with default and verified flags that both start false; only the phone value
 * is required.
 */
package com.obderex.mobile.domain.models

import java.io.Serializable

data class Phone (
    val id: Int = 0,
    val phone: String,
    var isDefault: Boolean = false,
    var isVerified: Boolean = false
): com.obderex.mobile.domain.models.AbstractResponse(),
    Serializable
