/*
 * Holds one client's display text, image references and two click callbacks; both lambdas are
 * included in the generated equals, hashCode and copy.
 */
package com.obderex.mobile.obderex_android_app.data.models.uiModels

data class ClientItem(
		var clientDescription: String,
		var clientId: String,
		var banner: String,
		var square: String,
		val encodedLogo64Url: String,
		var urlClick: String,
		val clickUrl:() -> Unit,
		var url_promotion: String,
		val clickPromotion: () -> Unit
)
