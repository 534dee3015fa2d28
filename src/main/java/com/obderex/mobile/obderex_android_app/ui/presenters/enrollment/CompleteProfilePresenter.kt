package com.obderex.mobile.obderex_android_app.ui.presenters.enrollment

/**
 * What the complete-profile screen asks of its presenter besides DetailView: the analytics of the
 * enrollment's end (EnrollmentPresenter).
 */
interface CompleteProfilePresenter {
    fun trackEnrollment()
}
