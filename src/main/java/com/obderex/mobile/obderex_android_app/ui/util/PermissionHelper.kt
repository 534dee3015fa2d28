/*
 * Checks runtime permissions for camera, storage and fingerprint. The camera and storage checks
 * return true when the permission is held or the device is below Android 6.0. Otherwise they
 * either show a custom rationale dialog or request the permission at once, and return false. The
 * outcome then reaches the activity's onRequestPermissionsResult under request code 122 for camera
 * or 123 for storage. Both checks cast context to Activity, so callers must pass an Activity.
 */
package com.obderex.mobile.obderex_android_app.ui.util

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.ui.binding.DialogInfoBinding
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.ui.util.helpers.setSafeOnClickListener

object PermissionHelper {

    /**
     * Builds a non-cancelable dialog from DialogInfoBinding. Its accept button issues the system
     * permission request, and its refuse button only dismisses the dialog and runs onRefuse, if
     * one was given.
     */
    private fun showPermissionDialog(
        context: Context,
        title: String,
        description: String,
        permission: String,
        requestCode: Int,
        onRefuse: (() -> Unit)?
    ) {
        val dialogBinding = DialogInfoBinding.inflate(LayoutInflater.from(context))

        val dialog = Dialog(context).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // A transparent window background lets only the inflated layout's own shape show.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setContentView(dialogBinding.root)
        }

        dialogBinding.apply {
            textTitle.text = title
            textDescription.text = description
            textExplanation.visibility = View.GONE

            // Configure primary button
            btnSubmit.text = context.getString(R.string.accept_btn)
            // A null transformationMethod shows the button text exactly as written, with no
            // all-caps transformation.
            btnSubmit.transformationMethod = null
            btnSubmit.paintFlags = btnSubmit.paintFlags or Paint.FAKE_BOLD_TEXT_FLAG
            btnSubmit.setSafeOnClickListener {
                // The request is made before dismissing; its result comes back to the activity,
                // not to this helper.
                ActivityCompat.requestPermissions(
                    context as Activity,
                    arrayOf(permission),
                    requestCode
                )
                dialog.dismiss()
            }

            // Configure secondary button
            buttonTwo.visibility = View.VISIBLE
            btnSecondary.text = context.getString(R.string.refuse_btn)
            btnSecondary.transformationMethod = null
            btnSecondary.setSafeOnClickListener {
                dialog.dismiss()
                onRefuse?.invoke()
            }

            // Hide exit icon
            iconExit.visibility = View.GONE
        }

        // Not cancelable, so a back press or an outside touch cannot close it; only one of the two
        // buttons can.
        dialog.setCancelable(false)
        dialog.show()
    }

    fun checkCameraPermission(
        context: Context,
        description: String,
        onRefuse: (() -> Unit)?
    ): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {

                // The rationale check is true after an earlier denial without "don't ask again".
                // In that case the explanation dialog comes first; otherwise the system prompt is
                // shown directly.
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        context as Activity,
                        Manifest.permission.CAMERA
                    )
                ) {
                    showPermissionDialog(
                        context = context,
                        title = context.getString(R.string.camera_permission_title),
                        description = description,
                        permission = Manifest.permission.CAMERA,
                        requestCode = 122,
                        onRefuse = onRefuse
                    )
                } else {
                    // Request permission immediately
                    ActivityCompat.requestPermissions(
                        context,
                        arrayOf(Manifest.permission.CAMERA),
                        122
                    )
                }
                // False means not granted yet, including when a request was just issued; callers
                // must wait for the result callback.
                return false
            }
        }
        return true
    }

    fun hasFingerprintPermission(context: Context): Boolean {
        // Below API 23 this returns false, unlike the camera and storage checks, which return true
        // there.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.USE_FINGERPRINT
                ) == PackageManager.PERMISSION_GRANTED
    }

    fun checkStoragePermission(context: Context): Boolean {
        // Same flow as the camera check, but with no refuse callback and with fixed title and
        // description strings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    context as Activity,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) {
                showPermissionDialog(
                    context = context,
                    title = context.getString(R.string.permission_necessary),
                    description = context.getString(R.string.read_ext_permission),
                    permission = Manifest.permission.READ_EXTERNAL_STORAGE,
                    requestCode = 123,
                    onRefuse = null  // No refuse action for storage
                )
            } else {
                // Request permission immediately
                ActivityCompat.requestPermissions(
                    context,
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                    123
                )
            }
            return false
        }
        return true
    }

}
