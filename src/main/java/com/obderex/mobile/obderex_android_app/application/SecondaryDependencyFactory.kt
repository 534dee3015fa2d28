package com.obderex.mobile.obderex_android_app.application

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import d.a.a.a.f.link.FirebaseLinkResolver
import d.a.a.a.f.link.LinkResolver

// LinkResolver answers with the scope's FirebaseLinkResolver, so both keys share one resolver.
internal object SecondaryDependencyFactory : Function2<Scope, DefinitionParameters, LinkResolver> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LinkResolver = scope.get<FirebaseLinkResolver>()
}
