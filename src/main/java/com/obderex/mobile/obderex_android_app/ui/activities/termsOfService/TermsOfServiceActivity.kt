/*
 * Shows a legal agreement screen whose text arrives through showAgreement and is split into four
 * collapsible HTML sections (terms, EULA, privacy, disclaimer), each hidden when its text is null
 * or empty. onCreate passes the locale string to presenter.showText, reads the isRegistered and
 * readOnly flags, and wires up the exit image, the checkbox and the continue button. In read-only
 * mode, back calls agreementActions.onAccept and the exit image calls presenter.setAccepted
 * directly. Otherwise the checkbox gates the continue button and the exit image opens a dialog.
 * Tapping a section header switches its image tag between "STATE_CLOSED" and "STATE_OPENED" and
 * animates the text's maxLines.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.termsOfService

import android.animation.ObjectAnimator
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.ui.binding.TermsOfServiceBinding
import app.ui.dialogs.DialogManager
import app.mvp.enrollment.AgreementActions
import app.mvp.enrollment.LegalAgreementPresenter
import app.mvp.enrollment.LegalAgreementView
import com.obderex.mobile.obderex_android_app.base.activities.BasePresenterActivity
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.ui.util.helpers.getBooleanParameter
import com.obderex.mobile.obderex_android_app.ui.util.helpers.setSafeOnClickListener
import com.obderex.mobile.domain.models.LegalAgreementText
import org.koin.android.scope.lifecycleScope
import org.koin.core.parameter.parametersOf

class TermsOfServiceActivity : BasePresenterActivity<LegalAgreementPresenter>(), LegalAgreementPresenter {
    /**
     * Starts false and is set in onCreate; it decides what back and exit do, whether the checkbox
     * is shown, and the margins.
     */
    private var readOnly = false
    lateinit var binding: TermsOfServiceBinding

    /**
     * Resolved lazily from the activity's lifecycle scope, so its first use in onCreate creates
     * it.
     */
    override val presenter: LegalAgreementView by lifecycleScope.inject()

    // Named apart from getActions()/getDialogCustomManager(): a delegated property has a JVM getter of its own.
    private val agreementActions: AgreementActions by lifecycleScope.inject { parametersOf(this) }

    override fun getActions() = agreementActions

    /**
     * Injected with this activity as its parameter; getDialogCustomManager and the exit click
     * share this one instance.
     */
    private val termsDialogManager: DialogManager by lifecycleScope.inject { parametersOf(this) }

    override fun getDialogCustomManager() = termsDialogManager

    // Back only leaves the screen in read-only mode
    override fun onBackPressed() {
        // Outside read-only mode the press does nothing at all, because super.onBackPressed is
        // never called.
        if (readOnly) {
            agreementActions.onAccept()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before binding is assigned, and showAgreement reads binding, so showAgreement
        // must not be reached until setContentView below has run.
        presenter.showText(getString(R.string.locale))
        binding = TermsOfServiceBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        // Written into the companion field, so the value is shared by every instance and read back
        // through isRegistered() in the click handlers.
        isRegistered = getBooleanParameter(savedInstanceState, "isRegistered")
        readOnly = getBooleanParameter(savedInstanceState, "readOnly")
        presenter.onAcceptClicked()

        with(binding.exitImage) {
            setSafeOnClickListener {
                // In read-only mode, exit makes the same setAccepted call as continue; otherwise
                // the dialog receives a lambda that calls presenter.showProgress().
                if (readOnly) {
                    presenter.setAccepted(isRegistered(), readOnly)
                } else {
                    termsDialogManager.showUpdateTermsExitDialog {
                        presenter.showProgress()
                    }
                }
            }
        }

        if (!readOnly) {
            binding.checkboxLayout.visibility = View.VISIBLE
            binding.termsTitleText.text = getString(R.string.update_legals)
            // setMargins takes pixels, so these are 150 px above and 400 px below whatever the
            // screen density.
            binding.termsAndConditionsLayout.layoutParams = (
                    binding.termsAndConditionsLayout.layoutParams as ViewGroup.MarginLayoutParams
                    ).apply {
                setMargins(
                    0,
                    150,
                    0,
                    400,
                )
            }
        }

        with(binding.btnContinue) {
            // The button starts disabled at half opacity; only the checkbox listener below changes
            // that, through the two helpers.
            isEnabled = false
            setAlpha(0.5f)
            setText(R.string.button_continue)
            setSafeOnClickListener {
                presenter.setAccepted(isRegistered(), readOnly)
            }
        }

        binding.checkbox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                enableContinueButton()
            } else {
                disableContinueButton()
            }
        }
    }

    private fun disableContinueButton() {
        with(binding.btnContinue) {
            isEnabled = false
            setAlpha(0.5f)
        }
    }

    private fun enableContinueButton() {
        with(binding.btnContinue) {
            isEnabled = true
            setAlpha(1f)
        }
    }

    override fun showAgreement(agreementText: LegalAgreementText?) {
        with(binding.progressBar) {
            visibility = View.GONE
        }

        with(binding.termsAndConditionsLayout) {
            visibility = View.VISIBLE
        }

        // One params object with 40 px side margins is handed to the text view of every non-empty
        // section.
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
        )
        layoutParams.setMargins(40, 0, 40, 0)

        bindTermsSection(
            layoutParams,
            binding.termsTitleLayout,
            binding.termsTitleImage,
            agreementText?.termAndConditionsText,
            binding.termsText,
        )
        bindTermsSection(
            layoutParams,
            binding.eulaTitleLayout,
            binding.eulaTitleImage,
            agreementText?.agreementText,
            binding.eulaText,
        )
        bindTermsSection(
            layoutParams,
            binding.privacyTitleLayout,
            binding.privacyTitleImage,
            agreementText?.privacyPolicyText,
            binding.privacyText,
        )
        bindTermsSection(
            layoutParams,
            binding.disclaimerTitleLayout,
            binding.disclaimerTitleImage,
            agreementText?.disclaimerText,
            binding.disclaimerText,
        )
    }

    private fun bindTermsSection(
        layoutParams: LinearLayout.LayoutParams,
        layoutSection: RelativeLayout,
        imageView: ImageView,
        agreementText: String?,
        textView: TextView,
    ) {
        // Null and "" both hide the header and its text, so a section missing from the agreement
        // leaves no empty header.
        if (agreementText.isNullOrEmpty()) {
            layoutSection.visibility = View.GONE
            textView.visibility = View.GONE
        } else {
            textView.layoutParams = layoutParams
            // LinkMovementMethod makes links in the parsed HTML tappable.
            textView.movementMethod = LinkMovementMethod.getInstance()
            layoutSection.setSafeOnClickListener {
                onSectionClick(imageView, textView)
            }
            // The flag overload of fromHtml exists from API 24 (N); older devices use the
            // single-argument form.
            textView.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(agreementText, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(agreementText)
            }
        }
    }

    private fun onSectionClick(imageView: ImageView, textView: TextView) {
        // Any tag other than "STATE_CLOSED", including a null tag, counts as open, so the first
        // tap collapses unless the layout sets the tag to "STATE_CLOSED".
        if (imageView.tag == "STATE_CLOSED") {
            expandSection(imageView, textView)
        } else {
            collapseSection(imageView, textView)
        }
    }

    private fun collapseSection(imageView: ImageView, textView: TextView) {
        imageView.tag = "STATE_CLOSED"
        imageView.animate().rotation(0F).setDuration(200)

        // Given one value, ObjectAnimator runs from the current getMaxLines() down to 0, calling
        // setMaxLines on each frame; collapsing takes 50 ms, expanding 500 ms.
        val animation = ObjectAnimator.ofInt(textView, "maxLines", 0)
        animation.interpolator = AccelerateInterpolator()
        animation.duration = 50
        animation.start()
    }

    private fun expandSection(imageView: ImageView, textView: TextView) {
        imageView.tag = "STATE_OPENED"
        // A 180-degree turn flips the header image and collapse turns it back to 0; both take 200
        // ms.
        imageView.animate().rotation(180F).setDuration(200)

        // The target is the line count at the moment of the tap: for a 12-line text, maxLines
        // climbs to 12.
        val animation = ObjectAnimator.ofInt(textView, "maxLines", textView.lineCount)
        animation.interpolator = AccelerateInterpolator()
        animation.duration = 500
        animation.start()
    }

    companion object {
        /**
         * Companion state outlives any single activity and is overwritten by each onCreate.
         */
        private var isRegistered = false
        fun isRegistered() = isRegistered
    }
}
