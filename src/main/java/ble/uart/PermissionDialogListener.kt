/*
 * A dialog click listener that, whichever button it is attached to, requests coarse location
 * permission with request code 201, casting its context to an Activity.
 */
package ble.uart

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import androidx.core.app.ActivityCompat

internal class PermissionDialogListener(private val context: Context) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        ActivityCompat.requestPermissions(
            context as Activity, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION),
            201
        )
    }

}
