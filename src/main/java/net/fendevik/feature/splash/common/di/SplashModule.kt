/*
 * Builds the Koin module list for the splash feature by adding a module that registers
 * SplashViewModel after the flagvent modules.
 */
package net.fendevik.feature.splash.common.di

import net.fendevik.core.flagvent.common.di.flagventModules
import net.fendevik.feature.splash.presentation.ui.manipulator.SplashViewModel
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

/**
 * Setting createdAtStart to false keeps this module's definitions from being created eagerly when
 * Koin starts.
 */
private val splashModule = module(createdAtStart = false) {
    declareViewModel(this)
}

val splashModules: List<Module> = flagventModules + splashModule
private fun declareViewModel(module: Module) {
    with(module) {
        // viewModelOf resolves the constructor arguments of SplashViewModel from Koin, so each of
        // them must be declared in a loaded module.
        viewModelOf(::SplashViewModel)
    }
}
