/*
 * Top-level extension functions on Activity build explicit or implicit Intents and launch app
 * screens, setting extras, flags, request codes and transition animations. Data goes from the
 * caller's arguments into Intent extras for the target screen. Routes started with
 * startActivityForResult return to the caller's onActivityResult under request codes 1, 2, 3, 5,
 * 6, 15 or 20, and several routes share a code. The BasePresenterActivity and BaseMvpActivity
 * variants do not start the screen directly: they pass the start call, with its animation, as a
 * lambda to refreshFragment or refreshScreen together with the DialogManager. Every
 * overridePendingTransition call comes right after its start or finish call so the animation
 * applies to that change.
 */
package app.mvp.login

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings
import com.obderex.mobile.obderex_android_app.base.activities.BaseMvpActivity
import com.obderex.mobile.obderex_android_app.base.activities.BasePresenterActivity
import app.device.model.Device
import app.ui.dialogs.DialogManager
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.ui.activities.dashboard.DashboardActivity
import com.obderex.mobile.obderex_android_app.ui.activities.discover.DiscoverClientActivity
import com.obderex.mobile.obderex_android_app.ui.activities.enrollment.EnrollmentActivity
import com.obderex.mobile.obderex_android_app.ui.activities.enrollment.EnrollmentHomeActivity
import com.obderex.mobile.obderex_android_app.ui.activities.enrollment.EnrollmentLoginActivity
import com.obderex.mobile.obderex_android_app.ui.activities.enrollment.ErrorRetryActivity
import com.obderex.mobile.obderex_android_app.ui.activities.help.HelpActivity
import com.obderex.mobile.obderex_android_app.ui.activities.myAccount.AddressActivity
import com.obderex.mobile.obderex_android_app.ui.activities.myAccount.DeleteAccountActivity
import com.obderex.mobile.obderex_android_app.ui.activities.myAccount.ProfileActivity
import com.obderex.mobile.obderex_android_app.ui.activities.myAccount.emails.AddEmailActivity
import com.obderex.mobile.obderex_android_app.ui.activities.myAccount.emails.EditEmailsActivity
import com.obderex.mobile.obderex_android_app.ui.activities.myAccount.emails.EmailsActivity
import com.obderex.mobile.obderex_android_app.ui.activities.myDevices.EditDeviceActivity
import com.obderex.mobile.obderex_android_app.ui.activities.myIds.MyIdDetailFinishedActivity
import com.obderex.mobile.obderex_android_app.ui.activities.myIds.MyIdDetailReportedActivity
import com.obderex.mobile.obderex_android_app.ui.activities.myIds.MyIdDetailValidatedActivity
import com.obderex.mobile.obderex_android_app.ui.activities.myIds.MyIdsActivity
import com.obderex.mobile.obderex_android_app.ui.activities.myPlaces.MyPlaceDetailActivity
import com.obderex.mobile.obderex_android_app.ui.activities.myPlaces.MyPlacesActivity
import com.obderex.mobile.obderex_android_app.ui.activities.payments.BlindaTuTarjetaActivity
import com.obderex.mobile.obderex_android_app.ui.activities.payments.cards.CardDetailActivity
import com.obderex.mobile.obderex_android_app.ui.activities.payments.cards.CardsActivity
import com.obderex.mobile.obderex_android_app.ui.activities.scapeScreen.NewScapeScreenActivity
import com.obderex.mobile.obderex_android_app.ui.activities.splash.SplashMvpActivity
import com.obderex.mobile.obderex_android_app.ui.activities.termsOfService.TermsOfServiceActivity
import com.obderex.mobile.obderex_android_app.ui.activities.thirdPartyAppHandle.ThirdPartyAppHandleActivity
import com.obderex.mobile.obderex_android_app.ui.activities.tutorial.TutorialActivity
import com.obderex.mobile.obderex_android_app.ui.util.helpers.refreshFragment
import com.obderex.mobile.obderex_android_app.ui.util.helpers.refreshScreen
import com.obderex.mobile.domain.models.Address
import com.obderex.mobile.domain.models.Client
import com.obderex.mobile.domain.models.Email
import com.obderex.mobile.domain.models.MyProviderDataDocument
import com.obderex.mobile.domain.models.UserInfoBack
import kotlin.system.exitProcess

