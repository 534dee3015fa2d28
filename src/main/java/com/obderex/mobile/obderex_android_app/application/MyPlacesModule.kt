package com.obderex.mobile.obderex_android_app.application

import app.mvp.enrollment.ClientNavigator
import app.mvp.enrollment.ResultNavigator
import app.myplaces.nav.MyPlaceDetailNavigator
import app.myplaces.nav.MyPlacesNavigator
import app.myplaces.viewmodel.MyPlacesViewModel
import app.ui.dialogs.DialogManager
import com.obderex.mobile.obderex_android_app.ui.activities.myPlaces.MyPlaceDetailActivity
import com.obderex.mobile.obderex_android_app.ui.activities.myPlaces.MyPlacesActivity
import com.obderex.mobile.usecases.ThirdPartyClients
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf

/**
 * The apps the user logged in to (MyPlacesActivity) and one app's detail with its revoke
 * (MyPlaceDetailActivity). Both screens ask outside any scope, the navigators with the screen as
 * their parameter.
 */
internal object MyPlacesModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.apply {
            factory { ThirdPartyClients(get()) }
            factory { params -> RevokeClientUseCaseFactory(this, params) }
            viewModel { MyPlacesViewModel(get(), get(), get()) }
            viewModel { params -> RevokeClientViewModelFactory(this, params) }
            factory<ClientNavigator> { (activity: MyPlacesActivity) ->
                MyPlacesNavigator(activity, get<DialogManager> { parametersOf(activity) })
            }
            factory<ResultNavigator> { (activity: MyPlaceDetailActivity) -> MyPlaceDetailNavigator(activity) }
        }
    }
}
