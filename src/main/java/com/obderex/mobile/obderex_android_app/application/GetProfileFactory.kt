package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.data.repository.SecureStorageRepository
import com.obderex.mobile.usecases.GetProfile

internal object GetProfileFactory : Function2<j.b.b.l.a, j.b.b.i.a, GetProfile> {

    /**
     * Depends on SecureStorageRepository, not shared preferences; parameters is ignored and each
     * call builds anew.
     */
    override fun invoke(scope: j.b.b.l.a, parameters: j.b.b.i.a): GetProfile {
        return GetProfile(scope.g<SecureStorageRepository>(SecureStorageRepository::class, null, null))
    }
}
