package enrollment.presenter

import com.obderex.mobile.obderex_android_app.managers.analytics.AnalyticsManager
import com.obderex.mobile.obderex_android_app.managers.analytics.AnalyticsManager.AppConstants
import app.mvp.enrollment.DetailPresenterView
import app.mvp.enrollment.DetailView
import app.mvp.presenter.BasePresenter
import com.obderex.mobile.usecases.SetEnrollmentFinished

class EnrollmentPresenter(
    private val analyticsManager : AnalyticsManager,
    private val setEnrollmentFinished: SetEnrollmentFinished
) : BasePresenter<DetailPresenterView>(),
    DetailView {

    override fun trackEnrollment() =
        analyticsManager.trackScreen(screenName = AppConstants.getEnrollmentScreen())

    /**
     * The enrollment is marked finished before the dismiss listener runs, and is marked even when
     * no view or listener is attached.
     */
    override fun dismiss() {
        setEnrollmentFinished(true)
        view?.dismissListener?.dismiss()
    }

}
