/*
 * Builds the Koin module list for the reels feature by putting the core, network and flagvent
 * modules together with the reels modules and two modules created here. The two local modules
 * register singletons for ReelsPagerRepository and for ReelSpotsSource, which is backed by
 * ReelsManagerImpl. Koin resolves each get() when the singleton is first created.
 */
package net.fendevik.feature.reels.common.di

import net.fendevik.core.common.data.DispatcherQualifier
import net.fendevik.core.common.di.coreModule
import net.fendevik.core.flagvent.common.di.flagventModules
import net.fendevik.core.network.common.di.networkModules
import net.fendevik.feature.reels.ReelsManagerImpl
import net.fendevik.feature.reels.ReelsPagerRepository
import net.fendevik.feature.reels.domain.manager.ReelSpotsSource
import net.fendevik.feature.reels.reelsDataModule
import net.fendevik.feature.reels.reelsModule
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

// Reels feature modules together with the core modules they depend on.
val reelsModules: List<Module> = run {
    val remoteDataSourceModule = module { defineRemoteDataSource(this) }
    val reelsManagerModule = module { defineReelsManager(this) }
    coreModule + networkModules +
        flagventModules +
        reelsModule +
        remoteDataSourceModule +
        reelsDataModule +
        reelsManagerModule
}

private fun defineRemoteDataSource(module: Module) {
    module.single<ReelsPagerRepository> {
        // The first three constructor arguments are resolved by type alone. The fourth needs the
        // IO dispatcher qualifier to pick out that dispatcher.
        ReelsPagerRepository(
            get(),
            get(),
            get(),
            get(named(DispatcherQualifier.IO)),
        )
    }
}

private fun defineReelsManager(module: Module) {
    // This binding is declared as ReelSpotsSource only, so code must ask Koin for that interface
    // and not for ReelsManagerImpl.
    module.single<ReelSpotsSource> {
        ReelsManagerImpl(
            get(),
        )
    }
}
