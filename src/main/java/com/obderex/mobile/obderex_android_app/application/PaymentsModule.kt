/*
 * Registers the payment screens' dependencies with Koin, with each set placed inside a scope keyed
 * by the screen class that owns it. configure is the entry point: it takes the app module and
 * attaches one nested object's definitions to each scope. A class declared here can only be
 * resolved from a scope created for that screen type. Scoped entries live as long as their scope
 * instance, and GetKineoxCredentials is declared separately in all three scopes, so each screen
 * gets its own copy.
 */
package com.obderex.mobile.obderex_android_app.application

import app.ui.payments.cards.CardsFragment
import app.ui.presenters.payments.BlindaTuTarjetaPresenter
import app.mvp.enrollment.contracts.BlindaTuTarjetaPresenterContract
import app.payments.nav.BlindaTuTarjetaNavigator
import app.payments.view.CardEnrollmentPresenter
import app.ui.presenters.payments.CardDetailViewModel
import app.ui.presenters.payments.CardsViewModel
import com.obderex.mobile.obderex_android_app.ui.activities.payments.BlindaTuTarjetaActivity
import com.obderex.mobile.obderex_android_app.ui.activities.payments.cards.CardDetailActivity
import com.obderex.mobile.usecases.CheckKineoxCredentials
import com.obderex.mobile.usecases.CheckKineoxCards
import com.obderex.mobile.usecases.ClearKineoxCredentials
import com.obderex.mobile.usecases.GetKineoxAccessToken
import com.obderex.mobile.usecases.GetKineoxCredentials
import com.obderex.mobile.usecases.RemoveKineoxCard
import com.obderex.mobile.usecases.SaveKineoxCredentials
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.ScopeDSL

object PaymentsModule {

    fun configure(modulo: Module) {
        // activities
        modulo.apply {

            //BlindaTuTarjeta
            scope(TypeQualifier(BlindaTuTarjetaActivity::class), KineoxUseCasesModule::configure)

            scope(TypeQualifier(CardDetailActivity::class), CardDetailModule::configure)

            // fragments
            scope(TypeQualifier(CardsFragment::class), BlindaTuTarjetaModule::configure)
        }
    }

    /**
     * Definitions for the card detail activity's scope; the view model's four constructor
     * arguments are looked up by type.
     */
    object CardDetailModule {
        fun configure(modulo: ScopeDSL) {
            modulo.apply {
                // card detail view model
                viewModel { CardDetailViewModel(get(), get(), get(), get()) }

                // One instance per detail scope, dropped when that activity's scope closes.
                scoped { RemoveKineoxCard(get()) }

                scoped { GetKineoxCredentials(get()) }
            }
        }
    }

    /**
     * Definitions for BlindaTuTarjetaActivity's scope: the presenter contract, its navigator and
     * five credential and token use cases, each created once per scope; the navigator must be
     * requested with the activity as its parameter.
     */
    object KineoxUseCasesModule {
        fun configure(modulo: ScopeDSL) {
            modulo.apply {

                // contrats
                scoped<BlindaTuTarjetaPresenterContract> {
                    // Six arguments resolved by type, with the use cases declared below in this
                    // same scope available to them.
                    BlindaTuTarjetaPresenter(get(), get(), get(), get(), get(), get())
                }

                // The screen's way on to its cards; the activity is passed as the parameter and is
                // handed on to the dialog manager.
                scoped<CardEnrollmentPresenter> { (activity: BlindaTuTarjetaActivity) ->
                    BlindaTuTarjetaNavigator(activity, get { parametersOf(activity) })
                }

                // checks kineox credentials
                scoped { CheckKineoxCredentials(get()) }

                // Saves kineox credentials
                scoped { SaveKineoxCredentials(get()) }

                // Clear kineox credentials
                scoped { ClearKineoxCredentials(get()) }

                // Get kineox credentials
                scoped { GetKineoxCredentials(get()) }

                // Get kineox access token
                scoped { GetKineoxAccessToken(get()) }

            }

        }
    }

    object BlindaTuTarjetaModule {
        fun configure(modulo: ScopeDSL) {
            modulo.apply {
                // cards view model
                viewModel { CardsViewModel(get(), get(), get(), get()) }

                // A separate instance from the ones in the two activity scopes.
                scoped { GetKineoxCredentials(get()) }

                scoped { CheckKineoxCards(get()) }

            }
        }
    }

}
