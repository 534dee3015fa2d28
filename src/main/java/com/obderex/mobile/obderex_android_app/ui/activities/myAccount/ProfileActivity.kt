/*
 * Lets the user view and edit a profile: name, last name, date of birth, gender, photo and
 * address, with email, mobile and address text shown read-only. User data arrives through
 * showUserInfo. The first delivery becomes initialUserInfo, the working copy that edits are
 * written into and that is handed to the presenter for saving. Every delivery also replaces
 * latestUserInfo, the baseline that presenter.hasUserChanges compares the form against. Edits, key
 * presses, focus changes, date and gender picks and returned photos or addresses enable the save
 * button, and back, toolbar home and save all check for differences first.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.myAccount

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Base64
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.DatePicker
import androidx.appcompat.widget.Toolbar
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.managers.biometrics.FingerprintDialogManager
import com.obderex.mobile.obderex_android_app.ui.components.ProfileEditText
import com.obderex.mobile.obderex_android_app.ui.util.PermissionHelper
import com.obderex.mobile.obderex_android_app.ui.util.helpers.*
import com.obderex.mobile.obderex_android_app.ui.util.validation.InputValidator
import com.obderex.mobile.obderex_android_sdk.utils.myLog
import com.obderex.mobile.domain.models.Address
import com.obderex.mobile.domain.models.UserInfoBack
import app.ble.commandmap.BaseOperationActivity
import app.ui.binding.ProfileActivityBinding
import app.mvp.login.goToHelpActivity
import address.presenter.ProfilePresenter
import app.ui.profile.PersonalInfoActions
import app.ui.profile.PersonalInfoScreenContract
import app.ui.profile.PersonalInfoScreenView
import com.obderex.mobile.obderex_android_app.managers.analytics.AnalyticsManager
import app.ui.dialogs.DialogManager
import org.koin.android.scope.lifecycleScope
import org.koin.core.parameter.parametersOf
import java.io.ByteArrayOutputStream
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * Implements the presenter's screen contract and acts as its own date-set, focus and key listener;
 * the focus and key callbacks only enable the save button.
 */
