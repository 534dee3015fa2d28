/*
 * Builds and shows every dialog one Activity needs: error notices, one- and two-button
 * confirmations, a BLE command picker, verification results, an email-sent notice and a date
 * picker. Most error methods first log to the analytics manager. They then look up a fixed
 * fragment tag in the activity's fragment manager and, only if no fragment with that tag is
 * visible, post a non-cancelable MessageDialog through a Handler. The other notices are plain
 * Dialogs on the DialogInfoBinding layout, mostly built by buildInfoDialog, which hides empty
 * texts and wires the buttons. handleErrorType and handleResponseError turn an error string into
 * one of these dialogs, and the one-line wrappers at the end name them for the screens that call
 * them.
 */
package app.ui.dialogs

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.obderex.mobile.obderex_android_app.managers.analytics.AnalyticsManager
import app.ui.binding.DialogEmailSentBinding
import app.ui.binding.DialogInfoBinding
import app.ui.dialog.DatePickerFragment
import app.ui.dialog.MessageDialog
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.application.BioApp
import com.obderex.mobile.obderex_android_app.ui.util.helpers.setSafeOnClickListener
import com.obderex.mobile.obderex_android_sdk.utils.myLog
import com.obderex.mobile.domain.models.AbstractResponse
import com.obderex.mobile.usecases.ClearPreferences
import org.koin.android.ext.android.get

/**
 * Keeps no dialog state between calls. Repeats are stopped only by the fragment-tag checks, so the
 * plain Dialog methods show a new dialog on every call. Every fragment-based method casts context
 * to AppCompatActivity and throws ClassCastException for any other Activity.
 */
class DialogManager(val context: Activity) {
    /**
     * Read once, when the manager is built, so BioApp.instance must already exist by then.
     */
    val logger: AnalyticsManager = BioApp.instance.analyticsManager

    /**
     * Every caller passes the tag "DialogErrorManager" and severity "ERROR". The code is 408 for
     * network errors, 401 for invalid-token errors and 500 for the rest.
     */
    private fun logDialogError(tag: String, severity: String, errorCode: Int, errorMessage: String) {
        logger.logError(tag, severity, errorCode, errorMessage)
    }

    /**
     * True only when a fragment with this tag exists and is visible. showDialogFragment only posts
     * the add, so a fragment that is still waiting in the Handler queue is not found and the
     * result is false.
     */
    private fun isDialogVisible(tag: String): Boolean {
        val fragmentManager = (context as AppCompatActivity).supportFragmentManager
        val fragment = fragmentManager.findFragmentByTag(tag)
        return fragment != null && fragment.isVisible
    }

    /**
     * The fragment is not added during this call. FragmentReplaceRunnable gets the activity, this
     * manager, the tag and the fragment, and runs later on the Handler's looper. Handler() binds
     * to the calling thread's Looper and throws if that thread has none, so callers must be on a
     * looper thread such as the main thread.
     */
    private fun showDialogFragment(fragment: Fragment, tag: String) {
        val appCompatActivity = context as AppCompatActivity
        Handler().post(
            FragmentReplaceRunnable(
                appCompatActivity,
                this,
                tag,
                fragment
            ),
        )
    }

    /**
     * Two buttons: the bold primary runs myFunction and the secondary only shows its label. The
     * help button runs ChangePhoneErrorAction. The Dialog is returned already showing, so the
     * caller can dismiss it.
     */
    fun showResetSmsForcedDialog(
        myFunction: () -> Unit,
    ): Dialog {
        val titleText = context.getString(R.string.reset_user_forced_sms_title)
        val dialogText = context.getString(R.string.reset_user_forced_sms_text)
        val changePhone = context.getString(R.string.reset_user_forced_sms_btn_change)
        val waitPhone = context.getString(R.string.reset_user_forced_sms_btn_wait)
        // With false, buildInfoDialog hides iconExit and never sets a listener on btnExit.
        val showExitButton = false

        return this.buildInfoDialog(
            title = titleText,
            description = dialogText,
            textButtonPrimary = changePhone,
            textButtonSecondary = waitPhone,
            showExitButton = showExitButton,
            myFunctionPrimary = { myFunction() },
            boldPrimary = true,
            showHelpButton = true,
            myHelpFunction = ChangePhoneErrorAction(context)
        )
    }

    /**
     * Replaces whatever is in containerId and adds the change to the back stack with a null name,
     * so Back pops it like any unnamed entry. IllegalStateException, which commit throws once the
     * activity has saved its state, is recorded rather than rethrown, and in that case the
     * fragment is not shown.
     */
    fun replaceFragment(
        newFragment: Fragment,
        containerId: Int,
        tag: String,
    ) {
        val fragmentManager = (context as AppCompatActivity).supportFragmentManager
        try {
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(containerId, newFragment, tag)
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.commit()
        } catch (e: NoSuchFieldException) {
            logger.recordException(Throwable(e))
        } catch (e: IllegalAccessException) {
            logger.recordException(Throwable(e))
        } catch (e: IllegalStateException) {
            logger.recordException(Throwable(e))
        }
    }

    /**
     * The error text itself is the log message. The dialog cannot be cancelled, so its button,
     * which MessageDialog hands myFunction, is the way out.
     */
    fun showManyRetriesError(myFunction: () -> Unit) {
        val manyRetriesTitle = context.getString(R.string.title_error_many_retries)
        val manyRetriesError = context.getString(R.string.error_many_retries)
        val manyRetriesButton = context.getString(R.string.accept_btn_many_retries)

        // Logging comes before the visibility check, so a repeated call adds a log entry even when
        // no second dialog appears.
        logDialogError("DialogErrorManager", "ERROR", 500, manyRetriesError)

        // The same literal is used for the check and for the tag passed to showDialogFragment, and
        // the two must match for repeats to be caught.
        if (!isDialogVisible("manyRetriesErrorDIALOG")) {
            val manyRetriesDialog =
                MessageDialog.newInstance(
                    R.layout.dialog_error,
                    manyRetriesTitle,
                    manyRetriesError,
                    "",
                    manyRetriesButton,
                    myFunction,
                    headerIcon = false
                )
            manyRetriesDialog.isCancelable = false
            this.showDialogFragment(manyRetriesDialog, "manyRetriesErrorDIALOG")
        }
    }

