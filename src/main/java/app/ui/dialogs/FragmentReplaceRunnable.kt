package app.ui.dialogs

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

internal class FragmentReplaceRunnable(
    private val activity: AppCompatActivity,
    private val dialogManager: DialogManager,
    private val tag: String,
    private val fragment: Fragment
): Runnable {
    override fun run() {
        try {
            activity.supportFragmentManager.beginTransaction().apply {
                // Remove any existing fragment
                activity.supportFragmentManager.findFragmentByTag(tag)?.let {
                    // A fragment already under this tag is popped and removed before the new one
                    // is added.
                    activity.supportFragmentManager.popBackStackImmediate()
                    remove(it)
                    addToBackStack(null)
                }

                add(fragment, tag)

                // commit throws IllegalStateException after the activity state is saved. The catch
                // logs it instead of crashing.
                commit()
            }
        } catch (e: IllegalStateException) {
            // an exception may occur if the fragment is in a state where it cannot be changed
            dialogManager.logger.logError(Throwable(e))
        }
    }
}