/**
 * Request code 5 is shared with goToPaymentsAddCard, goToPreviewImages and
 * goToDocumentDetailValidated, so the caller must use the result data rather than the code alone
 * to tell which route returned.
 */
fun Activity.goToPayments() {
    val intent = Intent(this, BlindaTuTarjetaActivity::class.java)
    intent.putExtra("TYPE", "LOGIN")
    startActivityForResult(intent, 5)
    overridePendingTransition(
        R.anim.slide_in_right,
        R.anim.slide_out_right
    )
}

/**
 * Opens the same screen under the same request code as goToPayments; only the TYPE extra, "ADD"
 * instead of "LOGIN", differs.
 */
fun Activity.goToPaymentsAddCard() {
    val intent = Intent(this, BlindaTuTarjetaActivity::class.java)
    intent.putExtra("TYPE", "ADD")
    startActivityForResult(intent, 5)
    overridePendingTransition(
        R.anim.slide_in_right,
        R.anim.slide_out_right
    )
}

fun BasePresenterActivity<*>.goToPreviewImages(dialogCustomManager: DialogManager) {
    // The preview screen is named by a class-name string resolved against this app's own
    // packageName instead of a class reference, so if no such activity is installed in the
    // package, startActivityForResult throws ActivityNotFoundException.
    val previewScreen = "com.obderex.mobile.capture_feature" + ".PreviewImagesActivity"
    val intent = Intent().setClassName(packageName, previewScreen)
    refreshFragment(dialogCustomManager) {
        startActivityForResult(intent, 5)
        overridePendingTransition(
            R.anim.slide_in_up,
            R.anim.slide_out_up
        )
    }
}

fun BaseMvpActivity.goToScapeScreenActivity(dialogCustomManager: DialogManager) {
    val intent = Intent(this, NewScapeScreenActivity::class.java)
    // Only FLAG_ACTIVITY_NEW_TASK is set, with no clear flags, so the calling screen is not
    // removed and stays below the new one when both share a task affinity.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    startActivity(intent)
    overridePendingTransition(
        R.anim.slide_in_up,
        R.anim.slide_out_up
    )
}

fun Activity.goToSplashActivity() {
    val intent = Intent(this, SplashMvpActivity::class.java)
    // NEW_TASK together with CLEAR_TASK empties the existing task before the splash starts, so
    // Back cannot return to earlier screens.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    startActivity(intent)
}

fun Activity.goToSplashMvpActivity() {
    val intent = Intent(this, SplashMvpActivity::class.java)
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    startActivity(intent)
    // The only difference from goToSplashActivity is this explicit finish() of the calling
    // activity after the start request.
    finish()
}

fun Activity.goToTermOfServicesActivity(
    isRegistered: Boolean,
    readOnly: Boolean = false
) {
    val intent = Intent(this, TermsOfServiceActivity::class.java)
    intent.putExtra("isRegistered", isRegistered)
    intent.putExtra("readOnly", readOnly)
    // With SINGLE_TOP, if TermsOfServiceActivity is already on top, that instance receives the
    // intent in onNewIntent instead of a new copy being created; the result comes back under
    // request code 15.
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    startActivityForResult(
        intent,
        15
    )
    overridePendingTransition(
        R.anim.slide_in_up,
        R.anim.slide_out_up
    )
}

/**
 * Only builds the ACTION_VIEW intent and does not start it, leaving the launch to the caller;
 * Uri.parse does not validate the string.
 */
fun createPrivacyIntent(privacyUrl: String): Intent {
    return Intent(Intent.ACTION_VIEW).apply {
        data = Uri.parse(privacyUrl)
    }
}

fun Activity.goToThirdPartyAppHandle() {
    // Request code 20 is used by no other route here, so a result under it can only come from
    // ThirdPartyAppHandleActivity.
    startActivityForResult(
        Intent(this, ThirdPartyAppHandleActivity::class.java),
        20
    )
}

fun Activity.goToTutorialActivity() {
    val intent = Intent(this, TutorialActivity::class.java)
    // The "enrollment" extra is always true on this route.
    intent.putExtra("enrollment", true)
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    startActivity(intent)
}


