/*
 * Gives a coroutine scope made of a UI dispatcher plus a replaceable Job, so launched coroutines
 * can be cancelled together.
 */
package app.ui.delegate

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

interface PresenterScope : CoroutineScope {

    val uiDispatcher: CoroutineDispatcher

    var job: Job

    override val coroutineContext: CoroutineContext
        get() {

            return uiDispatcher + job
        }

    fun cancelJob() {
        job.cancel()
    }

    fun resetJob() {

        // Needed after cancelJob, because a cancelled Job cancels any new child at once.
        job = Job()
    }

    class DefaultPresenterScope(override val uiDispatcher: CoroutineDispatcher) : PresenterScope {

        override lateinit var job: Job
    }
}
