package app.mvp.enrollment.steps

import android.net.Uri
import app.presentation.screens.base.ScreenView

/**
 * The type argument is BiometricScreenView, so code working through this view deals with a
 * BiometricScreenView as its counterpart.
 */
interface ProfilePhotoView : ScreenView<BiometricScreenView> {
    fun openCamera()
    fun openGallery()
    /**
     * A photo can arrive either as a plain path string here or as an android Uri below, so
     * implementers handle both forms.
     */
    fun showPhotoPath(path: String)
    fun showPhotoUri(uri: Uri)
}