    /**
     * func only changes the log message, which defaults to "EXISTING_USER_ERROR". No callback
     * reaches the dialog, only the tracker string "REG_userDataInUse", and headerIcon is true
     * here.
     */
    fun showMatchingError(func: String? = null) {
        val errorTag = func ?: "EXISTING_USER_ERROR"
        val matchingTitle = context.getString(R.string.matching_error_title)
        val matchingMessage = context.getString(R.string.matching_error_message)
        val matchingButton = context.getString(R.string.matching_error_button)

        logDialogError("DialogErrorManager", "ERROR", 500, errorTag)
        if (!isDialogVisible("matchingErrorDialog")) {
            val matchingDialog =
                MessageDialog.newInstance(
                    R.layout.dialog_error,
                    matchingTitle,
                    matchingMessage,
                    "",
                    matchingButton,
                    headerIcon = true,
                    tracker = "REG_userDataInUse"
                )
            matchingDialog.isCancelable = false
            this.showDialogFragment(matchingDialog, "matchingErrorDialog")
        }
    }

    /**
     * Logged with code 408. When no callback is given, the button gets an empty lambda.
     */
    fun showNetworkError(
        func: String? = null,
        myFunction: () -> Unit = {},
    ) {
        val errorTag = func ?: "CONNECTION_ERROR"
        val networkTitle = context.getString(R.string.error_network_title)
        val networkMessage = context.getString(R.string.error_network_description)
        val networkExplanation = context.getString(R.string.error_network_explain)
        val okButton = context.getString(R.string.done)

        logDialogError("DialogErrorManager", "ERROR", 408, errorTag)
        if (!isDialogVisible("networkErrorDialog")) {
            val networkDialog =
                MessageDialog.newInstance(
                    R.layout.dialog_error,
                    networkTitle,
                    networkMessage,
                    networkExplanation,
                    okButton,
                    myFunction,
                    headerIcon = false
                )
            networkDialog.isCancelable = false
            this.showDialogFragment(networkDialog, "networkErrorDialog")
        }
    }

    /**
     * One button: the secondary text is "", so buildInfoDialog hides buttonTwo. The primary uses
     * the default empty callback, and the returned Dialog is not kept.
     */
    fun showDefaultEmailsDialog() {
        val defaultEmailsTitle = context.getString(R.string.dialog_emails_default_title)
        val defaultEmailsDescription = context.getString(R.string.dialog_emails_default_description)
        val defaultEmailsButton = context.getString(R.string.dialog_emails_default_btn)

        this.buildInfoDialog(
            defaultEmailsTitle,
            defaultEmailsDescription,
            "",
            defaultEmailsButton,
            "",
            showExitButton = false,
        )
    }

    /**
     * The primary button is given an empty lambda. Any closing on that click comes from the
     * click handler, not from this callback.
     */
    fun showExitWithoutChangesDialog() {
        // Both buttons are set and the primary is bold. Leaving goes through the secondary's
        // FinishActivityAction, built on this activity.
        val exitTitle = context.getString(R.string.dialog_profile_exit_without_changes_title)
        val exitDescription = context.getString(R.string.dialog_profile_exit_without_changes_description)
        val exitStayButton = context.getString(R.string.dialog_profile_exit_without_changes_stay)
        val exitLeaveButton = context.getString(R.string.dialog_profile_exit_without_changes_leave)

        this.buildInfoDialog(
            exitTitle,
            exitDescription,
            "",
            exitStayButton,
            exitLeaveButton,
            showExitButton = false,
            boldPrimary = true,
            myFunctionPrimary = { },
            myFunctionSecondary = FinishActivityAction(context)
        )
    }

    /**
     * The bold primary runs myFunctionOK. The secondary is given an empty lambda, so any dismissal
     * there comes from the click handler.
     */
    fun showDeleteEmailDialog(myFunctionOK: () -> Unit) {
        val deleteEmailTitle = context.getString(R.string.delete_email)
        val deleteEmailDescription = context.getString(R.string.multiemail_delete_email_dialog_description)
        val okButton = context.getString(R.string.multiemail_delete_email_dialog_accept)
        val cancelButton = context.getString(R.string.multiemail_delete_email_dialog_cancel)

        this.buildInfoDialog(
            deleteEmailTitle,
            deleteEmailDescription,
            "",
            okButton,
            cancelButton,
            showExitButton = false,
            myFunctionPrimary = myFunctionOK,
            myFunctionSecondary = { },
            boldPrimary = true
        )
    }

    /**
     * No title: the empty string hides textTitle. It has one bold button that runs myFunction, and
     * the Dialog is returned.
     */
    fun showResendEmailDialog(myFunction: () -> Unit): Dialog {
        val resendEmailDescription = context.getString(R.string.resend_email_description)
        val resendEmailButton = context.getString(R.string.resend_email_btn)

        return this.buildInfoDialog(
            "",
            resendEmailDescription,
            "",
            resendEmailButton,
            "",
            showExitButton = false,
            myFunctionPrimary = { myFunction() },
            boldPrimary = true
        )
    }

    fun showResendSmsDialog(myFunction: () -> Unit): Dialog {
        val resendSmsDescription = context.getString(R.string.resend_sms_description)
        val resendSmsButton = context.getString(R.string.resend_sms_btn)
        // Worked through buildInfoDialog: title "" hides textTitle, explain "" hides
        // textExplanation, and the secondary "" hides buttonTwo. That leaves the description and
        // one bold button that runs myFunction.
        return this.buildInfoDialog("", resendSmsDescription, "", resendSmsButton, "", showExitButton = false, myFunctionPrimary = { myFunction()  }, boldPrimary = true)
    }

