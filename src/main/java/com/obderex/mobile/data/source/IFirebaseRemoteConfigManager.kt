/*
 * Declares two asynchronous calls that return nothing and report a Boolean or a nullable String
 * through ResultCallback.
 */
package com.obderex.mobile.data.source

import com.obderex.mobile.domain.models.ResultCallback

interface IFirebaseRemoteConfigManager {

    fun fech(callback: ResultCallback<Boolean>)

    fun pollCancelFetch(httpsKeys : ResultCallback<String?>)
}
