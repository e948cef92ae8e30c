/*
 * Builds the Koin module list for the coupons feature by joining the shared cache, flag and
 * network modules with three feature modules: remote sources, repositories built on them, and view
 * models. Koin resolves each get() by requested type and qualifier when an instance is created, so
 * every binding that is requested must be declared somewhere in this combined list.
 */
package net.fendevik.feature.coupons.common.di

import net.fendevik.core.cache.cacheModules
import net.fendevik.core.common.data.DispatcherQualifier
import net.fendevik.core.flagvent.common.di.flagventModules
import net.fendevik.core.network.common.di.networkModules
import net.fendevik.feature.coupons.CouponsContract
import net.fendevik.feature.coupons.CouponsListener
import net.fendevik.feature.coupons.LoyaltyRepositoryImpl
import net.fendevik.feature.coupons.MyCouponsRepositoryImpl
import net.fendevik.feature.coupons.RemoteLoyaltySource
import net.fendevik.feature.coupons.CouponsCallbacks
import net.fendevik.feature.coupons.RemoteMyCouponsSourceImpl
import net.fendevik.feature.coupons.presentation.ui.earnpoint.manipulator.EarnPointViewModel
import net.fendevik.feature.coupons.presentation.ui.mycoupons.manipulator.MyCouponsViewModel
import net.fendevik.feature.coupons.presentation.ui.provider.manipulator.ProviderViewModel
import org.koin.core.module.dsl.viewModelOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

// Core modules followed by the coupons api, repository and view model modules
val modules = cacheModules.plus(flagventModules).plus(networkModules)
    .plus(
        module {
            single<CouponsCallbacks> { RemoteMyCouponsSourceImpl(get(), get()) }
            // The third argument asks for the dispatcher registered under the IO qualifier, so
            // that named binding must exist in one of the included modules or creation fails.
            single { RemoteLoyaltySource(get(), get(), get(named(DispatcherQualifier.IO))) }
        }
    )
    .plus(
        module {
            // Both repositories are singletons, so every consumer gets the same instance running
            // on the IO dispatcher.
            single<CouponsListener> { MyCouponsRepositoryImpl(get(), get(named(DispatcherQualifier.IO))) }
            single<CouponsContract> { LoyaltyRepositoryImpl(get(), get(named(DispatcherQualifier.IO))) }
        }
    )
    .plus(
        module {
            // viewModelOf resolves each constructor parameter by type, so each parameter needs a
            // matching binding in the modules above.
            viewModelOf(::EarnPointViewModel)
            viewModelOf(::MyCouponsViewModel)
            viewModelOf(::ProviderViewModel)
        }
    )