fun Activity.goToVerifyEmailActivity(
    isActivatedUser: Boolean?
) {
    // EnrollmentActivity gets its mode from the VerifyEmail/VerifyPhone pair: (true, false) here,
    // (false, true) in goToVerifySMSActivity and (false, false) in goToEnterEmailPhoneActivity.
    val intent = Intent(this, EnrollmentActivity::class.java)
    // A nullable Boolean is boxed and goes through the Serializable overload, so a null is stored
    // as a null extra and getBooleanExtra on the receiving side returns its default.
    intent.putExtra("isActivatedUser", isActivatedUser)
    intent.putExtra("VerifyEmail", true)
    intent.putExtra("VerifyPhone", false)
    startActivity(intent)
    overridePendingTransition(
        R.anim.fade_in,
        R.anim.fade_out
    )
}


fun Activity.goToVerifySMSActivity(
    isActivatedUser: Boolean?
) {
    val intent = Intent(this, EnrollmentActivity::class.java)
    intent.putExtra("isActivatedUser", isActivatedUser)
    intent.putExtra("VerifyEmail", false)
    intent.putExtra("VerifyPhone", true)
    startActivity(intent)
}


fun Activity.openUrl(
    url: String
) {
    // URLs without a scheme are opened as http
    if (!(url.startsWith("http://") || url.startsWith("https://"))) {
        val modifiedUrl = "http://$url"
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(modifiedUrl)
            )
        )
    } else {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}


fun Activity.quitApp() {
    // finishAffinity closes this activity and those below it in the task with the same affinity,
    // then exitProcess(0) ends the process, so no code after this call runs.
    finishAffinity()
    exitProcess(0)
}

fun Activity.finishWithLeftTransitionActivity() {
    // finishAfterTransition plays the exit shared-element transition if one is set, otherwise it
    // simply finishes; the slide-left animation is then applied to the finish.
    finishAfterTransition()
    overridePendingTransition(
        R.anim.slide_in_left,
        R.anim.slide_out_left
    )
}


fun Activity.goToAddEmail(
    emailList: ArrayList<String>
) {
    val intent = Intent(this, AddEmailActivity::class.java)
    // An empty list is not put at all, so the target sees a missing "emailList" key rather than an
    // empty list.
    if (emailList.isNotEmpty()) {
        intent.putExtra("emailList", emailList)    // To send email List
    }
    startActivity(intent)
    overridePendingTransition(
        R.anim.slide_in_up,
        R.anim.slide_out_up
    )
}

fun Activity.goToAddressActivity(
    address: Address?
) {
    val intent = Intent(this, AddressActivity::class.java)
    // A null address is still put, so the key is present with a null value; request code 2 is also
    // used by goToMyAccountViewMvpActivity.
    intent.putExtra("addressInfo", address) // Empty or not empty
    startActivityForResult(
        intent,
        2
    )
    overridePendingTransition(
        R.anim.slide_in_up,
        R.anim.slide_out_up
    )
}

fun Activity.goToCardDetail(
    pan: String,
    caducidad: String
) {
    val intent = Intent(this, CardDetailActivity::class.java)
    // Card number and expiry go as plain String extras under keys prefixed with
    // "CardDetailActivity:".
    intent.putExtra("CardDetailActivity:CARD", pan)
    intent.putExtra("CardDetailActivity:CARD_EXP", caducidad)
    startActivity(intent)
    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right)
}

fun Activity.goToCardList() {
    // Request code 6 is used only by this route.
    startActivityForResult(
        Intent(this, CardsActivity::class.java),
        6
    )
    overridePendingTransition(
        R.anim.slide_in_right,
        R.anim.slide_out_right
    )
}

fun Activity.goToDashboardActivity(isFirstTimeOpened: Boolean) {
    val intent = Intent(this, DashboardActivity::class.java)
    // Only NEW_TASK is set here, so the task is not cleared; compare
    // goToDashboardActivityClearTask.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    intent.putExtra("isFirstTimeOpened", isFirstTimeOpened)
    startActivity(intent)
    overridePendingTransition(
        R.anim.slide_in_down,
        R.anim.slide_out_down
    )
}

