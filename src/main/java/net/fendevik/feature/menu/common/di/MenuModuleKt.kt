/*
 * Registers the menu feature's objects with Koin. The data module builds remote sources from a
 * shared HttpClient and NetworkConfig and binds each to the interface type named in its single<>.
 * The repository module resolves those sources by that type and wraps each with the IO-qualified
 * dispatcher. The analytics module and the view model module then sit on top. Koin definitions are
 * resolved lazily at first get(), so the order of modules in menuModule does not matter, but
 * HttpClient, NetworkConfig, UserSource, FeatureFlagSource, AnalyticsTracker and the IO dispatcher
 * must each be provided by some module loaded alongside it.
 */
package net.fendevik.feature.menu.common.di

import io.ktor.client.HttpClient
import kotlinx.coroutines.CoroutineDispatcher
import net.fendevik.core.cache.cacheModules
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.common.data.DispatcherQualifier
import net.fendevik.core.common.di.coreModule
import net.fendevik.core.flagvent.common.di.flagventModules
import net.fendevik.core.flagvent.domain.analytics.AnalyticsTracker
import net.fendevik.core.flagvent.domain.featureFlags.FeatureFlagSource
import net.fendevik.core.network.common.di.networkModules
import net.fendevik.core.network.config.NetworkConfig
import net.fendevik.core.ui.common.di.currencyModule
import net.fendevik.feature.menu.MenuDependencies
import net.fendevik.feature.menu.MenuEventMarker
import net.fendevik.feature.menu.MenuItemDetailsRemoteDataSource
import net.fendevik.feature.menu.MenuItemDetailsRemoteSource
import net.fendevik.feature.menu.MenuItemViewModel
import net.fendevik.feature.menu.MenuRemoteRepository
import net.fendevik.feature.menu.MenuRepository
import net.fendevik.feature.menu.MenuSideEffect
import net.fendevik.feature.menu.MenuUiState
import net.fendevik.feature.menu.StoreMenuViewModel
import net.fendevik.feature.menu.NearestStoreRepository
import net.fendevik.feature.menu.RemoteMenuDataSource
import net.fendevik.feature.menu.RestaurantCouponsApi
import net.fendevik.feature.menu.ShareDeepLinkHandler
import net.fendevik.feature.menu.StoreMenuLogEventsUseCase
import net.fendevik.feature.menu.CouponsRepositoryHolder
import net.fendevik.feature.menu.FavouriteRemoteDataSource
import net.fendevik.feature.menu.StoreMenuDataSource
import net.fendevik.feature.menu.StoreMenuRemoteSource
import net.fendevik.feature.reels.common.di.reelsModules
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

// All modules the menu feature needs, including the shared core, network, cache, flag and reels modules.
val menuModule: List<Module> =
    coreModule + networkModules + listOf(
        registerDataModule(),
        registerRepositoryModule(),
        registerAnalyticsModule(),
        registerViewModelModule(),
        currencyModule
    ) + cacheModules + flagventModules + reelsModules

/**
 * Each single<T> exposes only T, so other definitions must ask for that exact type. For example,
 * the coupons API is found by get<MenuSideEffect>(), not by its concrete class.
 */
private fun registerDataModule()= module {
    // The cast-free call works because each provider's declared return type matches the single<>
    // type argument.
    single<StoreMenuDataSource> { (provideMenuApi(get<NetworkConfig>(),get<HttpClient>())) }
    single<MenuSideEffect> { (provideExtrasApi(get<NetworkConfig>(),get<HttpClient>())) }
    single<MenuUiState> { (providePromotionsApi(get<NetworkConfig>(), get<HttpClient>())) }
    single<MenuItemDetailsRemoteDataSource> { (provideFlagsApi(get<NetworkConfig>(), get<HttpClient>(), get<FeatureFlagSource>())) }
    // This single has no type argument, so it is keyed by the provider's return type,
    // MenuDependencies. The dispatcher lookup uses the IO qualifier, and an unqualified
    // CoroutineDispatcher definition would not satisfy it.
    single{ provideMenuDataSource(get<NetworkConfig>(), get<UserSource>(), get<HttpClient>(), get<CoroutineDispatcher>(named(DispatcherQualifier.IO))) }
}

/**
 * These providers pass the HttpClient first and NetworkConfig second to each concrete source,
 * reversing the order of their own parameters.
 */
private fun provideMenuApi(networkConfig: NetworkConfig, httpClient: HttpClient): StoreMenuDataSource {
    return StoreMenuRemoteSource(httpClient, networkConfig)
}

private fun provideExtrasApi(networkConfig: NetworkConfig, httpClient: HttpClient): MenuSideEffect {
    return RestaurantCouponsApi(httpClient, networkConfig)
}

private fun providePromotionsApi(networkConfig: NetworkConfig, httpClient: HttpClient): MenuUiState {
    return FavouriteRemoteDataSource(httpClient, networkConfig)
}

/**
 * Same as the other providers, plus the FeatureFlagSource, which only this source receives.
 */
private fun provideFlagsApi(
    networkConfig: NetworkConfig,
    httpClient: HttpClient,
    featureFlagSource: FeatureFlagSource
): MenuItemDetailsRemoteDataSource {
    return MenuItemDetailsRemoteSource(httpClient, networkConfig, featureFlagSource)
}

