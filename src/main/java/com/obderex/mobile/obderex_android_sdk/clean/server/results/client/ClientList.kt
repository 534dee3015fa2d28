/*
 * Wraps the clients JSON array as Client objects; the empty list stays in place when the key is
 * absent.
 */
package com.obderex.mobile.obderex_android_sdk.clean.server.results.client

import com.google.gson.annotations.SerializedName

class ClientList {
    @SerializedName("clients")
    var clients: List<Client> = ArrayList()
}
