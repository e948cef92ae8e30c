/*
 * Builds one flat list of Koin modules for the grocery feature. It binds network-backed remote
 * sources to interface types and wraps them in repositories that take the IO dispatcher. It also
 * adds analytics and routing helpers and three view models, then appends the shared network,
 * cache, feature-flag, reels, currency and core modules. Each single is built lazily on first
 * lookup and then shared, so assembling the list builds nothing. Every get() is matched by the
 * constructor parameter's type against the types declared in single<T>, across all modules in the
 * list.
 */
package net.fendevik.feature.grocery.common.di

import kotlinx.coroutines.CoroutineDispatcher
import net.fendevik.core.cache.cacheModules
import net.fendevik.core.common.data.DispatcherQualifier
import net.fendevik.core.common.di.coreModule
import net.fendevik.core.flagvent.common.di.flagventModules
import net.fendevik.core.network.common.di.networkModules
import net.fendevik.core.ui.common.di.currencyModule
import net.fendevik.core.util.analytics.AnalyticsImpl
import net.fendevik.core.util.analytics.AnalyticsTracker
import net.fendevik.feature.grocery.CartQuantityUpdater
import net.fendevik.feature.grocery.CouponRepository
import net.fendevik.feature.grocery.GroceryAnalytics
import net.fendevik.feature.grocery.GroceryCategoriesRemoteSource
import net.fendevik.feature.grocery.GroceryContract
import net.fendevik.feature.grocery.CouponsRemoteDataSource
import net.fendevik.feature.grocery.GroceryDataSource
import net.fendevik.feature.grocery.GroceryDetailsContract
import net.fendevik.feature.grocery.MenuItemDetailsRemoteSource
import net.fendevik.feature.grocery.GroceryCache
import net.fendevik.feature.grocery.GroceryItemSearchRemote
import net.fendevik.feature.grocery.GroceryItemsRemoteDataSource
import net.fendevik.feature.grocery.GroceryRemoteDependencies
import net.fendevik.feature.grocery.GroceryRepository
import net.fendevik.feature.grocery.GroceryRouteContract
import net.fendevik.feature.grocery.GroceryScreenState
import net.fendevik.feature.grocery.GroceryStoreViewModel
import net.fendevik.feature.grocery.GroceryDependencies
import net.fendevik.feature.grocery.GroceryNearestStoreRepository
import net.fendevik.feature.grocery.GroceryViewModel
import net.fendevik.feature.grocery.GroceryItemViewModel
import net.fendevik.feature.grocery.MenuItemRepository
import net.fendevik.feature.grocery.RemoteDataSourceHolder
import net.fendevik.feature.grocery.RemoteRepository
import net.fendevik.feature.grocery.RestaurantFavouriteRepository
import net.fendevik.feature.grocery.ShareLinkHandler
import net.fendevik.feature.reels.common.di.reelsModules
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModelOf
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

