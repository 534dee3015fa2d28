/*
 * Asks for legal text in a locale; the id defaults to "1".
 */
package com.obderex.mobile.domain.models

data class LegalTextRequest(
    val id:String = "1",
    val locale:String
): AbstractResponse()
