/*
 * Assembles a Koin dependency list: homeModules joins the imported shared modules with three local
 * modules built by the extension functions below. Each single lambda hands its Scope to a
 * top-level create function, which pulls constructor arguments from the scope by type and the IO
 * dispatcher by qualifier, so each singleton is built on first request and then reused. The two
 * view models are factories, built fresh on every request. Because resolution is lazy, every type
 * these functions ask for must be defined in some module of the list by the time it is first
 * requested.
 */
package net.fendevik.feature.home.common.di

import net.fendevik.core.cache.cacheModules
import net.fendevik.core.common.data.DispatcherQualifier
import net.fendevik.core.common.di.coreModule
import net.fendevik.core.flagvent.common.di.flagventModules
import net.fendevik.core.network.common.di.networkModules
import net.fendevik.core.ui.common.di.currencyModule
import net.fendevik.feature.home.CategoriesRepository
import net.fendevik.feature.home.HomeApiDependencies
import net.fendevik.feature.home.HomeDependencies
import net.fendevik.feature.home.VerticalHomeTabsRepository
import net.fendevik.feature.home.HomeEmptyMarker
import net.fendevik.feature.home.HomeNetworkDependencies
import net.fendevik.feature.home.RemoteListByPartnerTypeSource
import net.fendevik.feature.home.HomeViewModel
import net.fendevik.feature.home.MenuCategoriesRepository
import net.fendevik.feature.home.NetworkDependencies
import net.fendevik.feature.home.RemoteAttributesRepository
import net.fendevik.feature.home.BannersRepository
import net.fendevik.feature.home.RestaurantsPagingRepository
import net.fendevik.feature.home.RestaurantsListViewModel
import net.fendevik.feature.home.RestaurantsRemoteDataSource
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * The + chain yields one flat list in this order, meant to be handed whole to Koin at startup; the
 * client, configs and user source that the local definitions fetch by type have to come from one
 * of these modules.
 */
val homeModules: List<Module> = cacheModules +
        coreModule +
        networkModules +
        flagventModules +
        module { singletonDefinitions() } +
        module { serviceDefinitions() } +
        currencyModule +
        module { factoryDefinitions() }

/**
 * Registers network-facing objects as singletons; each lambda passes its Scope and the incoming
 * parameters to a create function.
 */
fun Module.singletonDefinitions() {
    single { createHomeLocalDataSource(this, it) }

    single { createHomeApiService(this, it) }

    // HomeNetworkDependencies is registered twice, here under a name and unqualified on the next
    // definition. The two are separate instances built from identical arguments, and a plain get
    // of that type returns the unqualified one, so this copy is reachable only with
    // named("homeRemoteDataSource").
    single(named("homeRemoteDataSource")) { createHomeRemoteDataSource(this, it) }

    single { createHomeCacheRepository(this, it) }

    single { createHomeRemoteRepository(this, it) }

    single { createHomeBannerRepository(this, it) }

    single { createHomeRepository(this, it) }

    // Takes no arguments, so it can be built without any other module loaded.
    single { HomeEmptyMarker() }
}

/**
 * factoryOf fills each constructor argument by type alone, with no qualifier, and builds a new
 * instance on every request, so view model state is never shared between callers.
 */
fun Module.factoryDefinitions() {
    factoryOf(::HomeViewModel)

    factoryOf(::RestaurantsListViewModel)
}

/**
 * These repositories are singletons too, each built from one remote source, the IO dispatcher and
 * the user source taken from the graph.
 */
fun Module.serviceDefinitions() {
    single { createHomeSearchUseCase(this, it) }

    single { createHomeSyncUseCase(this, it) }

    single { createHomePromoUseCase(this, it) }

    single { createHomeCategoryUseCase(this, it) }

    single { createHomeOrderUseCase(this, it) }

    single { createHomeStatsUseCase(this, it) }
}

/* [Dependencies] */

fun createHomeLocalDataSource(scope: Scope, params: ParametersHolder) =
    HomeDependencies(
        client = scope.get(),
        networkConfig = scope.get(),
        ioDispatcher = scope.get(named(DispatcherQualifier.IO)),
        networkConfiguration = scope.get(),
        localUserSource = scope.get(),
    )

/**
 * Each argument is looked up by its constructor parameter type. The dispatcher must be registered
 * under DispatcherQualifier.IO, or the first request fails with a missing definition error.
 */
fun createHomeApiService(scope: Scope, params: ParametersHolder) =
    RestaurantsRemoteDataSource(
        client = scope.get(),
        networkConfig = scope.get(),
        ioDispatcher = scope.get(named(DispatcherQualifier.IO)),
        networkConfiguration = scope.get(),
        localUserSource = scope.get(),
    )