    /**
     * func is only the log message (default "RESET_USER"), while tag goes to MessageDialog as its
     * tracker. The loading indicator is hidden and preferences are cleared before the visibility
     * check, so both happen even when the dialog is already up.
     */
    fun showResetEmailError(
        func: String? = null,
        myFunction: () -> Unit = {},
        tag: String,
    ) {
        val errorTag = func ?: "RESET_USER"
        val errorTitle = context.getString(R.string.reset_email_error_title)
        val errorText = context.getString(R.string.reset_email_error_text)
        val errorButton = context.getString(R.string.reset_email_error_button)

        logDialogError("DialogErrorManager", "ERROR", 500, errorTag)
        // Calls the app-wide loadingIndicator function value with false.
        BioApp.instance.loadingIndicator.invoke(false)
        // Resolves ClearPreferences from Koin, so a missing definition makes this call throw
        // before any dialog is shown.
        this.clearPreferences()

        if (!isDialogVisible("resetUserErrorDialog")) {
            val errorDialog =
                MessageDialog.newInstance(
                    R.layout.dialog_error,
                    errorTitle,
                    errorText,
                    "",
                    errorButton,
                    myFunction,
                    headerIcon = true,
                    tracker = tag
                )
            errorDialog.isCancelable = false
            this.showDialogFragment(errorDialog, "resetUserErrorDialog")
        }
    }

    /**
     * Follows the same steps as showResetEmailError with the phone strings and its own tag
     * "resetPhoneErrorDialog". That tag lets an email and a phone reset error be visible together.
     */
    fun showResetPhoneError(
        func: String? = null,
        myFunction: () -> Unit = {},
        tag: String,
    ) {
        val errorTag = func ?: "RESET_USER"
        val errorTitle = this.context.getString(R.string.reset_phone_error_title)
        val errorText = this.context.getString(R.string.reset_phone_error_text)
        val errorButton = this.context.getString(R.string.reset_phone_error_button)

        this.logDialogError("DialogErrorManager", "ERROR", 500, errorTag)
        BioApp.instance.loadingIndicator.invoke(false)
        this.clearPreferences()

        if (!this.isDialogVisible("resetPhoneErrorDialog")) {
            val errorDialog =
                MessageDialog.newInstance(
                    R.layout.dialog_error,
                    errorTitle,
                    errorText,
                    "",
                    errorButton,
                    myFunction,
                    headerIcon = true,
                    tracker = tag
                )
            errorDialog.isCancelable = false
            this.showDialogFragment(errorDialog, "resetPhoneErrorDialog")
        }
    }

    fun showRootError(
        func: String? = null,
        okButtonFunction: (() -> Unit)? = null,
    ) {
        val errorTag = func ?: "ROOT_ERROR"
        // When no function is given, the button runs OpenSecurityLambda built on this activity
        // instead.
        val okButtonFunctionAndroid = okButtonFunction ?: OpenSecurityLambda(context)
        val errorTitle = context.getString(R.string.error)
        val errorText = context.getString(R.string.root_error_text)
        val errorExplanation = context.getString(R.string.root_error_description)
        val errorButton = context.getString(R.string.done)

        this.logDialogError("DialogErrorManager", "ERROR", 500, errorTag)
        if (!isDialogVisible("rootErrorDialog")) {
            val errorDialog =
                MessageDialog.newInstance(
                    R.layout.dialog_error,
                    errorTitle,
                    errorText,
                    errorExplanation,
                    errorButton,
                    okButtonFunctionAndroid,
                    headerIcon = false
                )
            errorDialog.isCancelable = false
            this.showDialogFragment(errorDialog, "rootErrorDialog")
        }
    }

    /**
     * It is the fallback for unknown errors in both handleErrorType and handleResponseError. Every
     * caller shares the tag "serverErrorDialog", so only one is visible at a time.
     */
    fun showServerError(
        func: String? = null,
        myFunction: () -> Unit = {},
    ) {
        val errorTag = func ?: "SERVER_ERROR"
        val errorTitle = context.getString(R.string.server_error_title)
        val errorText = context.getString(R.string.server_error_text)
        val errorExplanation = context.getString(R.string.server_error_explain)
        val errorButton = context.getString(R.string.done)

        this.logDialogError("DialogErrorManager", "ERROR", 500, errorTag)
        if (!this.isDialogVisible("serverErrorDialog")) {
            val errorDialog =
                MessageDialog.newInstance(
                    R.layout.dialog_error,
                    errorTitle,
                    errorText,
                    errorExplanation,
                    errorButton,
                    myFunction,
                    headerIcon = false
                )
            errorDialog.isCancelable = false
            this.showDialogFragment(errorDialog, "serverErrorDialog")
        }
    }

    fun showInvalidTokenError(
        func: String? = null,
        okButtonFunction: (() -> Unit)? = null,
    ) {
        // When okButtonFunction is null, the button runs OpenFeedbackLambda built on this
        // activity.
        val errorTag = func ?: "INVALID_TOKEN_ERROR"
        val okButtonFunctionAndroid = okButtonFunction ?: OpenFeedbackLambda(context)
        val errorTitle = context.getString(R.string.error)
        val errorText = context.getString(R.string.session_error_text)
        val okButtonText = context.getString(R.string.accept_btn)

        // Logged with code 401. The tag string "unnauthorizedErrorDialog" must be used exactly as
        // spelled here, in both the check and the show.
        this.logDialogError("DialogErrorManager", "ERROR", 401, errorTag)
        if (!isDialogVisible("unnauthorizedErrorDialog")) {
            val errorDialog =
                MessageDialog.newInstance(
                    R.layout.dialog_error,
                    errorTitle,
                    errorText,
                    "",
                    okButtonText,
                    okButtonFunctionAndroid,
                    headerIcon = false
                )
            errorDialog.isCancelable = false

            this.showDialogFragment(errorDialog, "unnauthorizedErrorDialog")
        }
    }

