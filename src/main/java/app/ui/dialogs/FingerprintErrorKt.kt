/*
 * Extension that passes descError to a new DialogManager's showFingerprintError.
 */
package app.ui.dialogs

import android.app.Activity

fun Activity.showFingerprintErrorExt(descError: String = "FINGERPRINT_ERROR") {
    with(DialogManager(this)) {
        showFingerprintError(descError)
    }
}
