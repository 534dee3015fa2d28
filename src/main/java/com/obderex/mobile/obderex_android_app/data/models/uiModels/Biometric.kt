/*
 * Closed set of biometric UI outcomes: success and error markers, a dialog request with client and
 * optional message, and a library failure wrapping its response.
 */
package com.obderex.mobile.obderex_android_app.data.models.uiModels

import com.obderex.mobile.domain.models.AbstractResponse
import com.obderex.mobile.domain.models.Client

sealed class Biometric{
    object DialogSuccess: Biometric()
    data class ShowDialog(val client: Client, val message: String?): Biometric()
    object BiometricError: Biometric()
    data class LibraryError(val abstractResponse: AbstractResponse): Biometric()
}