/* [Remotes] */

fun createHomeCacheRepository(scope: Scope, params: ParametersHolder) =
    HomeNetworkDependencies(
        client = scope.get(),
        networkConfig = scope.get(),
        ioDispatcher = scope.get(named(DispatcherQualifier.IO)),
        networkConfiguration = scope.get(),
        localUserSource = scope.get(),
    )

/**
 * Called only from the named definition, so its result is never injected by type alone.
 */
fun createHomeRemoteDataSource(scope: Scope, params: ParametersHolder) =
    HomeNetworkDependencies(
        client = scope.get(),
        networkConfig = scope.get(),
        ioDispatcher = scope.get(named(DispatcherQualifier.IO)),
        networkConfiguration = scope.get(),
        localUserSource = scope.get(),
    )

/**
 * Built once per container, because it is registered with single.
 */
fun createHomeRemoteRepository(scope: Scope, params: ParametersHolder) =
    RemoteListByPartnerTypeSource(
        client = scope.get(),
        networkConfig = scope.get(),
        ioDispatcher = scope.get(named(DispatcherQualifier.IO)),
        networkConfiguration = scope.get(),
        localUserSource = scope.get(),
    )

/* [Repositories] */

fun createHomeBannerRepository(scope: Scope, params: ParametersHolder) =
    HomeApiDependencies(
        client = scope.get(),
        networkConfig = scope.get(),
        ioDispatcher = scope.get(named(DispatcherQualifier.IO)),
        networkConfiguration = scope.get(),
        localUserSource = scope.get(),
    )

/**
 * remoteCategoriesSource is resolved by its declared parameter type, so a definition of that type
 * must exist in the loaded modules.
 */
fun createHomePromoUseCase(scope: Scope, params: ParametersHolder) =
    CategoriesRepository(
        remoteCategoriesSource = scope.get(),
        ioDispatcher = scope.get(named(DispatcherQualifier.IO)),
        localUserSource = scope.get(),
    )


/**
 * Registered unqualified, so any constructor that asks for NetworkDependencies receives this
 * single instance.
 */
fun createHomeRepository(scope: Scope, params: ParametersHolder) =
    NetworkDependencies(
        client = scope.get(),
        networkConfig = scope.get(),
        ioDispatcher = scope.get(named(DispatcherQualifier.IO)),
        networkConfiguration = scope.get(),
        localUserSource = scope.get(),
    )

/* [UseCase] */

fun createHomeCategoryUseCase(scope: Scope, params: ParametersHolder) =
    VerticalHomeTabsRepository(
        remoteVerticalTabsSource = scope.get(),
        ioDispatcher = scope.get(named(DispatcherQualifier.IO)),
        localUserSource = scope.get(),
    )

/**
 * Like the other repository builders, it takes one remote source plus the IO dispatcher and the
 * user source, all resolved by type.
 */
fun createHomeOrderUseCase(scope: Scope, params: ParametersHolder) =
    RemoteAttributesRepository(
        remoteAttributesGroupsByTypeSource = scope.get(),
        ioDispatcher = scope.get(named(DispatcherQualifier.IO)),
        localUserSource = scope.get(),
    )

/**
 * Built lazily by its single in serviceDefinitions, so a missing source type surfaces only on
 * first request.
 */
fun createHomeStatsUseCase(scope: Scope, params: ParametersHolder) =
    MenuCategoriesRepository(
        remotePartnerWithMenuCategoriesSource = scope.get(),
        ioDispatcher = scope.get(named(DispatcherQualifier.IO)),
        localUserSource = scope.get(),
    )

/**
 * Named arguments let the order differ from the other builders without changing which values reach
 * BannersRepository.
 */
fun createHomeSearchUseCase(scope: Scope, params: ParametersHolder) =
    BannersRepository(
        localUserSource = scope.get(),
        remoteBannersSource = scope.get(),
        ioDispatcher = scope.get(named(DispatcherQualifier.IO)),
    )

/**
 * remoteListByPartnerTypeSource is resolved by its declared type, like the other arguments, when
 * the single in serviceDefinitions is first requested.
 */
fun createHomeSyncUseCase(scope: Scope, params: ParametersHolder) =
    RestaurantsPagingRepository(
        localUserSource = scope.get(),
        remoteListByPartnerTypeSource = scope.get(),
        ioDispatcher = scope.get(named(DispatcherQualifier.IO)),
    )
