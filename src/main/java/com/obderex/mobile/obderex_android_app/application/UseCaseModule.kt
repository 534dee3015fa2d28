package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.usecases.CancelOperation
import com.obderex.mobile.usecases.ClearPreferences
import com.obderex.mobile.usecases.ClearSharedPreferences
import com.obderex.mobile.usecases.FingerPrintChanged
import com.obderex.mobile.usecases.FingerprintKeyIsGenerated
import com.obderex.mobile.usecases.GetBiometricCancelled
import com.obderex.mobile.usecases.GetIsTermsAcceptedLocal
import com.obderex.mobile.usecases.GetOperation
import com.obderex.mobile.usecases.GetProfile
import com.obderex.mobile.usecases.GetTokenDeeplink
import com.obderex.mobile.usecases.IsSuspended
import com.obderex.mobile.usecases.LinkDevice
import com.obderex.mobile.usecases.RefreshToken
import com.obderex.mobile.usecases.SendOperation
import com.obderex.mobile.usecases.SetBiometricCancelled
import com.obderex.mobile.usecases.SetFingerPrintChanged
import com.obderex.mobile.usecases.SetFingerprintKeyIsGenerated
import com.obderex.mobile.usecases.SetProfile
import com.obderex.mobile.usecases.SetSMSSent
import org.koin.dsl.module

/**
 * Koin module for the use cases. Each constructor's one argument is resolved by type through
 * get(), so a matching definition must be registered in another loaded module, or resolution fails
 * when the use case is first requested.
 */
val useCaseModule = module {
    // factory builds a new instance on every injection, so these operation use cases are never
    // shared between callers.
    factory {
        GetOperation(
            get()
        )
    }
    factory {
        SendOperation(
            get()
        )
    }
    factory {
        CancelOperation(
            get()
        )
    }

    // single creates one instance on first request and shares it for the life of the Koin context.
    single {
        ClearPreferences(
            get()
        )
    }
    single {
        ClearSharedPreferences(
            get()
        )
    }
    single {
        IsSuspended(
            get()
        )
    }
    single {
        LinkDevice(
            get()
        )
    }
    single {
        RefreshToken(
            get()
        )
    }
    single {
        FingerprintKeyIsGenerated(
            get()
        )
    }
    single {
        SetFingerprintKeyIsGenerated(
            get()
        )
    }
    single {
        SetFingerPrintChanged(
            get()
        )
    }
    single {
        FingerPrintChanged(
            get()
        )
    }
    single {
        GetIsTermsAcceptedLocal(
            get()
        )
    }
    single {
        SetSMSSent(
            get()
        )
    }
    single {
        GetTokenDeeplink(
            get()
        )
    }
    single {
        GetProfile(
            get()
        )
    }
    single {
        SetProfile(
            get()
        )
    }
    single {
        SetBiometricCancelled(
            get()
        )
    }
    single {
        GetBiometricCancelled(
            get()
        )
    }
}
