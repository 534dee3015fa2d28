package app.mvp.enrollment.steps

/**
 * BiometricScreenView hands out this forward/back pair through actionListener().
 */
interface ActionListener {
    fun onNext()
    fun onBack()
}
