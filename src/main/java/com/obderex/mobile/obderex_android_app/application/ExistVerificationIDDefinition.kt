package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.data.repository.SecureStorageRepository
import com.obderex.mobile.usecases.ExistVerificationID

/**
 * Builds ExistVerificationID from SecureStorageRepository. The second parameter is ignored, so no
 * definition parameters are needed.
 */
internal object ExistVerificationIDDefinition : Function2<j.b.b.l.a, j.b.b.i.a, ExistVerificationID> {
    override fun invoke(scope: j.b.b.l.a, it: j.b.b.i.a) = ExistVerificationID(scope.g(SecureStorageRepository::class, null, null) as SecureStorageRepository)
}
