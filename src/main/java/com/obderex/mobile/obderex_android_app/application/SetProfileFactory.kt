package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.data.repository.SecureStorageRepository
import com.obderex.mobile.usecases.SetProfile

internal object SetProfileFactory : Function2<j.b.b.l.a, j.b.b.i.a, SetProfile> {

    /**
     * Uses the same repository type as GetProfile; each call builds a new SetProfile, ignoring
     * parameters.
     */
    override fun invoke(scope: j.b.b.l.a, parameters: j.b.b.i.a): SetProfile {
        return SetProfile(scope.g<SecureStorageRepository>(SecureStorageRepository::class, null, null))
    }
}
