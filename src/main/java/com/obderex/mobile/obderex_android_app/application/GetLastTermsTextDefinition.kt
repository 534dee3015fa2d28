package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.data.repository.LegalsRepository
import com.obderex.mobile.usecases.GetLastTermsText

/**
 * Built from LegalsRepository alone. A non-matching value for that class throws
 * ClassCastException.
 */
internal object GetLastTermsTextDefinition : Function2<j.b.b.l.a, j.b.b.i.a, GetLastTermsText> {
    override fun invoke(scope: j.b.b.l.a, it: j.b.b.i.a) = GetLastTermsText(scope.g(LegalsRepository::class, null, null) as LegalsRepository)
}
