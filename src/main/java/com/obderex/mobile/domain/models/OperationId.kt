package com.obderex.mobile.domain.models

import java.io.Serializable

/**
 * The id of an operation on its own: what a cancel or a result sends to the server, and what a
 * blocked operation carries so that it can be cancelled.
 */
data class OperationId(var id: String?) : Serializable