    /**
     * One button whose OpenStoreLambda is given both the activity and this manager. Both bold
     * flags are false.
     */
    fun showUpdateDialog() {
        val updateTitle = context.getString(R.string.dialog_update_title)
        val updateDescription = context.getString(R.string.dialog_update_description)
        val updateButtonText = context.getString(R.string.dialog_update_button)
        this.buildInfoDialog(
            updateTitle,
            updateDescription,
            "",
            updateButtonText,
            "",
            showExitButton = false,
            myFunctionPrimary = OpenStoreLambda(this.context, this),
            boldPrimary = false,
            boldSecondary = false,
        )
    }

    /**
     * With func null, the log message is the text of error_create_user_title, the same default
     * showCreateUserError uses. The dialog's primary (left) runs myFunctionLeft, the bold
     * secondary (right) runs myFunctionRight, and the help button runs UserExistsErrorAction.
     */
    fun showRecoverUserError(
        func: String? = null,
        myFunctionLeft: () -> Unit = {},
        myFunctionRight: () -> Unit = {},
    ) {
        val errorTag = func ?: context.getString(R.string.error_create_user_title)
        logDialogError("DialogErrorManager", "ERROR", 500, errorTag)
        val errorTitle = context.getString(R.string.error_recover_user_title)
        val errorDescription = context.getString(R.string.error_recover_user_text)
        val errorLeftButton = context.getString(R.string.error_recover_user_btn_accept)
        val errorRightButton = context.getString(R.string.error_recover_user_btn_create)
        this.buildInfoDialog(
            title = errorTitle,
            description = errorDescription,
            textButtonPrimary = errorLeftButton,
            textButtonSecondary = errorRightButton,
            showExitButton = false,
            myFunctionPrimary = { myFunctionLeft() },
            myFunctionSecondary = { myFunctionRight() },
            boldPrimary = false,
            boldSecondary = true,
            showHelpButton = true,
            myHelpFunction = UserExistsErrorAction(context)
        )
    }

    /**
     * Same layout as showRecoverUserError with the create-user strings. Its help button runs
     * UserNotRegisteredAction.
     */
    fun showCreateUserError(
        func: String? = null,
        myFunctionLeft: () -> Unit = {},
        myFunctionRight: () -> Unit = {},
    ) {
        val errorTag = func ?: context.getString(R.string.error_create_user_title)
        logDialogError("DialogErrorManager", "ERROR", 500, errorTag)
        val errorTitle = context.getString(R.string.error_create_user_title)
        val errorDescription = context.getString(R.string.error_create_user_text)
        val errorLeftButton = context.getString(R.string.error_create_user_btn_accept)
        val errorRightButton = context.getString(R.string.error_create_user_btn_create)
        this.buildInfoDialog(
            title = errorTitle,
            description = errorDescription,
            textButtonPrimary = errorLeftButton,
            textButtonSecondary = errorRightButton,
            showExitButton = false,
            myFunctionPrimary = { myFunctionLeft()  },
            myFunctionSecondary = {  myFunctionRight() },
            boldPrimary = false,
            boldSecondary = true,
            showHelpButton = true,
            myHelpFunction = UserNotRegisteredAction(context)
        )
    }

    /**
     * Public, and also called by both reset-error methods before they show their dialog.
     */
    fun clearPreferences() {
        // ClearPreferences use case is resolved from the Koin container
        val clearPreferences = context.get<ClearPreferences>()
        clearPreferences.invoke()
    }

    /**
     * Each of the six buttons gets its own click class, and every one receives all six callbacks.
     * Which callback each runs is decided in those classes. Inflating with a null root ignores the
     * layout root's own layout params. The AlertDialog keeps the builder's default cancelable
     * behaviour and is returned so the caller can dismiss it.
     */
    fun showBleCommandsDialog(openDoor: () -> Unit, exchange: () -> Unit, sha256: () -> Unit, rsa: () -> Unit, figura2: () -> Unit, figura3: () -> Unit): AlertDialog {
        val inflater = LayoutInflater.from(context)
        val dialog_layout = inflater.inflate(R.layout.ble_commands, null)
        val build = AlertDialog.Builder(context)
        // create() comes before setView. This works because setView on an AlertDialog only has to
        // happen before show().
        val dialog = build.create()

        val option1Btn = dialog_layout.findViewById<Button>(R.id.btnOpenDoor)
        val option2Btn = dialog_layout.findViewById<Button>(R.id.btnExchange)
        val option3Btn = dialog_layout.findViewById<Button>(R.id.btnSHA256)
        val option4Btn = dialog_layout.findViewById<Button>(R.id.btnRSA)
        val option5Btn = dialog_layout.findViewById<Button>(R.id.btnFigura2)
        val option6Btn = dialog_layout.findViewById<Button>(R.id.btnFigura3)

        option1Btn.setSafeOnClickListener(OptionOneClick(openDoor, exchange, sha256, rsa, figura2, figura3))

        option2Btn.setSafeOnClickListener(OptionTwoClick(openDoor, exchange, sha256, rsa, figura2, figura3))

        option3Btn.setSafeOnClickListener(OptionThreeClick(openDoor, exchange, sha256, rsa, figura2, figura3))

        option4Btn.setSafeOnClickListener(OptionFourClick(openDoor, exchange, sha256, rsa, figura2, figura3))

        option5Btn.setSafeOnClickListener(OptionFiveClick(openDoor, exchange, sha256, rsa, figura2, figura3))

        option6Btn.setSafeOnClickListener(OptionSixClick(openDoor, exchange, sha256, rsa, figura2, figura3))

        dialog.setView(dialog_layout)
        dialog.show()

        return dialog
    }

    fun showFingerprintChangedError(
        func: String? = null,
        myFunction: () -> Unit = {},
    ) {
        // With func null, the log message is the title text itself.
        val errorTag = func ?: context.getString(R.string.error_fingerprint_changed_title)
        val errorTitle = context.getString(R.string.error_fingerprint_changed_title)
        val errorDescription = context.getString(R.string.error_fingerprint_changed_description)
        val acceptText = context.getString(R.string.accept_btn)

        this.logDialogError("DialogErrorManager", "ERROR", 500, errorTag)

        if (!isDialogVisible("fingerprintErrorDialog")) {
            val fingerprintErrorDialog =
                MessageDialog.newInstance(
                    R.layout.dialog_error,
                    errorTitle,
                    errorDescription,
                    "",
                    acceptText,
                    myFunction,
                    headerIcon = false
                )
            fingerprintErrorDialog.isCancelable = false
            this.showDialogFragment(fingerprintErrorDialog, "fingerprintErrorDialog")
        }
    }

