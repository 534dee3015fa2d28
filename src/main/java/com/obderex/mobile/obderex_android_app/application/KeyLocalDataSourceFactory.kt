/*
 * Supplies KeyLocalDataSource as a new MyKeyGenerator on each call, taking nothing from the scope
 * and ignoring params.
 */
package com.obderex.mobile.obderex_android_app.application

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.obderex.mobile.obderex_android_sdk.clean.MyKeyGenerator
import com.obderex.mobile.data.source.KeyLocalDataSource

internal object KeyLocalDataSourceFactory : Function2<Scope, DefinitionParameters, KeyLocalDataSource> {
	override fun invoke(scope: Scope, params: DefinitionParameters): KeyLocalDataSource = MyKeyGenerator()
}
