/*
 * Wraps a single nullable token string, which stays null until set.
 */
package com.obderex.mobile.domain.models

data class Token(var token: String? = null)