    /**
     * Logs the error text. The dialog is shown once per tag "blockByFilterErrorDIALOG", and its
     * button runs myFunction.
     */
    fun showBlockByFilterError(myFunction: () -> Unit) {
        val blockByFilterTitle = context.getString(R.string.title_error_block_by_filter)
        val blockByFilterError = context.getString(R.string.error_block_by_filter)
        val blockByFilterButton = context.getString(R.string.accept_btn_block_by_filter)

        logDialogError("DialogErrorManager", "ERROR", 500, blockByFilterError)

        if (!isDialogVisible("blockByFilterErrorDIALOG")) {
            val blockByFilterDialog =
                MessageDialog.newInstance(
                    R.layout.dialog_error,
                    blockByFilterTitle,
                    blockByFilterError,
                    "",
                    blockByFilterButton,
                    myFunction,
                    headerIcon = false
                )

            blockByFilterDialog.isCancelable = false
            this.showDialogFragment(blockByFilterDialog, "blockByFilterErrorDIALOG")
        }
    }

    /**
     * Shows a non-cancelable two-text-button dialog and returns it already visible. Empty title,
     * description and explain hide their views. An empty secondary text hides buttonTwo. The
     * primary button is always visible, even with empty text. Each listener is handed every
     * argument, so a change to the parameter list must be repeated in all three click classes.
     */
    fun buildInfoDialog(
        title: String = "",
        description: String = "",
        explain: String = "",
        textButtonPrimary: String = "",
        textButtonSecondary: String = "",
        showExitButton: Boolean,
        myFunctionPrimary: () -> Unit = {},
        myFunctionSecondary: () -> Unit = {},
        boldPrimary: Boolean = false,
        boldSecondary: Boolean = false,
        showHelpButton: Boolean = false,
        myHelpFunction: () -> Unit = {},
    ): Dialog {
        val infoDialog = Dialog(context, R.style.CustomDialog)

        // Must come before setContentView, since window features cannot be requested once content
        // has been added.
        infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A transparent window background means only the inflated layout's own background is
        // drawn.
        infoDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Back and outside touches no longer dismiss it. Key handling is left to the listener set
        // further down.
        infoDialog.setCancelable(false)
        val dialogBinding = DialogInfoBinding.inflate(infoDialog.layoutInflater)
        infoDialog.setContentView(dialogBinding.root)

        // SI EL TEXTO VIENE VACÍO SE ESCONDE EL ITEM
        if (title == "") {
            dialogBinding.textTitle.visibility = View.GONE
        } else {
            dialogBinding.textTitle.text = title
        }

        if (description == "") {
            dialogBinding.textDescription.visibility = View.GONE
        } else {
            dialogBinding.textDescription.text = description
        }

        if (explain == "") {
            dialogBinding.textExplanation.visibility = View.GONE
        } else {
            dialogBinding.textExplanation.text = explain
        }

        // Set with no empty check, so "" gives a blank primary button that is still shown.
        dialogBinding.btnSubmit.text = textButtonPrimary

        if (boldPrimary == true) {
            dialogBinding.btnSubmit.setTypeface(null, Typeface.BOLD)
        }

        // Applied even when buttonTwo is hidden below, where it has no visible effect.
        if (boldSecondary == true) {
            dialogBinding.btnSecondary.setTypeface(null, Typeface.BOLD)
        }

        if (textButtonSecondary == "") {
            dialogBinding.buttonTwo.visibility = View.GONE
        } else {

            // Made visible explicitly, so the result does not depend on the layout's default for
            // buttonTwo.
            dialogBinding.buttonTwo.visibility = View.VISIBLE
            dialogBinding.btnSecondary.text = textButtonSecondary
            // The secondary button's listener is DialogConfirmClick, which gets
            // myFunctionSecondary before myFunctionPrimary in its argument list.
            dialogBinding.btnSecondary.setSafeOnClickListener(
                DialogConfirmClick(infoDialog, title, description, explain, textButtonPrimary, boldPrimary, boldSecondary, textButtonSecondary, myFunctionSecondary, myFunctionPrimary, showExitButton, showHelpButton,myHelpFunction)
            )
        }

        // The primary button's listener is DialogSecondaryClick, built with the same argument list
        // in the same order.
        dialogBinding.btnSubmit.setSafeOnClickListener(
            DialogSecondaryClick(infoDialog, title, description, explain, textButtonPrimary, boldPrimary, boldSecondary, textButtonSecondary, myFunctionSecondary, myFunctionPrimary, showExitButton, showHelpButton, myHelpFunction)
        )

        if (showExitButton == true) {
            dialogBinding.iconExit.visibility = View.VISIBLE
            // Only this branch sets a listener on btnExit, so with false the exit has no click
            // handling.
            dialogBinding.btnExit.setSafeOnClickListener(DismissDialogClick(infoDialog))
        } else {
            dialogBinding.iconExit.visibility = View.GONE
        }

        // Installed on every dialog built here. It is the only key handling, since
        // setCancelable(false) is already in place.
        infoDialog.setOnKeyListener(DialogKeyDismissListener(infoDialog))

        // There is no else branch, so with false rlHelpDialog keeps whatever visibility the layout
        // gives it.
        if (showHelpButton == true) {
            dialogBinding.rlHelpDialog.visibility = View.VISIBLE
            // The help listener gets every argument but not the dialog, unlike the two button
            // listeners.
            dialogBinding.btnHelpDialog.setSafeOnClickListener(
                ThirdOptionClick(title, description, explain, textButtonPrimary, boldPrimary, boldSecondary, textButtonSecondary, myFunctionSecondary, myFunctionPrimary, showExitButton, showHelpButton, myHelpFunction)
            )
        }

        infoDialog.show()
        return infoDialog
    }

