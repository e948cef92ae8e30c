/*
 * Starts Koin with three modules: an app module that is empty unless one is supplied, plus the
 * shared repository and view-model modules by default. It returns startKoin's KoinApplication, so
 * callers can keep configuring it.
 */
package fendevik.walletrecharge

import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.dsl.module

fun initKoin(
    appModule: Module = module { },
    repositoriesModule: Module = Modules.repositories,
    viewModelsModule: Module = Modules.viewModels
) = startKoin {
    configureKoin(appModule, repositoriesModule, viewModelsModule)
}

private fun KoinApplication.configureKoin(
    appModule: Module,
    repositoriesModule: Module,
    viewModelsModule: Module
) {
    modules(appModule, repositoriesModule, viewModelsModule)
}
