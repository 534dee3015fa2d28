/*
 * Document code and type as an AbstractResponse, both null by default.
 */
package com.obderex.mobile.domain.models

data class Document(
    var code: String? = null,
    var type: String? = null
) : AbstractResponse()
