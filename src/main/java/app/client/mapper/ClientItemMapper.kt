/*
 * Converts a DiscoverClient into a ClientItem, replacing each null text field with an empty string
 * and passing both click callbacks through unchanged.
 */
package app.client.mapper

import com.obderex.mobile.obderex_android_app.data.models.uiModels.ClientItem
import com.obderex.mobile.domain.models.DiscoverClient

fun DiscoverClient.toClientItem(
    clickUrl: () -> Unit,
    clickPromotion: () -> Unit
) = ClientItem(
    clientDescription ?: "",
    clientId ?: "",
    banner ?: "",
    square ?: "",
    encodedLogo64 ?: "",
    url ?: "",
    clickUrl,
    urlPromotion ?: "",
    clickPromotion
)
