package net.fendevik.feature.grocery

import net.fendevik.core.cache.domain.repository.CacheRepository
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.featureFlags.FeatureFlagSource
import net.fendevik.core.ui.currency.CurrencyFormatter
import net.fendevik.feature.menu.MenuItemDetailsRemoteDataSource
import net.fendevik.feature.menu.MenuItemViewModel
import net.fendevik.feature.menu.RemoteMenuDataSource
import net.fendevik.feature.menu.StoreMenuLogEventsUseCase

/**
 * The grocery item sheet's view model: feature/menu's item view model (the same events, state and
 * option and price rules; GroceryItemViewModel.kt is a thinner copy of it) with the grocery parts
 * of its Koin list: the grocery item details source, grocery share links and grocery analytics.
 */
class GroceryItemViewModel(
    menuItemDetailsRepository: GroceryRemoteDependencies,
    currencyPrice: CurrencyFormatter,
    shareHandler: GroceryRouteContract,
    fendevikFeatureFlags: FeatureFlagSource,
    cartRepository: CacheRepository,
    storeMenuLogEventsUseCase: GroceryAnalytics,
) : MenuItemViewModel(
    RemoteMenuDataSource(GroceryItemDetailsSource(menuItemDetailsRepository.remote), menuItemDetailsRepository.ioDispatcher),
    currencyPrice,
    shareHandler,
    fendevikFeatureFlags,
    cartRepository,
    StoreMenuLogEventsUseCase(GroceryItemEvents(storeMenuLogEventsUseCase)),
)

/** The grocery details contract in the form the item view model reads. */
private class GroceryItemDetailsSource(private val remote: GroceryDetailsContract) : MenuItemDetailsRemoteDataSource {
    override suspend fun getMenuItemDetails(restaurantId: String?, branchId: String?, productId: String?) =
        remote.fetchMenuItemDetails(restaurantId.orEmpty(), branchId.orEmpty(), productId.orEmpty())
}

/** The grocery analytics in the form the item view model reports to. */
private class GroceryItemEvents(private val analytics: GroceryAnalytics) :
    net.fendevik.core.flagvent.domain.analytics.AnalyticsTracker {
    override fun setUserId(userId: String) = analytics.tracker.setUserId(userId)
    override fun setUserProperty(name: String, value: Any) = analytics.tracker.setProperty(name, value)
    override fun setUserProperties(userProperty: Map<String, Any>) = analytics.tracker.setUserProperties(userProperty)
    override fun trackEvent(payload: AnalyticsEvent) = analytics.tracker.logEvent(payload)
}
