/*
 * Click handler for a third dialog option that runs onThird on each click, ignoring the clicked
 * view.
 */
package app.ui.dialogs

import android.view.View

internal class ThirdOptionClick (
    title: String,
    subtitle: String,
    message: String,
    confirmText: String,
    isCancelable: Boolean,
    showIcon: Boolean,
    cancelText: String,
    private val onConfirm: () -> Unit,
    private val onSecondary: () -> Unit,
    isWarning: Boolean,
    dismissOnTouch: Boolean,
    private val onThird: () -> Unit
) : (View) -> Unit {
    override fun invoke(view: View) = onClick(view)

    /**
     * Unlike the confirm and secondary handlers, this holds no dialog, so it never cancels one
     * after running onThird.
     */
    fun onClick(view: View) = onThird()
}
