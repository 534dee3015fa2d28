package com.obderex.mobile.obderex_android_app.data.models.uiModels

import com.obderex.mobile.domain.models.LocalProfile

/**
 * The profile card on Home: the locally stored profile and what a tap on it does.
 *
 * GetProfile returns null while no profile has been stored yet; the card then shows an empty
 * profile (no name, so the greeting without a name, and 0 %).
 */
data class ProfileItem(
    private val profile: LocalProfile?,
    val click: () -> Unit
) {
    val localProfile: LocalProfile = profile ?: LocalProfile(null, null, null, 0)
}
