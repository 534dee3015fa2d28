package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.data.repository.SecureStorageRepository
import com.obderex.mobile.usecases.ExistBioAppId

/**
 * Uses the same SecureStorageRepository class as ExistVerificationIDDefinition. The parameters
 * argument is unused.
 */
internal object ExistBioAppIdDefinition : Function2<j.b.b.l.a, j.b.b.i.a, ExistBioAppId> {
    override fun invoke(scope: j.b.b.l.a, it: j.b.b.i.a) = ExistBioAppId(scope.g(SecureStorageRepository::class, null, null) as SecureStorageRepository)
}
