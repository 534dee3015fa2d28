/*
 * Callback object whose invocation does nothing at all.
 */
package app.ui.dialogs

object NoOpLambda :() -> Unit {
    override fun invoke() {

    }
}
