package com.obderex.mobile.domain.models

/**
 * Only OS is preset; the other members start null until assigned.
 */
class TerminalToken {
    // operating system code, "ADR" for Android
    val OS = "ADR"
    // push notification token
    var pnsToken: String? = null
    // bioApp id
    var bioAppId: String? = null
    var key: TerminalKey? = null

}
