/*
 * Helpers for the camera capture flow. They create a unique .jpg in the app cache, hand it to a
 * camera app through a FileProvider content URI, and later load the result as a Bitmap after
 * passing it through readExifRotation and rotateAndCompressFile. The file must be created before
 * takePhotoRouter runs, since a null file makes the router do nothing.
 */
package com.obderex.mobile.obderex_android_app.ui.util.helpers

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import java.io.File
import java.io.IOException

@Throws(IOException::class)
fun AppCompatActivity.createFile(name: String): File {
    val storageDir: File = cacheDir
    // createTempFile adds a random part to the name, so each call makes a new file. A name shorter
    // than 3 characters throws IllegalArgumentException, which createPhotoFile does not catch.
    return File.createTempFile(name, ".jpg", storageDir)
}

/**
 * @param name name of the photo file. At least 3 characters long
 */
fun AppCompatActivity.createPhotoFile(name: String): File? {
    return try {
        createFile(name)
    } catch (e: IOException) {
        null
    }
}

fun loadPhotoBitmap(photoPath: String): Bitmap? {
    val rotationAngleDegrees = readExifRotation(photoPath)
    val file = rotateAndCompressFile(photoPath, rotationAngleDegrees)
    // Returns null when the processed file is missing; decodeFile also returns null for a file it
    // cannot decode.
    return if (file.exists()) BitmapFactory.decodeFile(file.absolutePath) else null
}

fun AppCompatActivity.takePhotoRouter(file: File?, requestCode: Int) {
    Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { intent ->
        if (intent.resolveActivity(packageManager) != null) {
            file?.also {
                val photoURI: Uri = FileProvider.getUriForFile(
                    this,
                    "com.obderex.mobile.obderex_android_app.fileprovider",
                    it
                )
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                // With EXTRA_OUTPUT set, the camera writes the photo into this file, and the
                // result comes back to the activity under requestCode.
                startActivityForResult(intent, requestCode)
            }
        }
    }
}
