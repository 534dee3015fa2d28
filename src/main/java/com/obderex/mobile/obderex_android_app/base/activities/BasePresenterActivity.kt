package com.obderex.mobile.obderex_android_app.base.activities

import android.os.Bundle
import app.mvp.presenter.Presenter
import com.obderex.mobile.obderex_android_app.application.BioApp
import com.obderex.mobile.usecases.RefreshToken
import org.koin.android.ext.android.inject

/**
 * Base of the screens driven by a presenter. [V] is the view the screen is to its presenter; the
 * presenter's own type differs per screen, so [presenter] is typed by each subclass.
 */
abstract class BasePresenterActivity<V> : BaseActivity() {

    abstract val presenter: Any?

    /** The name BaseOperationActivity casts to its operations presenter. */
    protected val mPresenter get() = presenter

    private val refreshTokenUseCase: RefreshToken by inject()

    fun getBioApp() = application as BioApp

    suspend fun refreshToken() = refreshTokenUseCase()

    /** Operation screens (BaseOperationActivity) clear the app-wide pending-operation flag here. */
    open fun clearPendingFlag() {}

    open fun checkClientDescription() {}

    /** MvpView's check (the presenters' isViewAttached): a finishing screen takes no more results. */
    fun isAttached() = !isFinishing && !isDestroyed

    /** The screen is its presenter's view [V] from its creation to its end. */
    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (presenter as? Presenter<V>)?.attachView(this as V)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onDestroy() {
        (presenter as? Presenter<V>)?.detach()
        super.onDestroy()
    }

    /** An error code ends any loading shown; subclasses add their own handling and call super. */
    open fun handleError(code: Int) = hideProgress()
}
