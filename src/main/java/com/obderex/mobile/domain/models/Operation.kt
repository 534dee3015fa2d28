/*
 * Describes one operation with its token, client, type, status, result and message, all nullable
 * and null until set.
 */
package com.obderex.mobile.domain.models

class Operation : com.obderex.mobile.domain.models.AbstractResponse() {
    var token: String? = null
    var client: com.obderex.mobile.domain.models.Client? = null
    var id: String? = null
    var type: String? = null
    var status: String? = null
    var result: String? = null
    var bioAppId: String? = null
    var message: com.obderex.mobile.domain.models.TerminalOperationMessage? = null

    /**
     * The char literals are turned into strings before joining, which gives output such as
     * Operation{client=null, id=7, type='VERIFY_FINGER'}.
     */
    override fun toString(): String {
        return "Operation{" +
                "client=" + client +
                ", id=" + id +
                ", type='" + type + '\''.toString() +
                '}'.toString()
    }

    companion object {

        val OPERATION_TYPE_VERIFY_FINGER = "VERIFY_FINGER"
    }
}
