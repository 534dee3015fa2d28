/*
 * Reads EXIF orientation, rotates bitmaps and shrinks images: readExifRotation turns the
 * orientation tag into degrees, rotateBitmap applies an angle, and rotateAndCompressFile rotates a
 * stored image, cuts it to 30% and writes it back to the same path. downscaleBitmap separately
 * shrinks an in-memory bitmap until its pixels fit 80 KiB.
 */
package com.obderex.mobile.obderex_android_app.ui.util.helpers

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

fun rotateBitmap(bitmap: Bitmap, degrees: Int): Bitmap {
    val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
    // The filter flag smooths the rotated pixels; a 90 or 270 degree turn swaps width and height.
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
}

fun readExifRotation(imagePath: String): Int {
    return try {
        val exif = ExifInterface(imagePath)
        // Only the three plain rotations map to degrees; normal, flipped or missing tags give 0,
        // and so does a read error.
        when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
    } catch (e: IOException) {
        e.printStackTrace()
        0
    }
}

fun rotateAndCompressFile(path: String, degrees: Int): File {
    val file = File(path)
    try {
        val bitmap = rotateBitmap(BitmapFactory.decodeFile(file.absolutePath), degrees)
        // Both sides scale by 0.3 and truncate, so 4000x3000 becomes 1200x900.
        val scaledBitmap =
            Bitmap.createScaledBitmap(
                bitmap,
                (bitmap.width * 0.3f).toInt(),
                (bitmap.height * 0.3f).toInt(),
                false
            )
        // The source file is overwritten in place; any failure is only printed and the same File
        // is still returned.
        FileOutputStream(path).apply {
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, this)
            flush()
            close()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return file
}

fun downscaleBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap {
    var currentBitmap = bitmap
    // The budget is 80 * 1024 = 81920 bytes: a 200x200 ARGB_8888 bitmap holds 160000, stays over
    // after scaling to 200x200, recurses at 100x100 (40000) and returns that.
    if (currentBitmap.byteCount > 80 * 1024) {
        currentBitmap = Bitmap.createScaledBitmap(currentBitmap, width, height, true)
        if (currentBitmap.byteCount > 80 * 1024) {
            currentBitmap = downscaleBitmap(currentBitmap, width / 2, height / 2)
        }
    }
    return currentBitmap
}
