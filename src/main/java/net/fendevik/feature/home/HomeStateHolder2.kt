/*
 * Starts every home screen load from shared scope, state and repository references. It writes back
 * to the screen only through the callbacks it was given. Work runs in viewModelScope, so it is
 * cancelled along with that scope.
 */
package net.fendevik.feature.home

import androidx.paging.PagingData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.flagvent.domain.analytics.AnalyticsTracker
import net.fendevik.core.ui.currency.CurrencyFormatter
import net.fendevik.core.ui.presentation.data.UiRestaurant

class HomeStateHolder2(
    val bannersRepository: BannersRepository,
    val listByPartnerTypeRepository: RestaurantsPagingRepository,
    val currencyPrice: CurrencyFormatter,
    val viewModelScope: CoroutineScope,
    val updateState: ((HomeScreenState) -> HomeScreenState) -> Unit,
    val updateRestaurants: (PagingData<UiRestaurant>) -> Unit,
    val updateGroceries: (PagingData<UiRestaurant>) -> Unit,
    val currentState: () -> HomeScreenState,
    val localUserSource: UserSource,
    val analytics: AnalyticsTracker,
    val onEvent: (HomeEvent) -> Unit,
) {
    fun loadHomeData() {
        // Runs the paged restaurant loader on the IO dispatcher without waiting for it to finish.
        viewModelScope.launch(Dispatchers.IO) {
            PagedRestaurantsLoader(this@HomeStateHolder2).load()
        }
        // Requests cuisines and collections as events right away, so they load at the same time as
        // the two launched coroutines, in no set order.
        onEvent(
            GetAttributesGroupsByType(AttributesGroupsType.CUISINES)
        )
        onEvent(
            GetAttributesGroupsByType(AttributesGroupsType.COLLECTIONS)
        )
        val filters = emptyList<FilterTag>()
        // Starts paging the restaurants tab with an empty filter list, so the first page has no
        // filters applied.
        viewModelScope.launch(Dispatchers.IO) {
            PagingFlowCollector(this@HomeStateHolder2, VerticalTabType.RESTAURANTS, filters)(this)
        }
    }
}
