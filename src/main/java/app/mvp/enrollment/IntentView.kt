/*
 * Presenter over BiometricsPresenter that receives a result Intent, plus back and reload
 * callbacks.
 */
package app.mvp.enrollment

import android.content.Intent
import app.mvp.presenter.Presenter

interface IntentView : Presenter<BiometricsPresenter> {
    fun showResult(intent: Intent)
    fun onBack()
    fun onReload()
}
