/*
 * Wraps a nullable, mutable list of identity document entries that starts empty.
 */
package com.obderex.mobile.domain.models

class MyIDList : com.obderex.mobile.domain.models.AbstractResponse() {
    var ids: MutableList<MyIDLib>? = mutableListOf()
}
