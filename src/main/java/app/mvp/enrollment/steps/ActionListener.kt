package app.mvp.enrollment.steps

/**
 * BiometricScreenView's navigator: where the web login ends, with a token or without.
 */
interface ActionListener {
    fun onLoginSuccess()
    fun onLoginCancel()
}
