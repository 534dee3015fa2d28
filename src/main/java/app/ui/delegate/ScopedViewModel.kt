package app.ui.delegate

import androidx.lifecycle.ViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * Generic ViewModel using [PresenterScope].
 *
 * @param[uiDispatcher] A [CoroutineDispatcher] used as a base for the [PresenterScope]
 *
 * See also [PresenterScope]
 */
abstract class ScopedViewModel(uiDispatcher: CoroutineDispatcher = Dispatchers.Main) : ViewModel(),
    PresenterScope {

    /**
     * This must be declared before the init block. Properties and init blocks run in source order,
     * so otherwise init would see a null scope.
     */
    private val scope = PresenterScope.DefaultPresenterScope(uiDispatcher)

    init {

        // This sets the job so it exists before any launch, because DefaultPresenterScope leaves
        // it unset.
        startPresenterJob()
    }

    override val uiDispatcher: CoroutineDispatcher
        get() = scope.uiDispatcher

    override var job: Job
        get() = scope.job
        set (value) {

            scope.job = value
        }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun onCleared() {

        // This cancels every coroutine launched here so none outlives the ViewModel.
        cancelPresenterJob()

        super.onCleared()
    }

    /**
     * Will cancel [Job] from [coroutineContext].
     */
    fun cancelPresenterJob() {

        scope.cancelJob()
    }

    /**
     * Will reset [Job] a new instance of [Job] into [job].
     */
    fun startPresenterJob() {

        scope.resetJob()
    }
}
