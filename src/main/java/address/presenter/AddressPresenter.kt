/*
 * Validates an address edited on a profile screen and either returns it through the view's router
 * or cancels, while also driving an OperationDelegateImpl through the screen lifecycle.
 * onViewAttached binds this presenter, the view and the view's dialog and biometrics managers into
 * presenterHolder, then logs an analytics event. On submit, validateAddressChanges runs
 * validateFields, which reports only the first failing field to the view, and then asks
 * Address.verifyAddressChanges to compare the stored address with the UI one. The lifecycle
 * callbacks only forward to presenterHolder.
 */
package address.presenter

import com.obderex.mobile.domain.models.Address
import com.obderex.mobile.domain.models.BooleanData
import com.obderex.mobile.obderex_android_app.managers.biometrics.FingerprintDialogManager
import com.obderex.mobile.obderex_android_app.ui.util.validation.InputValidator
import com.obderex.mobile.obderex_android_app.managers.analytics.AnalyticsManager
import app.mvp.presenter.BasePresenter
import app.ui.delegate.OperationDelegateImpl
import app.operation.async.OperationTasks
import app.ui.dialogs.DialogManager
import app.ui.profile.ProfileScreenContract
import app.ui.profile.ProfileScreenView
import com.obderex.mobile.obderex_android_app.ui.enrollment.account.AccountScreen
import kotlinx.coroutines.CoroutineScope

class AddressPresenter(private val analyticsManager: AnalyticsManager,
                       private val operationAsyncTasks: OperationTasks) : BasePresenter<ProfileScreenContract>(),
    ProfileScreenView {

    private val presenterHolder = OperationDelegateImpl<ProfileScreenContract>()

    /**
     * A null address and an empty address both count as valid. Otherwise the fields are checked in
     * the same order and with the same length rules as validateFields, but nothing is shown on the
     * view.
     */
    override fun isAddressValid(address: Address?): Boolean {
        return address?.let {
            when {
                address.isEmpty() -> true
                !InputValidator.isValidLength2To55Text(address.street) -> false
                !InputValidator.isLengthBetween2And10(address.postalCode) -> false
                !InputValidator.isLengthBetween2And3(address.country) -> false
                !InputValidator.isLengthBetween2And55(address.region) -> false
                !InputValidator.isLengthBetween1And55(address.locality) -> false
                else -> true
            }
        } ?: true
    }

    /**
     * The delegate is bound only when a view is attached, but the analytics event is logged either
     * way.
     */
    override fun onViewAttached() {
        getView()?.let {
            // The presenter itself is passed as bind's CoroutineScope argument.
            bind(this, it, it.dialog, it.biometricsController, operationAsyncTasks)
        }
        analyticsManager.logEvent(AnalyticsManager.AppConstants.addressScreenEvent)
    }

    /**
     * Without a view or router this does nothing.
     */
    override fun onCancel() {
        getView()?.router?.let {
            it.cancelAddress()
        }
    }

    fun showAddress(addressInfo: Address) {
        getView()?.router?.let {
            it.returnAddress(addressInfo)
        }
    }
    /**
     * The primary button cancels through onCancel and the secondary button does nothing; the
     * dialog has no exit button.
     */
    override fun showDialog(title: String, description: String, primaryBtnText: String, secondaryBtnText: String) {
        getView()?.let {
            it.dialog.buildInfoDialog(title, description,
                                    textButtonPrimary = primaryBtnText, textButtonSecondary = secondaryBtnText, showExitButton = false,
                                    myFunctionPrimary = { onCancel() }, myFunctionSecondary = {})
        }
    }
    /**
     * Checks run in the order street, postal code, country, region, locality and stop at the first
     * failure, so each call shows at most one error. For example, a one-character street fails the
     * 2–55 rule: showInvalidStreet is called, false is returned, and the postal code is never
     * checked.
     */
    fun validateFields(streetString: String, postalCodeString: String, countryString: String, regionString: String, localityString: String): Boolean {
        return when {
            !InputValidator.isValidLength2To55Text(streetString) -> {
               getView()?.showInvalidStreet()
                false
            }
            !InputValidator.isLengthBetween2And10(postalCodeString) -> {
                getView()?.showInvalidPostalCode()
                false
            }
            !InputValidator.isLengthBetween2And3(countryString) -> {
                getView()?.showInvalidCountry()
                false
            }
            !InputValidator.isLengthBetween2And55(regionString) -> {
                getView()?.showInvalidRegion()
                false
            }
            !InputValidator.isLengthBetween1And55(localityString) -> {
                getView()?.showInvalidCity()
                false
            }
            else -> true
        }
    }
    /**
     * Every field of addressUI must be non-null, because each one is read with !! and a null
     * throws before validation. The result is either a BooleanData holding the comparison from
     * verifyAddressChanges or one built from an "error" string.
     */
    fun validateAddressChanges(address: Address?, addressUI: Address): BooleanData {
        var result: BooleanData = BooleanData(false)
        // Validation uses fullStreet() here, while isAddressValid checks the plain street field.
        val street = addressUI.fullStreet()!!
        val postalCode = addressUI.postalCode!!
        val country = addressUI.country!!
        val region = addressUI.region!!
        val locality =  addressUI.locality!!

        if (validateFields(street, postalCode, country, region, locality)) {
            result = BooleanData(Address.verifyAddressChanges(address, addressUI))
        } else {
            result = BooleanData("error")
        }
        return result
    }

    /**
     * On an error, nothing more is done, because validateFields has already shown the field error.
     * If isSuccessful reports true, the UI address goes back through the router; any other outcome
     * cancels the screen.
     */
    override fun onAddressSubmit(address: Address?, addressUI: Address) {
        val r = validateAddressChanges(address, addressUI)
        when {
            r.hasError() -> {
            }
            r.isSuccessful() -> {
                showAddress(addressUI)
            }
            else -> onCancel()

        }
    }


    /**
     * Each lifecycle callback forwards to a single presenterHolder method and adds no logic of its
     * own.
     */
    override fun onStart() {
        presenterHolder.cancelOperationTask()
    }

    override fun onStop() {
        presenterHolder.clear()
    }

    override fun onDestroy() {
        presenterHolder.sendOperationTask()
    }

    override fun onPause() {
        presenterHolder.getOperationTask()
    }

    /**
     * This is called only from onViewAttached, so presenterHolder is initialized only once a view
     * exists.
     */
    fun bind(presenter: CoroutineScope, view: AccountScreen, dialogCustomManager: DialogManager,
                    biometricsDialogManager: FingerprintDialogManager,
                    operationAsyncTasks: OperationTasks) {
        presenterHolder.initialize(presenter, view,dialogCustomManager,  biometricsDialogManager, operationAsyncTasks)
    }

}
