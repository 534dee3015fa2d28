package com.obderex.mobile.domain.models

/**
 * Objeto que agrupa los documentos de un país
 */
class DocumentByCountry(
    var country: DocumentCountry? = null,
    var documents: List<Document>? = null
) : AbstractResponse()
