/*
 * Callback that finishes the held activity each time it is invoked.
 */
package app.ui.dialogs

import android.app.Activity

internal class FinishActivityAction(private val activity: Activity): () -> Unit {
    override fun invoke() = activity.finish()
}
