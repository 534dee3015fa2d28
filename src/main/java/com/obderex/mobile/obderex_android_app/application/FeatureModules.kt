package com.obderex.mobile.obderex_android_app.application

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The module objects of this package, grouped for initDI(); each is registered here once.
 * Not registered: ModuleRegistry.myDevicesModule (the same four device scopes as MyDevicesModule)
 * and ModuleRegistry's empty placeholder modules; Koin refuses a definition declared twice.
 */
internal object FeatureModules {
    val startupModule: Module = module(moduleDeclaration = AppModule)
    val enrollmentModule: Module = ModuleRegistry.enrollmentModule
    val loginModule: Module = module(moduleDeclaration = EnrollmentActivityModule)
    val operationsModule: Module = module {
        ActivityModule.defineScreens(this)
        DiscoverClientScreenModule.defineDiscoverClientScreen(this)
        MyPlacesModule(this)
    }
    val profileModule: Module = module(moduleDeclaration = ModuleRegistry.AccountActivitiesModule)
    val notificationsModule: Module = ModuleRegistry.helpActivityModule
    val newMyDevicesModule: Module = module(moduleDeclaration = MyDevicesModule)
    val paymentsModule: Module = module(moduleDeclaration = PaymentsModule::configure)
    val legalsModule: Module = ActivityRegistrationModule.activitiesModule
    val settingsModule: Module = SettingsModuleDefinition.getModule()
    val keysModule: Module = useCaseModule
    val viewModelsModule: Module = ModuleRegistry.MyIdsNavigationModule.define()
}
