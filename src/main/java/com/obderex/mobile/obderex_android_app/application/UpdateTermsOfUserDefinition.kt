package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.data.repository.UserRepository
import com.obderex.mobile.usecases.UpdateTermsOfUser

/**
 * Uses UserRepository, the same class IsActivatedUser is built from. Parameters are ignored.
 */
internal object UpdateTermsOfUserDefinition : Function2<j.b.b.l.a, j.b.b.i.a, UpdateTermsOfUser> {
    override fun invoke(scope: j.b.b.l.a, it: j.b.b.i.a) = UpdateTermsOfUser(scope.g(UserRepository::class, null, null) as UserRepository)
}
