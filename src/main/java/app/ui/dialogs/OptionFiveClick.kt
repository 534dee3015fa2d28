/*
 * Click handler built from six actions that runs only the fifth on each click and does not read
 * the clicked view.
 */
package app.ui.dialogs

import android.view.View

internal class OptionFiveClick(
    private val action1: () -> Unit,
    private val action2: () -> Unit,
    private val action3: () -> Unit,
    private val action4: () -> Unit,
    private val action5: () -> Unit,
    private val action6: () -> Unit
) : (View) -> Unit {
    override fun invoke(view: View) = onClick(view)

    fun onClick(view: View) = action5.invoke()
}
