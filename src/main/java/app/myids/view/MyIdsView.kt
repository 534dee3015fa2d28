package app.myids.view

import app.module.install.ModuleInstaller
import app.mvp.view.MvpView
import app.ui.dialogs.DialogManager
import com.obderex.mobile.domain.models.MyIDLib

/**
 * The identity documents list (MyIdsActivity) as its presenter sees it: the documents, the empty
 * state, the add button at the maximum, the capture module's install progress, and where it leads.
 */
interface MyIdsView : MvpView {
    val viewModel: MyIdsViewModel
    val installer: ModuleInstaller
    val dialogManager: DialogManager

    /** The capture module the add button installs. */
    fun getCaptureFeatureTitle(): String
    fun showIds(list: List<MyIDLib>)
    fun showItems()
    fun showEmptyState()
    fun hideRefreshIndicator()
    fun updateLoading(loadingType: ModuleInstaller.InstallState, message: String)
    fun showUnlinkedNotSupportedDialog()
    fun showValidatedDialog()
    fun showReportedDialog()
    fun showGeneratedDialog()
    fun disableAddButton()
    fun enableAddButton()
    fun removeItemAnimated(myIDLib: MyIDLib)
}
