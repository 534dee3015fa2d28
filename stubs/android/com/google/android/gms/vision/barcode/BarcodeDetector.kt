// Stand-in for Google Mobile Vision's BarcodeDetector (play-services-vision is not served): built as
// the app builds it; what it detects comes from the stand-in camera (CameraSource.scan).
package com.google.android.gms.vision.barcode

import android.content.Context
import android.util.SparseArray
import com.google.android.gms.vision.Detector

class BarcodeDetector private constructor(val formats: Int) : Detector<Barcode>() {

    /** A scanned code as the real detector reports it: one barcode, key 0. */
    internal fun detect(text: String) {
        receive(SparseArray<Barcode>().apply { put(0, Barcode(text)) })
    }

    class Builder(@Suppress("UNUSED_PARAMETER") context: Context) {
        private var formats = 0

        fun setBarcodeFormats(formats: Int) = apply { this.formats = formats }

        fun build() = BarcodeDetector(formats)
    }
}
