/*
 * Holds one client id and is Serializable, so it can be passed wherever Java serialization is
 * required.
 */
package com.obderex.mobile.obderex_android_app.data.models.uiModels

import java.io.Serializable

data class ClientAccess(val clientId: String): Serializable
