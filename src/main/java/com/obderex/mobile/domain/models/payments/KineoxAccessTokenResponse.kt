/*
 * Adds one token, empty by default but nullable, to AbstractResponse.
 */
package com.obderex.mobile.domain.models.payments

import com.obderex.mobile.domain.models.AbstractResponse

class KineoxAccessTokenResponse (var token:String?=""):AbstractResponse()
