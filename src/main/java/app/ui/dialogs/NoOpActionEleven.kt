package app.ui.dialogs

/**
 * Do-nothing callback singleton, private to this file, for use where () -> Unit is required.
 */
private object NoOpActionEleven: () -> Unit {
    override fun invoke() {}
}
