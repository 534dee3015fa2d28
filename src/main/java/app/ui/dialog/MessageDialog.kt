/*
 * Shows a message dialog from a layout resource chosen by the caller, filling in a title, a
 * description, optional explanation text, a main button and, optionally, a help area and a second
 * button. The factories write every setting into the fragment arguments and pass the button
 * callback into a field. onCreateView reads the arguments back, binds the texts through
 * bindContent and wires the buttons. The main button and the back key both dismiss the dialog and
 * then run that callback, while the second button dismisses it and calls finishAffinity. onStart
 * later sizes the window and clears its background.
 */
package app.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.mvp.login.goToHelpActivity
import com.obderex.mobile.obderex_android_app.R
import com.obderex.mobile.obderex_android_app.ui.util.helpers.setSafeOnClickListener

class MessageDialog : DialogFragment() {
    /**
     * Defaults to doing nothing; it is set only through setButtonAction and never stored in the
     * arguments.
     */
    private var buttonAction: () -> Unit = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style has to be set before super.onCreateDialog builds the dialog so that the
        // untitled Material light dialog theme takes effect.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_Dialog)
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    /** Sets the action run when the main button or the back key closes the dialog. */
    fun setButtonAction(function: () -> Unit) {
        buttonAction = function
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Arguments must be set, as both factories do; otherwise the !! throws.
        val layout = arguments?.getInt("layout")!!
        val title = arguments?.getString("title")
        val description = arguments?.getString("description")
        val explain = arguments?.getString("explain")
        val btn = arguments?.getString("btn")
        val help = arguments?.getBoolean("help")
        // Only newInstanceTwoButtons sets this to true, and only it stores btn_two; newInstance
        // stores explain instead.
        val twoButtons = arguments?.getBoolean("two buttons") ?: false
        val btnTwo = arguments?.getString("btn_two")
        val tag = arguments?.getString("tag")

        val view = inflater.inflate(layout, container, false)
        val btnSubmit = view.findViewById<TextView>(R.id.btnSubmit)

        bindContent(view, help ?: false, title, description, explain, btn, btnSubmit, tag)
        val dialog = dialog
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false)
            // Touching outside cannot close the dialog; the back key dismisses it and then runs
            // the same action as the main button. The listener returns true for every key, so all
            // other keys are consumed as well.
            dialog.setOnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss()
                    buttonAction()
                }
                true
            }
        }
        btnSubmit.setSafeOnClickListener {
            dismiss()
            buttonAction()
        }

        if (twoButtons) {
            // When two buttons are requested, the chosen layout must contain buttonTwo, or the !!
            // throws.
            val layoutBtnClose = view.findViewById<LinearLayout>(R.id.buttonTwo)!!
            layoutBtnClose.visibility = View.VISIBLE

            val btnSecondary = view.findViewById<TextView>(R.id.btnSecondary)
            btnSecondary?.text = btnTwo
            // Clearing the transformation shows the text exactly as given, so any caps
            // transformation from the theme is dropped.
            btnSecondary?.transformationMethod = null

            btnSecondary?.setSafeOnClickListener {
                // The cast requires the context to be an Activity; finishAffinity then closes it
                // and the activities below it in the task that share its affinity.
                dismiss()
                (context as Activity).finishAffinity()
            }
        }

        return view
    }

    private fun bindContent(
        view: View,
        helpBool: Boolean,
        title: String?,
        description: String?,
        explain: String?,
        btn: String?,
        btnSubmit: TextView,
        tag: String?
    ) {
        // Texts are bound only when the title, description and button text are all non-empty;
        // otherwise the inflated layout keeps its own contents, and the help area is left
        // untouched.
        if (!title.isNullOrEmpty() && !description.isNullOrEmpty() && !btn.isNullOrEmpty()) {
            val textTitle = view.findViewById<TextView>(R.id.textTitle)
            val textDescription = view.findViewById<TextView>(R.id.textDescription)
            val textExplain = view.findViewById<TextView>(R.id.textExplain)

            textTitle?.text = title
            textDescription?.text = description
            if (explain.isNullOrEmpty()) {
                textExplain?.visibility = View.GONE
            } else {
                // A non-empty explanation requires the layout to contain textExplain, or the !!
                // throws.
                textExplain!!.visibility = View.VISIBLE
                textExplain.text = explain
            }
            btnSubmit.text = btn
            btnSubmit.transformationMethod = null
            // Adds a synthetic bold effect to the button text while keeping its existing paint
            // flags.
            btnSubmit.paintFlags = btnSubmit.paintFlags or Paint.FAKE_BOLD_TEXT_FLAG
            val rlHelp = view.findViewById<View>(R.id.rlHelp)
            rlHelp?.visibility = if (helpBool) {
                View.VISIBLE
            } else {
                View.GONE
            }
            if (rlHelp?.visibility == View.VISIBLE) {
                val btnHelp = view.findViewById<View>(R.id.btnBelp)
                // Both factories always store tag, with an empty string as the default, so the !!
                // holds for dialogs built through them.
                btnHelp?.setSafeOnClickListener {
                    activity?.let { l ->
                        l.goToHelpActivity(false, tag!!)
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            // With no title, the window is stretched to fill the screen in both directions; the
            // transparent background is applied either way.
            if (arguments?.getString("title").isNullOrEmpty()) {
                dialog.window?.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    companion object Factory {
        /** [headerIcon] shows the help area, whose button opens help on the topic [tracker]. */
        fun newInstance(
            layout: Int,
            title: String,
            description: String,
            explain: String,
            btnText: String,
            myFunction: () -> Unit = {},
            headerIcon: Boolean,
            tracker: String = ""
        ): MessageDialog {
            val messageDialog = MessageDialog()
            val args = Bundle()
            args.putInt("layout", layout)
            args.putString("title", title)
            args.putString("description", description)
            args.putString("explain", explain)
            args.putString("btn", btnText)
            args.putBoolean("help", headerIcon)
            args.putBoolean("two buttons", false)
            args.putString("tag", tracker)
            messageDialog.arguments = args
            messageDialog.setButtonAction(myFunction)
            return messageDialog
        }

        fun newInstanceTwoButtons(
            layout: Int,
            title: String,
            description: String,
            btnText: String,
            btnTwoText: String,
            myFunction: () -> Unit = {},
            headerIcon: Boolean,
            tracker: String = ""
        ): MessageDialog {
            val messageDialog = MessageDialog()
            val args = Bundle()
            args.putInt("layout", layout)
            args.putString("title", title)
            args.putString("description", description)
            args.putString("btn", btnText)
            args.putBoolean("help", headerIcon)
            args.putBoolean("two buttons", true)
            args.putString("btn_two", btnTwoText)
            args.putString("tag", tracker)
            messageDialog.arguments = args
            messageDialog.setButtonAction(myFunction)
            return messageDialog
        }
    }
}
