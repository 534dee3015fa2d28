/*
 * Koin definition body building a FileLocalDb from the Context the scope resolves.
 */
package com.obderex.mobile.obderex_android_app.application

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import android.content.Context
import com.obderex.mobile.obderex_android_sdk.clean.server.FileLocalDb

// Needs the androidContext() of the Koin application.
internal object FileLocalDbFactory : Function2<Scope, DefinitionParameters, FileLocalDb> {
    /**
     * A new FileLocalDb per invoke; whether it is shared depends on how the definition is
     * registered.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FileLocalDb = FileLocalDb(scope.get<Context>())
}
