package app.ui.dialogs

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

class OpenStoreLambda(private val activity: Activity, private val dialogManager: DialogManager) : () -> Unit {
    override fun invoke() {

        // The package name comes from dialogManager's activity, not from the activity that starts
        // the intent.
        try {
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + dialogManager.context.packageName)
                )
            )
        } catch (e: ActivityNotFoundException) {
            // With no store app there is nothing to open; the update still closes the screen.
        }
        // The held activity finishes after the store intent is started.
        activity.finish()
    }
}
