/*
 * Tracks a verification by uuid, its list of pins, and whether it is finished.
 */
package com.obderex.mobile.domain.models

class PinVerification{
    var uuid: String? = null
    var isFinished: Boolean = false
    var pins: MutableList<Pin> = mutableListOf()
}
