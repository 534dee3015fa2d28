/*
 * Holds one email address of a user, with default and verified flags.
 */
package com.obderex.mobile.domain.models

import java.io.Serializable

data class Email(val id:Int = 0, val email:String, var isDefault:Boolean = false, var isVerified:Boolean=false):AbstractResponse(),
    Serializable
