package app.mvp.presenter

import app.mvp.view.MvpView
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

abstract class BasePresenter<V>(private val uiContext: CoroutineContext = Dispatchers.Main) : Presenter<V>, CoroutineScope {

    /** Read by every presenter as `view?.…`; set only through attachView/detach. */
    protected var view: V? = null
        private set
    /**
     * Assigned only in attachView; detach or coroutineContext before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var job: Job

    override val coroutineContext: CoroutineContext
        get() = uiContext + job

    override fun detach() {
        view = null
        job.cancel()
    }

    @JvmName("currentView") // the `view` property's getter already takes the JVM name getView
    protected fun getView(): V? {
        return view
    }

    open val isViewAttached: Boolean
        get() {
            val view = view
            // V must implement MvpView, or this cast throws ClassCastException.
            return if (view != null) (view as MvpView).isAttached() else false
        }

    override fun attachView(view: V) {
        this.view = view
        job = Job()
    }
}