fun Activity.goToDashboardActivityClearTask() {
    val intent = Intent(this, DashboardActivity::class.java)
    // With NEW_TASK and CLEAR_TASK, the task is emptied before the dashboard starts, so the
    // dashboard becomes the only screen in it.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK

    startActivity(intent)
    overridePendingTransition(
        R.anim.slide_in_down,
        R.anim.slide_out_down
    )
}

fun Activity.goToDeleteAccount(isLogout: Boolean = false) {
    val intent = Intent(this, DeleteAccountActivity::class.java)
    // isLogout defaults to false when the caller omits it.
    intent.putExtra("isLogout", isLogout)
    startActivity(intent)
    overridePendingTransition(
        R.anim.slide_in_up,
        R.anim.slide_out_up
    )
}

fun Activity.goToDiscoverClient(
    clientId: String
) {
    val intent = Intent(this, DiscoverClientActivity::class.java)
    intent.putExtra("clientId", clientId)
    startActivity(intent)
    overridePendingTransition(
        R.anim.slide_in_up,
        R.anim.slide_out_up
    )
}

fun BasePresenterActivity<*>.goToDocumentDetailFinished(
    idDocument: String,
    dialogCustomManager: DialogManager
) {
    val intent = Intent(this, MyIdDetailFinishedActivity::class.java)
    intent.putExtra("DOCUMENT_ID", idDocument)
    // Started with startActivity, unlike the validated detail, so no result comes back to this
    // screen.
    refreshFragment(dialogCustomManager) { startActivity(intent)
        overridePendingTransition(
            R.anim.slide_in_right,
            R.anim.slide_out_right
        )
    }
}

fun BasePresenterActivity<*>.goToDocumentDetailReported(
    myDocument: MyProviderDataDocument,
    idDocument: String,
    dialogCustomManager: DialogManager
) {
    val intent = Intent(this, MyIdDetailReportedActivity::class.java)
    intent.putExtra("DOC", myDocument)
    intent.putExtra("DOCUMENT_ID", idDocument)
    // FORWARD_RESULT passes this activity's own result target on to MyIdDetailReportedActivity, so
    // the result that screen sets reaches whoever started this one; this works only because the
    // new screen is started with startActivity, not for result.
    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
    intent.putExtra("fromActivity", 6)
    // This activity's own result is also set to RESULT_OK, using the same intent with DOC,
    // DOCUMENT_ID and fromActivity = 6.
    setResult(Activity.RESULT_OK, intent)
    refreshFragment(dialogCustomManager) { startActivity(intent)
        overridePendingTransition(
            R.anim.slide_in_right,
            R.anim.slide_out_right
        )
    }
}

fun BasePresenterActivity<*>.goToDocumentDetailValidated(
    idDocument: String,
    dialogCustomManager: DialogManager
) {
    val intent = Intent(this, MyIdDetailValidatedActivity::class.java)
    intent.putExtra("DOCUMENT_ID", idDocument)
    // Unlike the finished and reported details, this one is started for a result under request
    // code 5.
    refreshFragment(dialogCustomManager) { startActivityForResult(intent, 5)
        overridePendingTransition(
            R.anim.slide_in_right,
            R.anim.slide_out_right
        )
    }
}

fun Activity.goToEditDevice(
    device: Device,
    isNew: Boolean
) {
    val intent = Intent(this, EditDeviceActivity::class.java)
    intent.putExtra("isNew", isNew)
    intent.putExtra("device", device)
    startActivity(intent)
    // A new device closes the calling screen, so Back from EditDeviceActivity skips it; when an
    // existing device is edited, the caller stays on the stack.
    if (isNew) {
        finish()
    }
}

fun Activity.goToEditEmails(
    emailList: List<Email>
) {
    val intent = Intent(this, EditEmailsActivity::class.java)
    // The List is copied into an ArrayList, which is Serializable, so the Serializable putExtra
    // overload applies; a plain List type matches no putExtra overload.
    intent.putExtra("emailList", ArrayList(emailList))
    startActivity(intent)
    overridePendingTransition(
        R.anim.slide_in_right,
        R.anim.slide_out_right
    )
}

