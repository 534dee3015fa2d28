package app.payments.view

/** Where the card-protection flow goes on to once its credentials are kept (BlindaTuTarjetaNavigator). */
interface CardEnrollmentPresenter {
    fun proceed()
}
