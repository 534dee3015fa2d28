package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.obderex_android_sdk.clean.MyKeyGenerator
import com.obderex.mobile.data.source.KeyLocalDataSource

/**
 * MyKeyGenerator takes nothing from the scope, so it depends on no other definition.
 */
internal object KeyLocalDataSourceFactory : Function2<j.b.b.l.a, j.b.b.i.a, KeyLocalDataSource> {
	override fun invoke(scope: j.b.b.l.a, params: j.b.b.i.a): KeyLocalDataSource = MyKeyGenerator()
}
