/*
 * Describes media by name, hash and hash algorithm, all of them nullable.
 */
package com.obderex.mobile.domain.models

data class Multimedia(
    var hash:String? = "",
    var hashAlgorithm:String? = "",
    var idName:String? = ""
)
