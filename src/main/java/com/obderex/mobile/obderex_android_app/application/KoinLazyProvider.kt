/*
 * Wraps one nullable value as a Koin parameter supplier, so each invocation builds new
 * DefinitionParameters holding that value.
 */
package com.obderex.mobile.obderex_android_app.application

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.parametersOf

class KoinLazyProvider(private val value: Any?): ()-> DefinitionParameters{
    override fun invoke(): DefinitionParameters {
        return parametersOf(value)
    }
}
