package com.obderex.mobile.obderex_android_app.application

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import d.a.a.a.f.link.FirebaseLinkResolver

// The Firebase dynamic-link resolver takes nothing from the scope.
internal object BaseDependencyFactory : Function2<Scope, DefinitionParameters, FirebaseLinkResolver> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FirebaseLinkResolver = FirebaseLinkResolver()
}
