package com.obderex.mobile.obderex_android_app.application

import com.obderex.mobile.obderex_android_app.ui.activities.enrollment.EnrollmentActivity
import com.obderex.mobile.usecases.CancelDisposable
import app.mvp.enrollment.steps.ControllerActions
import app.mvp.enrollment.steps.EmailStepScreenView
import com.obderex.mobile.usecases.SetEnrollmentFinished
import app.navigation.enrollment.EnrollmentNavigator
import enrollment.presenter.EnrollmentPresenter
import org.koin.dsl.ScopeDSL

/**
 * Enrollment flow module definition
 * All koin scoped components used in whole enrollment screens.
 */
internal object EnrollmentModule {

    /**
     * Defines the enrollment scope dependencies.
     */
    fun defineEnrollmentDependencies(module: ScopeDSL) = module.apply {
        // Bound to EmailStepScreenView, so lookups must ask for that interface. Asking for
        // EnrollmentPresenter directly finds nothing.
        scoped<EmailStepScreenView> { EnrollmentPresenter(get(), get(), get()) }
        // Share the enrollment scope's lifetime with the presenter above.
        scoped { CancelDisposable(get()) }
        scoped { SetEnrollmentFinished(get()) }

        // The navigator is built from the activity passed as the first definition parameter
        scoped<ControllerActions> { (activity: EnrollmentActivity) -> EnrollmentNavigator(activity) }
    }
}
