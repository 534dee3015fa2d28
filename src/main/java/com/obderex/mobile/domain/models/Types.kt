/*
 * String constants naming request kinds; @JvmField exposes each one to Java as a plain static
 * field.
 */
package com.obderex.mobile.domain.models

object Types {
    @JvmField val TYPE_LINKDEVICE = "LINK_REQUEST"
    @JvmField val TYPE_MOBILELINKDEVICE = "MOBILE_LINK_REQUEST"
    @JvmField val TYPE_GETOPERATION = "GET_OPERATION"
    @JvmField val TYPE_VERIFY = "VERIFY_FINGER"
}
