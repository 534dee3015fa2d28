package com.obderex.mobile.obderex_android_app.base.activities

import com.obderex.mobile.domain.models.Client
import com.obderex.mobile.usecases.RefreshToken
import org.koin.android.ext.android.inject

/**
 * Base of the screens that hold their own view model (dashboard, places, cards …): token refresh
 * (see `refresh` in ActivityExtensionsKt) and the operation hooks a biometric flow calls back.
 */
abstract class BaseMvpActivity : BaseActivity() {

    private val refreshTokenUseCase: RefreshToken by inject()

    /** Read by OperationDelegateImpl: a finishing activity no longer takes operation results. */
    fun isAttached() = !isFinishing && !isDestroyed

    suspend fun refreshToken() = refreshTokenUseCase()

    /** A failed or refused operation ends like a cancelled one, unless a screen says otherwise. */
    open fun handleOperationError() = onAuthenticationCanceled()

    open fun onBiometricError() = hideProgress()

    open fun onAuthenticationCanceled() = hideProgress()

    /** Screens that start a client's operation from a dialog override this. */
    open fun showClientDialog(client: Client, operation: String?) {}
}
