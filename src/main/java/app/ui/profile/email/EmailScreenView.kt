package app.ui.profile.email

import app.presentation.screens.base.ScreenView
import app.ui.email.AddEmailFragment
import app.ui.email.VerifyEmailFragment
import com.obderex.mobile.obderex_android_app.ui.views.operations.OperationsContract

/** What the add-email screen asks of its presenter (AddEmailPresenter). */
interface EmailScreenView : ScreenView<EmailScreenContract>,
    OperationsContract.OperationsPresenter<EmailScreenContract> {
    fun trackEmailScreen()
    /**
     * The Int is the container the fragment goes in.
     */
    fun showAddEmail(addEmailFragment: AddEmailFragment, containerId: Int)
    fun showVerifyEmail(verifyEmailFragment: VerifyEmailFragment, containerId: Int)
    /** The fingerprint prompt before the address is sent. */
    fun showAuthentication(title: String, message: String)
    fun sendEmail(emailAddress: String)
    fun setLoadingState(isLoading: Boolean)
    fun onDestroyView()
}
