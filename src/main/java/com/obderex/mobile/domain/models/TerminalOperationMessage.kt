/*
 * Carries a titled, typed message with content, locale, notification text and a string-to-string
 * field map, all null until set.
 */
package com.obderex.mobile.domain.models

import java.util.HashMap

class TerminalOperationMessage : AbstractResponse() {
    var fields: HashMap<String, String>? = null
    var title: String? = null
    var type: String? = null
    var locale: String? = null
    var content: String? = null
    var notificationMessage: String? = null

}
