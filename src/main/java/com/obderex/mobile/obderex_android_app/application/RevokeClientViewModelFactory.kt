/*
 * Builds a MyPlaceDetailViewModel from three dependencies resolved by type from the given Koin
 * scope; params go unused.
 */
package com.obderex.mobile.obderex_android_app.application

import app.myplaces.viewmodel.MyPlaceDetailViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RevokeClientViewModelFactory {

    operator fun invoke(scope: Scope, params: DefinitionParameters): MyPlaceDetailViewModel = MyPlaceDetailViewModel(scope.get(), scope.get(), scope.get())
}
