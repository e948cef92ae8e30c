/*
 * Registers the cache layer with Koin, binding CacheRepository to one CacheRepositoryImpl built
 * from a cart item store, a restaurant DAO and the IO dispatcher, all resolved from the combined
 * module list.
 */
package net.fendevik.core.cache.common.di

import kotlinx.coroutines.CoroutineDispatcher
import net.fendevik.core.cache.CartItemsStore
import net.fendevik.core.cache.CacheRepositoryImpl
import net.fendevik.core.cache.RestaurantDao
import net.fendevik.core.cache.cacheModules
import net.fendevik.core.cache.domain.repository.CacheRepository
import net.fendevik.core.common.data.DispatcherQualifier
import net.fendevik.core.common.di.coreModule
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module as koinModule

private val cacheModule = koinModule {
    defineRepository()
}

object CacheModule {
    /**
     * The package-level cacheModule is named in full because the bare name here means this file's
     * private module.
     */
    val modules = coreModule
        .plus(cacheModules)
        .plus(net.fendevik.core.cache.cacheModule)
        .plus(cacheModule)
}

private fun Module.defineRepository() {
    single<CacheRepository> {
        // Each get() resolves its dependency when the single is first created, and the dispatcher
        // is looked up by its IO qualifier rather than by type alone.
        createRepository(
            cartItemsStore = get(),
            restaurantDao = get(),
            ioDispatcher = get(qualifier = named(DispatcherQualifier.IO))
        )
    }
}

private fun createRepository(cartItemsStore: CartItemsStore,
                             restaurantDao: RestaurantDao,
                             ioDispatcher: CoroutineDispatcher,) = CacheRepositoryImpl(
    cartItemsStore,
    restaurantDao,
    ioDispatcher
)