fun Activity.goToEmails() {
    val intent = Intent(this, EmailsActivity::class.java)
    startActivity(intent)
    overridePendingTransition(
        R.anim.slide_in_right,
        R.anim.slide_out_right
    )
}

fun Activity.goToEnrollmentHomeActivity() {
    val intent = Intent(this, EnrollmentHomeActivity::class.java)
    startActivity(intent)
}

fun Activity.goToEnterEmailPhoneActivity(isActivatedUser: Boolean) {
    val intent = Intent(this, EnrollmentActivity::class.java)
    intent.putExtra("isActivatedUser", isActivatedUser)
    intent.putExtra("VerifyEmail", false)
    // Both verify flags are false, the third EnrollmentActivity mode.
    intent.putExtra("VerifyPhone", false)
    startActivity(intent)
}

fun Activity.goToErrorRetryLimit(
    limitType: String
) {
    val intent = Intent(this, ErrorRetryActivity::class.java)
    // limitType goes unchanged as the "RetryScreen" extra, which the error screen uses to pick its
    // content.
    intent.putExtra("RetryScreen", limitType)
    startActivity(intent)
    overridePendingTransition(
        R.anim.slide_in_up,
        R.anim.slide_out_up
    )
}

fun Activity.goToFingerprintPreferences() {
    // Opens the system security settings screen through an implicit settings action; no app screen
    // is involved.
    startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS))
}

fun Activity.goToHelpActivity(userLogged: Boolean, tag: String) {
    val intent = Intent(this, HelpActivity::class.java)
    intent.putExtra("userLogged", userLogged)
    intent.putExtra("tag", tag)
    startActivity(intent)
    overridePendingTransition(
        R.anim.slide_in_right,
        R.anim.slide_out_right
    )
}

/** The profile photo from the gallery; ProfileActivity reads the picked image on request code 1. */
fun Activity.goToEditProfile() =
    startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1)

fun Activity.goToLoginActivity() {
    val intent = Intent(this, EnrollmentLoginActivity::class.java)
    // addFlags keeps any flags already on the intent, unlike the assignments to intent.flags
    // elsewhere.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
    overridePendingTransition(
        R.anim.slide_in_up,
        R.anim.slide_out_up
    )
}

fun BaseMvpActivity.goToMyAccountViewMvpActivity(
    back: UserInfoBack?,
    dialogCustomManager: DialogManager
) {
    val intent = Intent(this, ProfileActivity::class.java)
    // back may be null, in which case the "User" extra is present with a null value.
    intent.putExtra("User", back)
    refreshScreen(dialogCustomManager)
    {
        // Request code 2 is shared with goToAddressActivity.
        startActivityForResult(intent, 2)
        overridePendingTransition(
            R.anim.slide_in_right,
            R.anim.slide_out_right
        )
    }
}

fun BaseMvpActivity.goToMyIdsActivity(dialogCustomManager: DialogManager) {
    val intent = Intent(this, MyIdsActivity::class.java)
    // No overridePendingTransition follows, so the system default animation is used; request code
    // 3 is used only here.
    refreshScreen(dialogCustomManager) { startActivityForResult(intent, 3) }
}

fun BaseMvpActivity.goToMyPlacesActivity(dialogCustomManager: DialogManager) {
    val intent = Intent(this, MyPlacesActivity::class.java)
    refreshScreen(dialogCustomManager) {
        // Request code 1 is shared with goToMyPlacesDetailActivity and the gallery pick in
        // goToEditProfile.
        startActivityForResult(intent, 1)
        overridePendingTransition(
            R.anim.slide_in_right,
            R.anim.slide_out_right
        )
    }
}

fun BaseMvpActivity.goToMyPlacesDetailActivity(
    client: Client,
    dialogCustomManager: DialogManager
) {
    // The intent is built with applicationContext instead of this; the explicit component is the
    // same, and because it is started through this activity for a result, no NEW_TASK flag is
    // needed.
    val intent = Intent(applicationContext, MyPlaceDetailActivity::class.java)
    intent.putExtra("place", client)
    refreshScreen(dialogCustomManager) {
        startActivityForResult(
            intent,
            1
        )
        overridePendingTransition(
            R.anim.slide_in_up,
            R.anim.slide_out_up
        )
    }
}
