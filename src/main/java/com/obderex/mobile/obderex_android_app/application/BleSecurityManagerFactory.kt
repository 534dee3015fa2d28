package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.obderex_android_sdk.utils.security.BleSecurityManager
import com.obderex.mobile.data.repository.BleRepository

internal object BleSecurityManagerFactory : Function2<j.b.b.l.a, j.b.b.i.a, BleSecurityManager> {

    /**
     * Builds a new BleSecurityManager over the BleRepository taken from scope; parameters plays no
     * part.
     */
    override fun invoke(scope: j.b.b.l.a, parameters: j.b.b.i.a): BleSecurityManager {
        return BleSecurityManager(scope.g<BleRepository>(BleRepository::class, null, null))
    }
}
