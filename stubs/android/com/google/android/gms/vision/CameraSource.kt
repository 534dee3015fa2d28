// Stand-in for Google Mobile Vision's CameraSource (play-services-vision is not served). The camera
// is a device: here it shows nothing, and a test (or a try) gives it the text of a code held in
// front of it with CameraSource.scan(text); a started camera hands it to its detector, which passes
// it to the app's processor. A code given while no camera runs waits for the next start.
package com.google.android.gms.vision

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.SurfaceHolder
import com.google.android.gms.vision.barcode.BarcodeDetector

class CameraSource private constructor(private val detector: Detector<*>?) {

    fun start(surfaceHolder: SurfaceHolder): CameraSource {
        synchronized(CameraSource) {
            running = this
            pending?.let { pending = null; deliver(it) }
        }
        return this
    }

    fun release() {
        synchronized(CameraSource) {
            if (running === this) running = null
        }
    }

    /** Like the real camera, frames are processed off the caller's thread; here on the main looper. */
    private fun deliver(text: String) {
        val detector = detector as? BarcodeDetector ?: return
        Handler(Looper.getMainLooper()).post { if (running === this) detector.detect(text) }
    }

    class Builder(@Suppress("UNUSED_PARAMETER") context: Context, private val detector: Detector<*>?) {
        fun setFacing(facing: Int) = this
        fun setAutoFocusEnabled(enabled: Boolean) = this
        fun setRequestedPreviewSize(width: Int, height: Int) = this
        fun build() = CameraSource(detector)
    }

    companion object {
        const val CAMERA_FACING_BACK = 0

        private var running: CameraSource? = null
        private var pending: String? = null

        /** The device side: a QR code with this text is held in front of the camera. */
        @JvmStatic
        fun scan(text: String) {
            synchronized(CameraSource) {
                val camera = running
                if (camera != null) camera.deliver(text) else pending = text
            }
        }
    }
}
