/*
 * Wraps one nullable cookie string; as a plain class, instances compare by identity.
 */
package com.obderex.mobile.domain.models.payments

class KineoxCookie(
        var  cookie:String?=""
)
