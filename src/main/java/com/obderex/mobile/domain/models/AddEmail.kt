package com.obderex.mobile.domain.models

import java.io.Serializable

/**
 * Response that holds one email address and inherits the error field from AbstractResponse.
 */
data class AddEmail(val email: String) : AbstractResponse(), Serializable
