// Stand-in for Google Mobile Vision's Detector (com.google.android.gms:play-services-vision is not
// served): only the members the app calls. A detector hands what it detects to its processor.
package com.google.android.gms.vision

import android.util.SparseArray

abstract class Detector<T> {

    private var processor: Processor<T>? = null

    fun setProcessor(processor: Processor<T>) {
        this.processor = processor
    }

    /** Stops delivering: a released detector's processor gets nothing more. */
    open fun release() {
        processor?.release()
        processor = null
    }

    /** What the camera saw, given to the processor (the stand-in camera calls it with its scan). */
    internal fun receive(items: SparseArray<T>) {
        processor?.receiveDetections(Detections(items))
    }

    interface Processor<T> {
        fun receiveDetections(detections: Detections<T>)
        fun release()
    }

    class Detections<T>(val detectedItems: SparseArray<T>)
}