    /**
     * The tag is the fragment class's simple name. There is no visibility check, so each call
     * posts another picker.
     */
    fun showDatePicker(title: String, day: Int, month: Int, year: Int, listener: DatePickerDialog.OnDateSetListener) {
        val datePickerFragment = DatePickerFragment.newInstance(listener, title, day, month, year)
        showDialogFragment(datePickerFragment, datePickerFragment.javaClass.simpleName)
    }

    /**
     * The title starts as the cancelled text. On success, the title, the button and a description
     * formatted from the success message with deeplink are set. On failure, only the button
     * becomes "continue" and the description stays "". Unlike buildInfoDialog, an empty
     * description does not hide textDescription. Nothing is returned, so only the button's
     * DialogActionClick or the key listener closes it.
     */
    fun showVerificationResult(deeplink: String?, resultOK: Boolean, dialogClick: () -> Unit) {
        val resultDialog = Dialog(context, R.style.CustomDialog)
        resultDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        resultDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        resultDialog.setCancelable(false)

        val dialogBinding = DialogInfoBinding.inflate(resultDialog.layoutInflater)
        resultDialog.setContentView(dialogBinding.root)

        var title = resultDialog.context.getString(R.string.canceled_verification_title)
        var description = ""
        var actionButton = ""
        dialogBinding.iconExit.visibility = View.GONE
        // OR keeps any paint flags the button already has and adds fake bold on top.
        dialogBinding.btnSubmit.paintFlags = dialogBinding.btnSubmit.paintFlags or Paint.FAKE_BOLD_TEXT_FLAG
        if (resultOK) {
            title = resultDialog.context.getString(R.string.successful_verification_title)
            actionButton = resultDialog.context.getString(R.string.button_dialog_deeplink_success)
            description = String.format(resultDialog.context.getString(R.string.successful_verification_message), deeplink)
        } else {
            actionButton = resultDialog.context.getString(R.string.button_continue)
        }
        dialogBinding.btnSubmit.text = actionButton
        dialogBinding.textTitle.text = title
        dialogBinding.textDescription.text = description
        dialogBinding.textExplanation.visibility = View.GONE

        // DialogActionClick gets the dialog, the result flag, the deeplink and the caller's
        // callback.
        dialogBinding.btnSubmit.setSafeOnClickListener(
            DialogActionClick(resultDialog, resultOK, deeplink, dialogClick)
        )

        resultDialog.setOnKeyListener(DialogKeyDismissListenerB(resultDialog))
        resultDialog.show()
    }

    /**
     * Uses its own DialogEmailSentBinding layout, so nothing is hidden or filled in from code. The
     * single button's handler is DismissDialogClickB, and the Dialog is returned while showing.
     */
    fun showEmailSentDialog(): Dialog {
        val emailSentDialog = Dialog(context, R.style.CustomDialog)
        emailSentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        emailSentDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        emailSentDialog.setCancelable(false)
        val dialogBinding = DialogEmailSentBinding.inflate(emailSentDialog.layoutInflater)
        emailSentDialog.setContentView(dialogBinding.root)

        dialogBinding.btnSubmit.setSafeOnClickListener(
            DismissDialogClickB(emailSentDialog)
        )

        emailSentDialog.setOnKeyListener(DialogKeyDismissListenerC(emailSentDialog))
        emailSentDialog.show()
        return emailSentDialog
    }

    fun showQrNotRecognizedError(myFunction: () -> Unit = {}) {
        val qrErrorTitle = context.getString(R.string.error_qr_unrecognized_title)
        val qrErrorText = context.getString(R.string.error_qr_unrecognized_text)
        val qrErrorButton = context.getString(R.string.button_continue)

        // Logs the title text as the message, because this error takes no func argument.
        logDialogError("DialogErrorManager", "ERROR", 500, qrErrorTitle)

        if (!isDialogVisible("qrNotRecognizedErrorDialog")) {
            val qrErrorDialog = MessageDialog.newInstance(
                R.layout.dialog_error,
                qrErrorTitle,
                qrErrorText,
                "",
                qrErrorButton,
                myFunction,
                headerIcon = false
            )

            qrErrorDialog.isCancelable = false
            this.showDialogFragment(qrErrorDialog, "qrNotRecognizedErrorDialog")
        }
    }

    /**
     * One button. buttonTwo, btnSecondary and rlHelpDialog are hidden explicitly rather than left
     * to the layout. The button's DismissDialogCallback gets the dialog and dialogClick.
     */
    fun showUpdateTermsExitDialog(dialogClick: () -> Unit) {
        val dialog = Dialog(context, R.style.CustomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)

        val dialogBinding = DialogInfoBinding.inflate(dialog.layoutInflater)
        dialog.setContentView(dialogBinding.root)

        dialogBinding.textTitle.text = dialog.context.getString(R.string.dialog_update_terms_exit_without_check_title)
        dialogBinding.textDescription.text = dialog.context.getString(R.string.dialog_update_terms_exit_without_check_description)
        dialogBinding.textExplanation.visibility = View.GONE

        dialogBinding.btnSubmit.text = dialog.context.getString(R.string.dialog_update_terms_exit_without_check_button)
        dialogBinding.btnSubmit.setSafeOnClickListener(
            DismissDialogCallback(dialog, dialogClick)
        )

        dialogBinding.buttonTwo.visibility = View.GONE
        dialogBinding.btnSecondary.visibility = View.GONE
        dialogBinding.rlHelpDialog.visibility = View.GONE

        dialog.show()
    }