private fun provideMenuDataSource(
    networkConfig: NetworkConfig,
    userSource: UserSource,
    httpClient: HttpClient,
    ioDispatcher: CoroutineDispatcher
): MenuDependencies {
    // Bundles the client, config, user source and IO dispatcher into one object that the
    // NearestStoreRepository definition later receives as its remote.
    return MenuDependencies(
        client = httpClient,
        networkConfig = networkConfig,
        localUserSource = userSource,
        ioDispatcher = ioDispatcher,
    )
}

/**
 * Every repository here gets the same IO-qualified dispatcher. Each remote source is looked up by
 * the interface type it was bound to in the data module.
 */
private fun registerRepositoryModule() = module {
    // Positional arguments (StoreMenuDataSource, dispatcher) resolve to the two-parameter overload
    // returning MenuRepository, not the NearestStoreRepository one.
    single<MenuRepository> { (provideMenuRepository(get<StoreMenuDataSource>(), get<CoroutineDispatcher>(named(DispatcherQualifier.IO)))) }
    // The named arguments list the dispatcher first, but they bind by name, so the call still
    // matches the provider's parameter order.
    single<CouponsRepositoryHolder> { (provideMenuSearchRepository(ioDispatcher = get<CoroutineDispatcher>(named(DispatcherQualifier.IO)), restaurantCouponsApi = get<MenuSideEffect>())) }
    single<MenuRemoteRepository> { (providePromotionsRepository(ioDispatcher = get<CoroutineDispatcher>(named(DispatcherQualifier.IO)), favouriteRemoteDataSource = get<MenuUiState>())) }
    single<RemoteMenuDataSource> { (provideFlagsRepository(ioDispatcher = get<CoroutineDispatcher>(named(DispatcherQualifier.IO)), menuItemDetailsRemoteSource = get<MenuItemDetailsRemoteDataSource>())) }
    // The named arguments dependencies and localUserSource exist only on the three-parameter
    // provideMenuRepository overload. That is how this call selects the one returning
    // NearestStoreRepository.
    single<NearestStoreRepository> { (provideMenuRepository(ioDispatcher = get<CoroutineDispatcher>(named(DispatcherQualifier.IO)), dependencies = get<MenuDependencies>(), localUserSource = get<UserSource>())) }
}

/**
 * This overload shares its name with the MenuRepository provider below, and Kotlin tells them
 * apart only by parameter list.
 */
private fun provideMenuRepository(
    dependencies: MenuDependencies,
    localUserSource: UserSource,
    ioDispatcher: CoroutineDispatcher
) : NearestStoreRepository {
    return NearestStoreRepository(
        remote = dependencies,
        local = localUserSource,
        ioDispatcher = ioDispatcher
    )
}


private fun provideMenuRepository(
    storeMenuRemoteSource: StoreMenuDataSource,
    ioDispatcher: CoroutineDispatcher
): MenuRepository {
    return MenuRepository(
        remote = storeMenuRemoteSource,
        ioDispatcher = ioDispatcher
    )
}

private fun provideMenuSearchRepository(
    restaurantCouponsApi: MenuSideEffect,
    ioDispatcher: CoroutineDispatcher
): CouponsRepositoryHolder {
    return CouponsRepositoryHolder(
        remote = restaurantCouponsApi,
        ioDispatcher = ioDispatcher
    )
}

private fun providePromotionsRepository(
    favouriteRemoteDataSource: MenuUiState,
    ioDispatcher: CoroutineDispatcher
): MenuRemoteRepository {
    return MenuRemoteRepository(
        remoteDataSource = favouriteRemoteDataSource,
        ioDispatcher = ioDispatcher
    )
}

private fun provideFlagsRepository(
    menuItemDetailsRemoteSource: MenuItemDetailsRemoteDataSource,
    ioDispatcher: CoroutineDispatcher
): RemoteMenuDataSource {
    return RemoteMenuDataSource(
        remote = menuItemDetailsRemoteSource,
        ioDispatcher = ioDispatcher
    )
}

/**
 * Both definitions are singletons, so one logging use case and one ShareDeepLinkHandler are shared
 * across all menu screens.
 */
private fun registerAnalyticsModule() = module {
    single<StoreMenuLogEventsUseCase> { (provideAnalyticsTracker(get<AnalyticsTracker>())) }
    // Bound as MenuEventMarker. ShareDeepLinkHandler is built with no arguments, so this
    // definition pulls nothing from the graph.
    single<MenuEventMarker> { (provideNavigator()) }
}

private fun provideAnalyticsTracker(analyticsTracker: AnalyticsTracker): StoreMenuLogEventsUseCase {
    return StoreMenuLogEventsUseCase(analyticsTracker)
}

private fun provideNavigator(): MenuEventMarker {
    return ShareDeepLinkHandler()
}

/**
 * viewModelOf resolves every constructor parameter of each view model by type through get().
 * Adding a parameter whose type is not registered in a loaded module makes creation fail when the
 * view model is first requested.
 */
private fun registerViewModelModule() = module {
    viewModelOf(::StoreMenuViewModel)
    viewModelOf(::MenuItemViewModel)
}
