/*
 * Camera preview surface that scans for QR codes and hands the first decoded value to a callback.
 * Creating the surface builds a QR-only detector and a back camera source, and starts the camera
 * if the view is shown. The first non-empty detection releases everything and calls scanTask on
 * the UI thread. permissionsChecked must be true before the surface is created, or setup is
 * skipped. setTask must be called before any code is read, because scanTask is lateinit.
 */
package com.obderex.mobile.obderex_android_app.ui.util

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.SparseArray
import android.view.SurfaceHolder
import android.view.SurfaceView
import androidx.appcompat.app.AppCompatActivity
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_sdk.utils.myLog
import com.google.android.gms.vision.CameraSource
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector

class ScanQRCustomSurface (context: Context?, attrs: AttributeSet?):
    SurfaceView(context, attrs), SurfaceHolder.Callback {

    var mCamera: CameraSource? = null
    var barcodeDetector: BarcodeDetector?= null
    lateinit var scanTask: (Context, String) -> Unit
    lateinit var status: ScanStatus
    var permissionsChecked: Boolean = false
    var activity: AppCompatActivity

    init {
        holder.addCallback(this)
        // The view must be inflated in an AppCompatActivity; any other context throws here.
        activity = context as AppCompatActivity
    }

    private val detectionCallback = object : Detector.Processor<Barcode> {
        override fun receiveDetections(detections: Detector.Detections<Barcode>) {
            val barcodes: SparseArray<Barcode>? = detections.detectedItems
            // Called off the UI thread, hence runOnUiThread below; only the first barcode of a
            // non-empty batch is used.
            if (barcodes != null && barcodes.size() != 0) {
                barcodeDetector?.release()  //Stop Sending Multiple QR Requests at the same time
                activity.runOnUiThread {
                    releaseResources()
                    val qrCode = barcodes.valueAt(0).rawValue
                    scanTask(activity, qrCode)
                }
            }
        }
        override fun release() {}
    }

    fun startCamera() {
        try {
            status = ScanStatus.RunningStatus
            mCamera?.start(holder)
        } catch (exception: Exception) {
            // A failed start frees the detector and camera and sets status to idle instead of
            // propagating the error.
            releaseResources()
            myLog("CAMERA SOURCE", exception.message)
        }
    }

    fun setupScanner(permissionsChecked: Boolean){
        if (permissionsChecked) {
            holder.addCallback(this)

            val barcodeDetectorBuilder = BarcodeDetector.Builder(context)
            barcodeDetectorBuilder.setBarcodeFormats(Barcode.QR_CODE)
            barcodeDetector = barcodeDetectorBuilder.build()
            barcodeDetector?.setProcessor(detectionCallback)


            val displayMetrics = DisplayMetrics()
            (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
            val width = displayMetrics.widthPixels

            val cameraSourceBuilder = CameraSource.Builder(context, barcodeDetector)
            cameraSourceBuilder.setFacing(CameraSource.CAMERA_FACING_BACK)
            cameraSourceBuilder.setAutoFocusEnabled(true)
            // Square preview request sized to the screen width, e.g. 1080 x 1080 on a screen 1080
            // pixels wide.
            cameraSourceBuilder.setRequestedPreviewSize(width, width)  // same height as width
            mCamera = cameraSourceBuilder.build()

            // If the view is not shown, the camera is built but not started until startCamera is
            // called.
            if(isShown) startCamera()
        }
    }

    fun releaseResources() {
        barcodeDetector?.release()
        barcodeDetector = null
        mCamera?.release()
        mCamera = null
        status  = ScanStatus.IdleStatus
    }

    fun setTask(task: (Context, String) -> Unit){
        scanTask = task;
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        setupScanner(permissionsChecked)
    }

    /**
     * Because resources are released when the surface is lost, a new surface rebuilds the detector
     * and camera from scratch.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        releaseResources()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) { }

    sealed class ScanStatus {
        object RunningStatus : ScanStatus()
        object IdleStatus : ScanStatus()
    }
}
