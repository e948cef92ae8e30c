package net.fendevik.feature.home

import org.koin.dsl.module

/**
 * Koin module for the Home feature.
 * Provides HomeService as a singleton dependency.
 */
val homeModule = module {
    // single gives one HomeService shared by everything resolved from this module.
    single<HomeService> { HomeService() }
}
