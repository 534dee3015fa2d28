/*
 * Holds injected collaborators and cancels the temporary user inside the presenter's loading
 * scope. After the cancel it reports false to the application's activation callback, clears the
 * dialog manager's preferences and routes enrollment to the create step. inject must run before
 * cancelTemporalUser, because reading a lateinit field earlier throws.
 */
package app.ui.delegate

import app.mvp.enrollment.steps.ControllerActions
import app.mvp.presenter.BasePresenter
import app.mvp.view.ActivityActions
import app.navigation.enrollment.EnrollmentNavigator
import app.ui.dialogs.DialogManager
import com.obderex.mobile.obderex_android_app.application.BioApp
import com.obderex.mobile.obderex_android_app.base.views.BaseFragmentView
import com.obderex.mobile.obderex_android_app.ui.util.helpers.launchWithLoadingA
import com.obderex.mobile.usecases.CancelTemporalUser
import com.obderex.mobile.usecases.IsActivatedUser

/** [V] is the view of the presenter whose scope runs the cancel (each caller names its own). */
class CancelTemporalUserDelegate<V> {
    lateinit var mPresenter: BasePresenter<V>
    lateinit var mView: ActivityActions
    lateinit var mCancelTemporalUserUseCase: CancelTemporalUser
    lateinit var mDialogCustomManager: DialogManager
    lateinit var mRouter: ControllerActions
    fun cancelTemporalUser() {
        // The view is cast to BaseFragmentView, so a view of another type throws a
        // ClassCastException here.
        mPresenter.launchWithLoadingA(mView as BaseFragmentView) {
            mCancelTemporalUserUseCase()
            // These steps run only if the cancel use case returns without throwing.
            BioApp.instance.activationCallback.invoke(false)
            mDialogCustomManager.clearPreferences()
            mRouter.showStep(EnrollmentNavigator.EnrollmentStep.CreateStep)
        }
    }

    fun inject(
        presenter: BasePresenter<V>,
        view: ActivityActions,
        isActivatedUser: IsActivatedUser,
        cancelTemporalUser: CancelTemporalUser,
        dialogCustomManager: DialogManager,
        router: ControllerActions
    ) {
        this.mCancelTemporalUserUseCase = cancelTemporalUser
        this.mPresenter = presenter
        this.mView = view
        this.mDialogCustomManager = dialogCustomManager
        this.mRouter = router
    }

}
