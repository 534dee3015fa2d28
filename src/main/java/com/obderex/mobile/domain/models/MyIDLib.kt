/*
 * Data model for one identity document entry, holding its country, document type, provider and
 * attached multimedia files.
 */
package com.obderex.mobile.domain.models

import com.obderex.mobile.obderex_android_sdk.clean.server.results.documents.Provider

data class MyIDLib (
    var country: String? = "",
    var documentType: String = "",
    var provider: Provider = Provider()
) : com.obderex.mobile.domain.models.AbstractResponse() {
    /**
     * These properties are declared in the body, so data-class equals, hashCode, copy and toString
     * ignore them.
     */
    var id: String? = ""
    var multimediaFiles: MutableList<Multimedia> = mutableListOf()
    var status: String? = ""
    var visible: Boolean? = true
}
