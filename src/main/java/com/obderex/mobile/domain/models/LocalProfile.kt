/*
 * Profile summary whose three strings may be null but whose percentage may not.
 */
package com.obderex.mobile.domain.models

data class LocalProfile(
        val name: String?,
        val email :String?,
        val image: String?,
        val percentage: Int)
