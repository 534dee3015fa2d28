package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.data.repository.UserRepository
import com.obderex.mobile.usecases.IsActivatedUser

/**
 * Builds IsActivatedUser from UserRepository. A value for that class that is not a UserRepository
 * throws ClassCastException.
 */
internal object IsActivatedUserDefinition : Function2<j.b.b.l.a, j.b.b.i.a, IsActivatedUser> {
    override fun invoke(scope: j.b.b.l.a, it: j.b.b.i.a) = IsActivatedUser(scope.g(UserRepository::class, null, null) as UserRepository)
}
