package com.obderex.mobile.domain.models

/**
 * Objeto que representa un país de un tipo de documento
 */
class DocumentCountry(
    var isoCode: String? = null,
    var name: String? = null
) : AbstractResponse()
