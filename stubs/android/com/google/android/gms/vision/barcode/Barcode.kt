// Stand-in for Google Mobile Vision's Barcode (play-services-vision is not served): the scanned
// text and the QR format constant the app asks for.
package com.google.android.gms.vision.barcode

class Barcode(@JvmField val rawValue: String) {
    companion object {
        const val QR_CODE = 256
    }
}
