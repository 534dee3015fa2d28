/*
 * Field type and value pair with a verified flag that starts false.
 */
package com.obderex.mobile.domain.models

class Pin{

    var fieldType: String? = null
    var fieldValue: String? = null
    var isVerified: Boolean = false

}