    /**
     * Two buttons: the fake-bold primary uses DismissDialogCallbackB with dialogClick, and the
     * secondary uses DismissDialogClick2 with only the dialog, so dialogClick is tied to the
     * primary alone. The help row is hidden.
     */
    fun showUnlinkCardDialog(dialogClick: () -> Unit) {
        val dialog = Dialog(context, R.style.CustomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)

        val dialogBinding = DialogInfoBinding.inflate(dialog.layoutInflater)
        dialog.setContentView(dialogBinding.root)

        dialogBinding.textTitle.text = dialog.context.getString(R.string.unlink_card_title)
        dialogBinding.textDescription.text = dialog.context.getString(R.string.unlink_card_description)
        dialogBinding.textExplanation.visibility = View.GONE

        dialogBinding.btnSubmit.text = dialog.context.getString(R.string.btn_unlink_my_card)
        dialogBinding.btnSubmit.paintFlags = dialogBinding.btnSubmit.paintFlags or Paint.FAKE_BOLD_TEXT_FLAG
        dialogBinding.btnSubmit.setSafeOnClickListener(
            DismissDialogCallbackB(dialog, dialogClick)
        )

        dialogBinding.buttonTwo.visibility = View.VISIBLE
        dialogBinding.btnSecondary.text = dialog.context.getString(R.string.btn_unlink_cancel)
        dialogBinding.btnSecondary.setSafeOnClickListener(
            DismissDialogClick2(dialog)
        )
        dialogBinding.rlHelpDialog.visibility = View.GONE

        dialog.show()
    }

    /**
     * All three texts are shown. The single button runs FinishActivityLambda and the help button
     * runs ShowMultipleErrorLambda, both built on this activity.
     */
    fun showEmailsUsedDialog() {
        val emailInUseTitle = context.getString(R.string.dialog_emails_used_title)
        val emailInUseDescription = context.getString(R.string.dialog_emails_used_description)
        val emailInUseMessage = context.getString(R.string.dialog_emails_used_explain)
        val emailInUseButton = context.getString(R.string.dialog_emails_used_accept)

        this.buildInfoDialog(
            emailInUseTitle,
            emailInUseDescription,
            emailInUseMessage,
            emailInUseButton,
            "",
            showExitButton = false,
            myFunctionPrimary = FinishActivityLambda(context),
            boldPrimary = false,
            boldSecondary = false,
            showHelpButton = true,
            myHelpFunction = ShowMultipleErrorLambda(context))
    }

    /**
     * Exact, case-sensitive match. Both spellings of the token error lead to the invalid-token
     * dialog, and any other string, "HTTP_SERVER_ERROR" included, leads to the server error. For
     * example, "HTTP_CONNECTION_ERROR" falls to the server error here, while handleResponseError
     * treats it as a network error.
     */
    fun handleErrorType(error: String, myFunction: () -> Unit = {}) {
        when (error) {
            "CONNECTION_ERROR" -> this.showNetworkError(myFunction = myFunction)
            "INVALID_TOKEN_ERROR" -> this.showInvalidTokenError(okButtonFunction = myFunction)
            "Invalid_token" -> this.showInvalidTokenError(okButtonFunction = myFunction)
            "HTTP_SERVER_ERROR" -> this.showServerError(myFunction = myFunction)
            else -> this.showServerError(myFunction = myFunction)
        }
    }

    /** A failed token refresh (see refresh): the error's dialog, whose retries run the refresh again. */
    fun showErrorWithRetry(error: AbstractResponse, alternativeAction1: () -> Unit, alternativeAction2: () -> Unit, alternativeAction3: () -> Unit) =
        handleResponseError(error, null, alternativeAction1, alternativeAction2, alternativeAction3)

    /** A refresh that neither failed nor succeeded: the session is gone, and [onDismiss] leaves it. */
    fun showMessageDialog(onDismiss: () -> Unit) = showInvalidTokenError(okButtonFunction = onDismiss)

    /**
     * A null response shows nothing. A response with no error shows the server error with
     * otherErrorFunction. Otherwise response.error picks the dialog. The two token strings and
     * "401" use okButtonFunction, or, when it is null, a FingerprintSetupAction built from this
     * manager and every argument. For example, error "500" shows the server error with
     * httpServerErrorFunction, logged with code 500 and the message "SERVER_ERROR".
     */
    fun handleResponseError(
        response: AbstractResponse?,
        okButtonFunction: (() -> Unit)? = null,
        httpConnectionErrorFunction: () -> Unit = {},
        httpServerErrorFunction: () -> Unit = {},
        otherErrorFunction: () -> Unit = {}
    ) {

        if (response != null) {
            if (response.hasError()) {
                when (response.error) {
                    "HTTP_CONNECTION_ERROR" -> this.showNetworkError(myFunction = httpConnectionErrorFunction)
                    "CONNECTION_ERROR" -> this.showNetworkError(myFunction = httpConnectionErrorFunction)
                    "INVALID_TOKEN_ERROR" -> this.showInvalidTokenError(okButtonFunction = okButtonFunction ?: FingerprintSetupAction(context, this, response, okButtonFunction, httpConnectionErrorFunction, httpServerErrorFunction, otherErrorFunction))
                    "Invalid_token" -> this.showInvalidTokenError(okButtonFunction = okButtonFunction ?: FingerprintSetupAction(context, this, response, okButtonFunction, httpConnectionErrorFunction, httpServerErrorFunction, otherErrorFunction))
                    "HTTP_SERVER_ERROR" -> this.showServerError(myFunction = httpServerErrorFunction)
                    "500" -> this.showServerError(myFunction = httpServerErrorFunction)
                    "SERVER_ERROR" -> this.showServerError(myFunction = httpServerErrorFunction)
                    "401" -> this.showInvalidTokenError(okButtonFunction = okButtonFunction ?: FingerprintSetupAction(context, this, response, okButtonFunction, httpConnectionErrorFunction, httpServerErrorFunction, otherErrorFunction))
                    else -> if (response.hasError()) {
                        // An unmatched error also shows the server error, this time with
                        // otherErrorFunction. It is then logged under "BaseMvpActivity", recorded
                        // as an exception and written to myLog.
                        this.showServerError(myFunction = otherErrorFunction)
                        // The !! means response.error must be non-null on this path, or a
                        // NullPointerException is thrown after the dialog has been posted.
                        this.logger.logError("BaseMvpActivity", errorCode = 500, errorMessage = response.error!!)
                        this.logger.recordException(Throwable(response.error))
                        myLog("BaseMvpActivity", "showErrorDialogLibraryCall ${response.error}")
                    }
                }
            } else {
                this.showServerError(myFunction = otherErrorFunction)
            }
        }
    }