// All Koin modules needed by the grocery feature, including the ones it depends on.
val modules: List<Module> = networkModules +
    module {
        // Registered only under GroceryCache, so a lookup by the concrete class
        // GroceryCategoriesRemoteSource finds nothing. The same holds for the other singles here
        // whose declared type differs from the class they build.
        single<GroceryCache> {
            GroceryCategoriesRemoteSource(client = get(), networkConfig = get())
        }

        single<GroceryScreenState> {
            GroceryItemsRemoteDataSource(client = get(), networkConfig = get())
        }

        single<GroceryItemSearchRemote> {
            GroceryItemSearchRemote(client = get(), networkConfig = get())
        }

        // CouponsRemoteDataSource is the instance served for GroceryDataSource.
        // RestaurantFavouriteRepository, below, is the one served for GroceryContract.
        single<GroceryDataSource> {
            CouponsRemoteDataSource(networkConfig = get(), client = get())
        }

        single<GroceryContract> {
            RestaurantFavouriteRepository(networkConfig = get(), client = get())
        }

        single<GroceryDetailsContract> {
            MenuItemDetailsRemoteSource(networkConfig = get(), client = get(), fendevikFeatureFlags = get())
        }

        // localUserSource, client and networkConfig come from other modules in this list. The IO
        // qualifier must match the name used where the dispatcher is defined, or this single fails
        // when first requested.
        single<GroceryDependencies> {
            GroceryDependencies(
                networkConfig = get(),
                localUserSource = get(),
                client = get(),
                ioDispatcher = get<CoroutineDispatcher>(qualifier = named(DispatcherQualifier.IO))
            )
        }
    } +
    module {

        // The remote = get() argument resolves by type to the GroceryCache single above.
        // Changing that binding's declared type breaks this lookup, and the failure shows only
        // when this single is first requested.
        single<RemoteDataSourceHolder> {
            RemoteDataSourceHolder(
                remote = get(),
                ioDispatcher = get<CoroutineDispatcher>(qualifier = named(DispatcherQualifier.IO))
            )
        }

        single<CouponRepository> {
            CouponRepository(
                remote = get(),
                ioDispatcher = get<CoroutineDispatcher>(qualifier = named(DispatcherQualifier.IO))
            )
        }

        single<RemoteRepository> {
            RemoteRepository(
                remote = get(),
                ioDispatcher = get<CoroutineDispatcher>(qualifier = named(DispatcherQualifier.IO))
            )
        }

        // The remote argument resolves to the RestaurantFavouriteRepository bound as
        // GroceryDataSource.
        single<MenuItemRepository> {
            MenuItemRepository(
                ioDispatcher = get<CoroutineDispatcher>(qualifier = named(DispatcherQualifier.IO)),
                remote = get()
            )
        }

        // Like its neighbours, this repository receives whatever dispatcher is bound under the IO
        // name. Its remote argument is matched by the constructor's parameter type, not by
        // position in this module.
        single<GroceryRepository> {
            GroceryRepository(
                ioDispatcher = get<CoroutineDispatcher>(qualifier = named(DispatcherQualifier.IO)),
                remote = get()
            )
        }

        single<GroceryRemoteDependencies> {
            GroceryRemoteDependencies(
                ioDispatcher = get<CoroutineDispatcher>(qualifier = named(DispatcherQualifier.IO)),
                remote = get()
            )
        }

        // Unlike the other repositories it also takes local, resolved by type from elsewhere in
        // the list. The module providing that type must stay in the list for this single to build.
        single<GroceryNearestStoreRepository> {
            GroceryNearestStoreRepository(
                ioDispatcher = get<CoroutineDispatcher>(qualifier = named(DispatcherQualifier.IO)),
                remote = get(),
                local = get()
            )
        }

    } +
    module {
        // The grocery screens log through the app's analytics (AnalyticsImpl), which no other Koin list defines.
        single<AnalyticsTracker> { AnalyticsImpl() }

        // tracker is matched by GroceryAnalytics's parameter type. The AnalyticsTracker single
        // above serves it when that type is AnalyticsTracker.
        single<GroceryAnalytics> {
            GroceryAnalytics(
                tracker = get()
            )
        }

        // Registered under ShareLinkHandler and also under GroceryRouteContract, so both lookups
        // return the same instance.
        single {
            ShareLinkHandler()
        } bind GroceryRouteContract::class

        single<CartQuantityUpdater> {
            CartQuantityUpdater()
        }
    } +
    module {
        // viewModelOf resolves every constructor parameter by type. A new constructor parameter
        // therefore needs a matching binding somewhere in this list, otherwise creation fails when
        // a screen first asks for the model.
        viewModelOf(::GroceryItemViewModel)
        viewModelOf(::GroceryStoreViewModel)
        viewModelOf(::GroceryViewModel)
    } +
    cacheModules +
    flagventModules +
    reelsModules +
    currencyModule +
    coreModule
