package net.fendevik.feature.reels.common.di

import net.fendevik.core.common.data.DispatcherQualifier
import net.fendevik.core.common.di.coreModule
import net.fendevik.core.flagvent.common.di.flagventModules
import net.fendevik.core.network.common.di.networkModules
import net.fendevik.feature.reels.ReelsLocalDataSource
import net.fendevik.feature.reels.ReelsManagerImpl
import net.fendevik.feature.reels.ReelsRemoteDataSource
import net.fendevik.feature.reels.ReelsRemoteDataSourceImpl
import net.fendevik.feature.reels.ReelsUseCase
import net.fendevik.feature.reels.domain.manager.ReelSpotsSource
import net.fendevik.feature.reels.reelsDataModule
import net.fendevik.feature.reels.reelsFeatureModule
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

// Reels feature modules together with the core modules they depend on.
val reelsModules: List<Module> = run {
    // Each definition gets its own module so it can be listed alongside the shared core and
    // feature modules.
    val remoteDataSourceModule = module { defineRemoteDataSource(this) }
    val localDataSourceModule = module { defineLocalDataSource(this) }
    val reelsManagerModule = module { defineReelsManager(this) }
    val reelsUseCaseModule = module { defineReelsUseCase(this) }
    // get() calls run only when an instance is first built, so each requested type must be defined
    // in one of these modules, in any position.
    coreModule + networkModules +
        flagventModules +
        reelsFeatureModule +
        remoteDataSourceModule +
        reelsDataModule +
        reelsManagerModule +
        localDataSourceModule +
        reelsUseCaseModule
}

private fun defineRemoteDataSource(module: Module) {
    // One shared instance for the life of the Koin container.
    module.single<ReelsRemoteDataSource> {
        // The fourth argument resolves the dispatcher bound under the IO qualifier.
        ReelsRemoteDataSourceImpl(
            get(),
            get(),
            get(),
            get(named(DispatcherQualifier.IO)),
        )
    }
}

private fun defineReelsManager(module: Module) {
    module.single<ReelSpotsSource> {
        ReelsManagerImpl(
            get(),
        )
    }
}

private fun defineLocalDataSource(module: Module) {
    module.single<ReelsLocalDataSource> {
        ReelsLocalDataSource(
            get(),
            get(),
            get(),
            get(named(DispatcherQualifier.IO))
        )
    }
}

private fun defineReelsUseCase(module: Module) {
    // Builds a new ReelsUseCase on every request, resolving each constructor argument through
    // get().
    module.factoryOf(::ReelsUseCase)
}
