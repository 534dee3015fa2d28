/*
 * Pairs a validity flag with document fields, defaulting to invalid with no fields.
 */
package com.obderex.mobile.domain.models

data class NotifyErrorsDocumentData (
    var valid: Boolean = false,
    var fields: MyProviderDataDocument? = null
):com.obderex.mobile.domain.models.AbstractResponse()