class ProfileActivity : BaseOperationActivity<PersonalInfoScreenContract>(), PersonalInfoScreenContract,
    DatePickerDialog.OnDateSetListener, View.OnFocusChangeListener, View.OnKeyListener {

    /**
     * All four come from the activity's Koin lifecycle scope; actions, dialogManager and
     * biometricsManager receive this activity as a parameter, the presenter does not.
     */
    override val presenter: PersonalInfoScreenView by lifecycleScope.inject()
    override val actions: PersonalInfoActions by lifecycleScope.inject { parametersOf(this) }
    override val dialogManager: DialogManager by lifecycleScope.inject { parametersOf(this) }
    override val biometricsManager: FingerprintDialogManager by lifecycleScope.inject { parametersOf(this) }

    /**
     * -1 when nothing is waiting, 0 when the camera action waits on permission request 122, 1 when
     * the secondary photo action waits on request 123; reset to -1 only after the waiting action
     * runs.
     */
    private var pendingPhotoAction = -1
    /**
     * True until the first showUserInfo call, which alone adopts the delivered object as
     * initialUserInfo.
     */
    private var firstLoad = true
    /**
     * Working copy: set on the first load, then overwritten from the form on every later load and
     * given its address by the address result; saveUser needs it non-null.
     */
    private var initialUserInfo: UserInfoBack? = null
    /**
     * Baseline for every hasUserChanges check and for the gender spinner's change test; after the
     * save callback runs it points at initialUserInfo.
     */
    private var latestUserInfo: UserInfoBack? = null
    lateinit var binding: ProfileActivityBinding


    /**
     * Null until a stored date loads or the user picks one; kept in step with the dob field text.
     */
    private var dateOfBirth: Date? = null

    /**
     * Base64 of the current photo, taken from the loaded user info or produced by setPhotoBitmap.
     */
    private var photoBase64: String? = null



    private fun setupTextFields() {
        binding.name.bindProfileTextField()
        binding.lastName.bindProfileTextField()
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar_profile))
        binding.toolbarProfile.toolbarTitle.text = getString(R.string.profile)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Wires all listeners once from onCreate, so binding must already be inflated.
     */
    private fun setupViews() {
        binding.email.hideArrow()
        binding.email.isEnabled = false
        // Removing the key listener keeps the email text from accepting typed input even if it
        // gains focus.
        binding.email.text.keyListener = null
        binding.email.text.isEnabled = false
        binding.mobile.isEnabled = false

        binding.address.text.isEnabled = false
        binding.address.isEnabled = false

        // Hands the current address to the presenter; an edited address comes back through
        // onActivityResult with request code 2.
        setSafeOnClickListener(binding.addressClickable) {
            presenter.setAddress(initialUserInfo?.address)
        }

        setSafeOnClickListener(binding.photo) {
            showPhotoOptionsDialog()
        }

        setSafeOnClickListener(binding.dobClickable) {
            showDatePicker()
        }

        binding.name.setOnTextChanged(this, ::changeSaveEnableBtn)
        binding.name.text.setOnKeyListener(this)

        binding.lastName.setOnTextChanged(this, ::changeSaveEnableBtn)
        binding.lastName.text.setOnKeyListener(this)
        binding.lastName.text.imeOptions = EditorInfo.IME_ACTION_DONE

        setupTextFields()

        ArrayAdapter.createFromResource(
            this,
            R.array.gender_array, android.R.layout.simple_spinner_item
        ).also { adapter ->
            adapter.setDropDownViewResource(R.layout.item_spinner_gender)
            binding.genderSpinner.adapter = adapter
        }
        // Fires for programmatic selections too, so it only enables saving when the position
        // differs from the loaded index: with genderIndex 1, selectGender(1) during a load does
        // nothing, while the user picking 2 enables the button. Nothing happens while genderIndex
        // is null.
        binding.genderSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (latestUserInfo?.genderIndex != null
                    && position != latestUserInfo?.genderIndex
                ) {
                    changeSaveEnableBtn()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        // Starts disabled; showUserInfo re-evaluates the button after each load.
        disableSaveButton()

        setSafeOnClickListener(binding.deleteRow) {
            presenter.onRemoveAccountClick()
        }

        showProfilePhoto(null)

        setSafeOnClickListener(binding.logoutRow) {
            dialogManager.buildInfoDialog(
                title = getString(R.string.logout),
                description = getString(R.string.logout_my_account_message),
                explain = "",
                textButtonPrimary = getString(R.string.logout_btn),
                showExitButton = true,
                myFunctionPrimary = { presenter.logOut() },
                showHelpButton = true,
                myHelpFunction = { goToHelpActivity(true, "USER_profile_closeSession") }
            )
        }

        // Gaining focus, for example when focus moves past the last field, counts as a tap and
        // starts the save.
        binding.btnSaveProfile.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.btnSaveProfile.performClick()
            }
        }

        setSafeOnClickListener(binding.btnSaveProfile) {
            // When the presenter runs this callback, the saved working copy becomes the new
            // baseline for later change checks.
            saveUser {
                latestUserInfo = initialUserInfo
            }
        }
    }

    private fun startCameraCapture() {
        // createPhotoFile may return null, and then no capture starts; onActivityResult later
        // reads the photo back from presenter.currentPhotoPath.
        createPhotoFile("profile")?.let { photoFile ->
            val path = photoFile.absolutePath
            presenter.onPhotoOptionSelected(ProfilePresenter.PhotoOption.CameraOption, photoFile, path)
        }
    }

    private fun showProfilePhoto(userInfo: UserInfoBack?) {
        // Skipped while presenter.isSaving is set, which setPhotoBitmap does, so a reload cannot
        // replace a freshly chosen photo with the stored one; otherwise a stored Base64 photo is
        // decoded and shown, and a null photo shows the default image.
        if (!presenter.isSaving) {
            if (userInfo?.photo != null) {
                photoBase64 = userInfo.photo
                val arr = Base64.decode(userInfo.photo, Base64.DEFAULT)

                loadBytes(this, arr, binding.photo)
            } else {
                loadDefaultProfile(this, binding.photo)
            }
        }
    }

    private fun updateUserInfoFromFields() {
        // Runs on every load after the first so values typed or picked before the reload survive
        // it; the photo is copied only when a new one was chosen.
        if (presenter.isSaving) {
            initialUserInfo?.photo = photoBase64
        }
        initialUserInfo?.name = binding.name.text.text.toString()
        initialUserInfo?.lastName = binding.lastName.text.text.toString()
        initialUserInfo?.dateOfBirth = dateOfBirth
        initialUserInfo?.genderIndex = getSelectedGenderIndex()
    }

    /**
     * Adds key, text-change and focus listeners, each of which ends in enabling the save button.
     */
    private fun ProfileEditText.bindProfileTextField() {
        text.setOnKeyListener(this@ProfileActivity)
        setOnTextChanged(this@ProfileActivity, this@ProfileActivity::changeSaveEnableBtn)
        setOnFocusChangeListener(this@ProfileActivity)
    }

    private fun changeSaveEnableBtn() {
        binding.btnSaveProfile.enableButton()
    }

    override fun disableSaveButton() {
        binding.btnSaveProfile.disableButton()
    }

    /**
     * Recomputes the button from the form against latestUserInfo, undoing any enabling caused
     * while fields were being filled; does nothing when latestUserInfo is null.
     */
    private fun saveUserIfChanged() {
        latestUserInfo?.also { latestUser ->
            if (presenter.hasUserChanges(
                    latestUserInfo = latestUser,
                    photoBase64 = photoBase64,
                    name = binding.name.text.text.toString(),
                    lastName = binding.lastName.text.text.toString(),
                    dateOfBirth = dateOfBirth,
                    genderIndex = getSelectedGenderIndex(),
                    address = initialUserInfo?.address
                )
            ) {
                changeSaveEnableBtn()
            } else {
                disableSaveButton()
            }
        }
    }

    override fun showUserInfo(userInfo: UserInfoBack) {
        latestUserInfo = userInfo

        // Later loads keep the existing working copy and fold the current form into it, so the
        // form is rebuilt from edited values rather than from the freshly delivered ones.
        if (firstLoad) {
            firstLoad = false
            initialUserInfo = userInfo
        } else {
            updateUserInfoFromFields()
        }

        val clientInfo = initialUserInfo

        showProfilePhoto(clientInfo)

        binding.name.setText(clientInfo?.name)
        binding.lastName.setText(clientInfo?.lastName)
        // formatDate may return null, in which case the dob text is left as it was.
        formatDate(clientInfo?.dateOfBirth)?.let { binding.dob.setText(it) }
        dateOfBirth = clientInfo?.dateOfBirth
        // The !! makes a loaded genderIndex a precondition: a null working copy or genderIndex
        // throws NullPointerException here.
        selectGender(clientInfo?.genderIndex!!)

        binding.email.setText(clientInfo.email)
        binding.mobile.setText(clientInfo.mobilePhone)

        val address = clientInfo.getStringAddress(getString(R.string.locale))
        // A blank address string clears the field instead of showing whitespace.
        if (address.trim().isEmpty()) binding.address.setText(null) else binding.address.setText(address)
        // Fades the content in over 300 ms and hides the progress indicator, undoing the hidden
        // state set in onCreate.
        binding.bioScroll.animate().alpha(1F).apply {
            duration = 300
        }
        binding.progressMyProfile.visibility = View.GONE

        // Must run last, after every field has been filled, so the button reflects the finished
        // form.
        saveUserIfChanged()
    }

    // Show the (in-app) DatePicker dialog
    private fun showDatePicker() {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).apply {
            // Hides the soft keyboard so it does not stay over the picker.
            if (currentFocus != null) {
                hideSoftInputFromWindow(currentFocus?.windowToken, 0)
            }
        }

        // With no date set, the picker starts at today; nothing is stored until a date is picked.
        val calendar = Calendar.getInstance()
        calendar.time = dateOfBirth ?: Date()

        // The picked date is built in UTC with only year, month and day replaced, so the time of
        // day stays the current one: year 1990, month 4, day 12 gives 12 May 1990 at the present
        // UTC hour and minute, since months are zero-based.
        presenter.showDatePicker(
            title = resources.getString(R.string.date_of_birth),
            lastDateYear = calendar.get(Calendar.YEAR),
            lastDateMonth = calendar.get(Calendar.MONTH),
            lastDateDay = calendar.get(Calendar.DAY_OF_MONTH),
            listener = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                val calendarSet = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
                    set(Calendar.YEAR, year)
                    set(Calendar.MONTH, month)
                    set(Calendar.DAY_OF_MONTH, dayOfMonth)
                }
                dateOfBirth = calendarSet.time
                changeSaveEnableBtn()
                binding.dob.setText(formatDate(calendarSet.time))
            }
        )
    }

    private fun showExitWithoutChangesDialog() {
        // okText keeps the user on the screen and cancelText leaves it; the presenter handles both
        // choices.
        presenter.showConfirmDialog(
            title = getString(R.string.dialog_profile_exit_without_changes_title),
            description = getString(R.string.dialog_profile_exit_without_changes_description),
            okText = getString(R.string.dialog_profile_exit_without_changes_stay),
            cancelText = getString(R.string.dialog_profile_exit_without_changes_leave)
        )
    }

    /**
     * Passed to setCallbacks in onCreate together with clearPendingFlag and presenter.getUser;
     * both only delegate to the base class.
     */
    override fun checkClientDescription() {
        super.checkClientDescription()
    }

    override fun clearPendingFlag() {
        super.clearPendingFlag()
    }

    /**
     * This spinner position is the gender index used in every change check and save.
     */
    private fun getSelectedGenderIndex() = binding.genderSpinner.selectedItemPosition

    /**
     * Shows the full bitmap and marks the presenter as saving so reloads keep it, then stores a
     * PNG at half width and height as Base64: a 1200x800 capture is stored as 600x400. The stream
     * starts at 16 KiB and grows as needed.
     */
    private fun setPhotoBitmap(bitmap: Bitmap) {
        loadBitmap(this, bitmap, binding.photo)
        presenter.isSaving = true

        val bos = ByteArrayOutputStream(1 shl 14)
        val scaledBmp = downscaleBitmap(bitmap, bitmap.width / 2, bitmap.height / 2)
        scaledBmp.compress(Bitmap.CompressFormat.PNG, 100, bos)
        photoBase64 = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT)
    }

    private fun loadPhotoFromUri(imageUri: Uri?) {
        try {
            // Any failure while reading the image is caught and logged, leaving the current photo
            // unchanged.
            val oldBitmap = MediaStore.Images.Media.getBitmap(contentResolver, imageUri)
            setPhotoBitmap(oldBitmap)
        } catch (ex: Throwable) {
            myLog("BaseMvpActivity", "Can't read photo file", ex)
        }
    }

    private fun saveUser(callback: () -> Unit) {
        // Both validators run even when the first fails; if either returns false, nothing else
        // happens.
        val nameValid = InputValidator.validateName(this, binding.name.text)
        val lastNameValid =
            InputValidator.validateLastName(
                this,
                binding.lastName.text
            )

        if (nameValid && lastNameValid) {
            val hasChanges = presenter.hasUserChanges(
                latestUserInfo = latestUserInfo,
                photoBase64 = photoBase64,
                name = binding.name.text.text.toString(),
                lastName = binding.lastName.text.text.toString(),
                dateOfBirth = dateOfBirth,
                genderIndex = getSelectedGenderIndex(),
                address = initialUserInfo?.address
            )
            // With no changes the screen is left; otherwise the working copy is saved together
            // with the current form values and the callback.
            if (hasChanges) {
                presenter.saveUser(
                    userInfo = initialUserInfo!!,
                    photoBase64 = photoBase64,
                    name = binding.name.text.text.toString(),
                    lastName = binding.lastName.text.text.toString(),
                    dateOfBirth = dateOfBirth,
                    genderIndex = getSelectedGenderIndex(),
                    callback = callback
                )
            } else {
                presenter.goBack()
            }
        }
    }

    override fun showInvalidDeleteAccount() {

        // Records the analytics event before the invalid-delete dialog opens.
        presenter.trackScreen(AnalyticsManager.invalidDeleteAccountEvent)

        dialogManager.buildInfoDialog(
            title = getString(R.string.delete_my_account_invalid_title),
            description = getString(R.string.delete_my_account_invalid_dialog_message),
            explain = getString(R.string.delete_my_account_invalid_dialog_explain),
            textButtonPrimary = getString(R.string.delete_my_account_invalid_dialog_button),
            showExitButton = true
        )
    }

    private fun removePhoto() {
        val photoOption = ProfilePresenter.PhotoOption.RemoveOption
        presenter.onPhotoOptionSelected(photoOption)
    }


    private fun showPhotoOptionsDialog() {
        // The primary button starts the camera at once when its permission check passes, else sets
        // pendingPhotoAction to 0; the secondary button does the same with the storage check and
        // value 1.
        dialogManager.buildInfoDialog(
            title = getString(R.string.edit_photo),
            textButtonPrimary = getString(R.string.take_photo),
            textButtonSecondary = getString(R.string.select_file),
            showExitButton = true,
            myFunctionPrimary = {
                if (PermissionHelper.checkCameraPermission(
                        this,
                        getString(R.string.camera_permission_take_photo),
                        null
                    )
                ) {
                    startCameraCapture()
                } else pendingPhotoAction = 0
            },
            myFunctionSecondary = {
                if (PermissionHelper.checkStoragePermission(this)) removePhoto() else pendingPhotoAction = 1
            }
        )
    }

    private fun selectGender(index: Int) {
        binding.genderSpinner.setSelection(index)
    }

    /**
     * Any key press enables saving; returning false leaves the key unconsumed so the field still
     * handles it.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        changeSaveEnableBtn()
        return false
    }

    /**
     * Leaving goes through the presenter instead of the default back handling, after a prompt when
     * the form differs from latestUserInfo.
     */
    override fun onBackPressed() {
        if (presenter.hasUserChanges(
                latestUserInfo = latestUserInfo,
                photoBase64 = photoBase64,
                name = binding.name.text.text.toString(),
                lastName = binding.lastName.text.text.toString(),
                dateOfBirth = dateOfBirth,
                genderIndex = getSelectedGenderIndex(),
                address = initialUserInfo?.address
            )
        ) {
            showExitWithoutChangesDialog()
        } else {
            presenter.goBack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be set before setupToolbar and setupViews, which both use it.
        this.binding = ProfileActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Embed animation
        binding.bioScroll.alpha = 0F
        binding.progressMyProfile.visibility = View.VISIBLE
        // Attached before view setup and setCallbacks, which register lambdas that call it.
        presenter.onAttach()

        setupToolbar()
        setupViews()

        setCallbacks({ clearPendingFlag() }, { checkClientDescription() }, { presenter.getUser() })
        // Panning keeps the focused field visible by moving the window instead of resizing the
        // layout.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        currentFocus?.clearFocus()
    }

    override fun onDateSet(
        view: DatePicker,
        year: Int,
        month: Int,
        dayOfMonth: Int
    ) {
        // Same construction as the listener in showDatePicker: a UTC calendar at the current time
        // of day with only the date fields replaced.
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
            set(Calendar.DAY_OF_MONTH, dayOfMonth)
        }
        dateOfBirth = calendar.time
        changeSaveEnableBtn()
        binding.dob.setText(formatDate(calendar.time))
    }

    /**
     * Any focus change, gained or lost, enables saving.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        changeSaveEnableBtn()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Handles the toolbar up arrow like back and always consumes the event.
            android.R.id.home -> {
                if (presenter.hasUserChanges(
                        latestUserInfo = latestUserInfo,
                        photoBase64 = photoBase64,
                        name = binding.name.text.text.toString(),
                        lastName = binding.lastName.text.text.toString(),
                        dateOfBirth = dateOfBirth,
                        genderIndex = getSelectedGenderIndex(),
                        address = initialUserInfo?.address
                    )
                ) {
                    showExitWithoutChangesDialog()
                } else {
                    presenter.goBack()
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            0 -> {
                // Request 0 is the camera capture; the !! throws if no bitmap could be loaded from
                // the presenter's path.
                val bitmap = loadPhotoBitmap(presenter.currentPhotoPath)!!
                setPhotoBitmap(bitmap)
            }
            1 -> {
                // Request 1 loads the chosen image from the returned Uri.
                loadPhotoFromUri(data?.data)
            }
            2 -> {
                // Request 2 comes from the address screen: saving is enabled even without extras,
                // and the addressInfo extra replaces the working copy's address, which every
                // change check reads.
                changeSaveEnableBtn()
                data?.extras?.let {
                    initialUserInfo?.address = it["addressInfo"] as Address?
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>, grantResults: IntArray
    ) {
        // Each branch acts only when the first result is granted and the matching action is
        // waiting; a denial leaves pendingPhotoAction set.
        when (requestCode) {
            122 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (pendingPhotoAction == 0) {
                        startCameraCapture()
                        pendingPhotoAction = -1
                    }
                }
            }
            123 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (pendingPhotoAction == 1) {
                        removePhoto()
                        pendingPhotoAction = -1
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, including returns from the camera, gallery or address screens;
        // any data then given to showUserInfo is merged with in-progress edits.
        presenter.getUser()
    }

}
