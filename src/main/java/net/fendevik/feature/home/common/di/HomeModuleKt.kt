package net.fendevik.feature.home.common.di

import net.fendevik.core.cache.common.di.cacheModules
import net.fendevik.core.common.data.DispatcherQualifier
import net.fendevik.core.common.di.coreModule
import net.fendevik.core.flagvent.common.di.flagventModules
import net.fendevik.core.network.common.di.networkModules
import net.fendevik.core.ui.common.di.getCurrencyModule
import net.fendevik.feature.home.CategoriesPagingRepository
import net.fendevik.feature.home.HomeApiDependencies
import net.fendevik.feature.home.HomeCacheDependencies
import net.fendevik.feature.home.HomeCategoryRepository
import net.fendevik.feature.home.HomeDependencies2
import net.fendevik.feature.home.HomeNetworkDependencies
import net.fendevik.feature.home.HomeRemoteDependencies
import net.fendevik.feature.home.HomeViewModel
import net.fendevik.feature.home.MenuCategoriesRepository
import net.fendevik.feature.home.NetworkDependencies
import net.fendevik.feature.home.RemoteAttributesRepository
import net.fendevik.feature.home.BannersRepository
import net.fendevik.feature.home.RestaurantsPagingRepository
import net.fendevik.feature.home.RestaurantsViewModel
import net.fendevik.feature.home.homeModule
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * Koin resolves each dependency by type across every module in this list. The shared modules
 * listed first must therefore supply the client, base URL, user source and IO dispatcher that the
 * functions below ask for. A missing binding surfaces when it is first resolved, not when this
 * list is built.
 */
val homeModules: List<Module> = cacheModules +
        coreModule +
        networkModules +
        flagventModules +
        homeModule +
        module { singletonDefinitions() } +
        module { serviceDefinitions() } +
        getCurrencyModule() +
        module { factoryDefinitions() }

/**
 * Each single is built lazily on first lookup and then reused, so the order of these lines does
 * not set construction order; the dependency graph does.
 */
fun Module.singletonDefinitions() {
    // The binding is keyed by the type the create function returns, not by the function's name.
    single { createHomeLocalDataSource(this, it) }

    single { createHomeApiService(this, it) }

    single { createHomeRemoteDataSource(this, it) }

    single { createHomeCacheRepository(this, it) }

    single { createHomeRemoteRepository(this, it) }

    single { createHomeBannerRepository(this, it) }

    single { createHomeRepository(this, it) }
}

fun Module.factoryDefinitions() {
    // factoryOf builds a new view model on every request and fills its constructor parameters by
    // type from the modules above.
    factoryOf(::HomeViewModel)

    factoryOf(::RestaurantsViewModel)
}

fun Module.serviceDefinitions() {
    // These singles give one instance per Koin context, so any state they hold is shared by every
    // view model that receives them.
    single { createHomeSearchUseCase(this, it) }

    single { createHomeSyncUseCase(this, it) }

    single { createHomePromoUseCase(this, it) }

    single { createHomeCategoryUseCase(this, it) }

    single { createHomeOrderUseCase(this, it) }

    single { createHomeStatsUseCase(this, it) }
}

/* [Dependencies] */

fun createHomeLocalDataSource(scope: Scope, params: ParametersHolder) =
    HomeCacheDependencies(
        client = scope.get(),
        emptyMarker = scope.get(),
        ioDispatcher = scope.get(named(DispatcherQualifier.IO)),
        baseUrl = scope.get(),
        userSource = scope.get(),
    )

/**
 * The IO dispatcher is looked up under its qualifier; an unqualified get would look for a
 * separate, unnamed dispatcher binding.
 */
fun createHomeApiService(scope: Scope, params: ParametersHolder) =
    HomeDependencies2(
        client = scope.get(),
        emptyMarker = scope.get(),
        ioDispatcher = scope.get(named(DispatcherQualifier.IO)),
        baseUrl = scope.get(),
        userSource = scope.get(),
    )

/* [Remotes] */

fun createHomeCacheRepository(scope: Scope, params: ParametersHolder) =
    HomeNetworkDependencies(
        client = scope.get(),
        emptyMarker = scope.get(),
        ioDispatcher = scope.get(named(DispatcherQualifier.IO)),
        baseUrl = scope.get(),
        userSource = scope.get(),
    )

fun createHomeRemoteDataSource(scope: Scope, params: ParametersHolder) =
    HomeNetworkDependencies(
        client = scope.get(),
        emptyMarker = scope.get(),
        ioDispatcher = scope.get(named(DispatcherQualifier.IO)),
        baseUrl = scope.get(),
        userSource = scope.get(),
    )

fun createHomeRemoteRepository(scope: Scope, params: ParametersHolder) =
    HomeRemoteDependencies(
        client = scope.get(),
        emptyMarker = scope.get(),
        ioDispatcher = scope.get(named(DispatcherQualifier.IO)),
        baseUrl = scope.get(),
        userSource = scope.get(),
    )

/* [Repositories] */

fun createHomeBannerRepository(scope: Scope, params: ParametersHolder) =
    HomeApiDependencies(
        client = scope.get(),
        emptyMarker = scope.get(),
        ioDispatcher = scope.get(named(DispatcherQualifier.IO)),
        baseUrl = scope.get(),
        userSource = scope.get(),
    )

fun createHomePromoUseCase(scope: Scope, params: ParametersHolder) =
    CategoriesPagingRepository(
        userSource = scope.get(),
        multipleHomeRestaurantCacheDataSource = scope.get(),
        ioDispatcher = scope.get(named(DispatcherQualifier.IO)),
    )


fun createHomeRepository(scope: Scope, params: ParametersHolder) =
    NetworkDependencies(
        client = scope.get(),
        emptyMarker = scope.get(),
        ioDispatcher = scope.get(named(DispatcherQualifier.IO)),
        baseUrl = scope.get(),
        userSource = scope.get(),
    )

/* [UseCase] */

fun createHomeCategoryUseCase(scope: Scope, params: ParametersHolder) =
    HomeCategoryRepository(
        homeApiRepository = scope.get(),
        ioDispatcher = scope.get(named(DispatcherQualifier.IO)),
        userSource = scope.get(),
    )

/**
 * Each scope.get() here resolves by the declared parameter type, so the argument name alone does
 * not choose which repository is injected.
 */
fun createHomeOrderUseCase(scope: Scope, params: ParametersHolder) =
    RemoteAttributesRepository(
        oftenOrderHomeApiRepository = scope.get(),
        ioDispatcher = scope.get(named(DispatcherQualifier.IO)),
        userSource = scope.get(),
    )

fun createHomeStatsUseCase(scope: Scope, params: ParametersHolder) =
    MenuCategoriesRepository(
        homeAppApiRepository = scope.get(),
        ioDispatcher = scope.get(named(DispatcherQualifier.IO)),
        userSource = scope.get(),
    )

fun createHomeSearchUseCase(scope: Scope, params: ParametersHolder) =
    BannersRepository(
        userSource = scope.get(),
        homeLocalRepository = scope.get(),
        ioDispatcher = scope.get(named(DispatcherQualifier.IO)),
    )

fun createHomeSyncUseCase(scope: Scope, params: ParametersHolder) =
    RestaurantsPagingRepository(
        userSource = scope.get(),
        homeRemoteRepository = scope.get(),
        ioDispatcher = scope.get(named(DispatcherQualifier.IO)),
    )