    /**
     * This uses its own tag, "biometricErrorDialog", so a visible network error dialog does not
     * stop it from being shown, and it does not stop that one.
     */
    fun showFingerprintError(func: String? = null) {
        // func is only the log message.
        val errorTag = func ?: "FINGERPRINT_ERROR"
        val errorTitle = context.getString(R.string.error_biometric_title)
        val errorText = context.getString(R.string.error_biometric_description)
        val goToSettingsButton = context.getString(R.string.go_to_configuration)
        val acceptButton = context.getString(R.string.accept)

        this.logDialogError("DialogErrorManager", "ERROR", 500, errorTag)
        if (!this.isDialogVisible("biometricErrorDialog")) {
            // The two-button variant uses the dialog_info layout rather than dialog_error. The
            // caller passes no callback: FingerprintSettingsAction on this activity is the only
            // action given.
            val errorDialog =
                MessageDialog.newInstanceTwoButtons(
                    R.layout.dialog_info,
                    errorTitle,
                    errorText,
                    goToSettingsButton,
                    acceptButton,
                    FingerprintSettingsAction(context),
                    headerIcon = false
                )
            errorDialog.isCancelable = false
            this.showDialogFragment(errorDialog, "biometricErrorDialog")
        }
    }

    /**
     * Mirrors showResetSmsForcedDialog with the email strings. Its help button runs
     * ChangeEmailErrorAction, and the Dialog is returned while showing.
     */
    fun showForcedEmailResetDialog(
        myFunction: () -> Unit,
    ): Dialog {
        val emailChangedTitle = context.getString(R.string.reset_user_forced_email_title)
        val emailChangedDescription = context.getString(R.string.reset_user_forced_email_text)
        val changeEmailButton = context.getString(R.string.reset_user_forced_email_btn_change)
        val waitButton = context.getString(R.string.reset_user_forced_email_btn_wait)

        return this.buildInfoDialog(
            title = emailChangedTitle,
            description = emailChangedDescription,
            textButtonPrimary = changeEmailButton,
            textButtonSecondary = waitButton,
            showExitButton = false,
            myFunctionPrimary = { myFunction()  },
            boldPrimary = true,
            showHelpButton = true,
            myHelpFunction = ChangeEmailErrorAction(context)
        )
    }

    /** A plain error with an OK button (the splash without fingerprint hardware/enrolment, a root or integrity failure). */
    fun showGenericError(myFunction: () -> Unit = {}) {
        // Logged with the fixed message "GENERIC_ERROR". Every wrapper below that routes here
        // shares the tag "genericErrorDialog", so at most one of their dialogs is visible.
        logDialogError("DialogErrorManager", "ERROR", 500, "GENERIC_ERROR")
        if (!isDialogVisible("genericErrorDialog")) {
            val errorDialog = MessageDialog.newInstance(R.layout.dialog_error, context.getString(R.string.error),
                context.getString(R.string.generic_error_text), "", context.getString(R.string.done), myFunction, headerIcon = false)
            errorDialog.isCancelable = false
            showDialogFragment(errorDialog, "genericErrorDialog")
        }
    }

    /** A code that could not be linked to an operation (the dashboard's deep-link token): the QR-not-recognised notice. */
    fun showOperationError() = showQrNotRecognizedError()

    /** The screen the dialog belongs to is left (a detail whose data could not be had). */
    fun closeScreen() = context.finish()

    /** A failed call's response: the dialog its error calls for (see [handleResponseError]). */
    fun showErrorDialog(response: AbstractResponse) = handleResponseError(response)

    /** Play Integrity refused this device (EnrollmentActivity): the plain error; the enrollment never starts. */
    fun showIntegrityErrorDialog() = showGenericError()

    // The sign-up form's and the verify steps' errors, by what the server answered (enrollment)

    /** Sign-up of an account that already exists: accept, or start again creating. */
    fun showUserExistError(onCancel: () -> Unit = {}, onCreate: () -> Unit) = showCreateUserError(myFunctionLeft = onCancel, myFunctionRight = onCreate)

    /** Recover of an account the server does not know: accept, or start again creating. */
    fun showUserNotExistError(onCancel: () -> Unit = {}, onCreate: () -> Unit) = showRecoverUserError(myFunctionLeft = onCancel, myFunctionRight = onCreate)

    /** Email and phone belong to different accounts. */
    fun showDefaultMatchingError() = showMatchingError()

    /**
     * The plain generic error with an empty OK callback. It is the same dialog
     * showIntegrityErrorDialog and showInvalidCodeError produce.
     */
    fun showDefaultError() = showGenericError()

    /** The verification link has expired (410). */
    fun showExpiredEmailError(messageKey: String) = showResetEmailError(tag = messageKey)

    /** The verification could not be read; [onDone] runs on OK. */
    fun showVerificationError(onDone: () -> Unit) = showGenericError(onDone)

    /** The SMS code was not accepted (400/404/500 from the verification). */
    fun showInvalidCodeError() = showGenericError()

    /** The SMS code has expired (410). */
    fun showExpiredPhoneError(messageKey: String) = showResetPhoneError(tag = messageKey)

    /**
     * An overload of showErrorDialog(AbstractResponse). A lambda argument selects this one, which
     * shows the generic error and runs onDone on OK instead of mapping a response.
     */
    fun showErrorDialog(onDone: () -> Unit) = showGenericError(onDone)

    /** The session is no longer valid: the invalid-token dialog and its default action. */
    fun showSessionError() = showInvalidTokenError()

    /** A failed load whose OK tries again. */
    fun showRetryError(retry: () -> Unit) = showNetworkError(myFunction = retry)

    /** The fingerprint changed since the key was made: the notice, then [action]. */
    fun showRetryAction(action: () -> Unit) = showFingerprintChangedError(myFunction = action)
}
