package net.fendevik.feature.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.flagvent.domain.analytics.AnalyticsTracker
import net.fendevik.core.ui.currency.CurrencyFormatter

class HomeStateHolder2(
    private val bannersRepository: BannersRepository,
    private val listByPartnerTypeRepository: RestaurantsPagingRepository,
    private val currencyPrice: CurrencyFormatter,
    private val viewModelScope: CoroutineScope,
    private val updateState: (HomeScreenState) -> Unit,
    private val updateRestaurants: (PagingData<Any>) -> Unit,
    private val updateGroceries: (PagingData<Any>) -> Unit,
    private val currentState: () -> HomeScreenState,
    private val localUserSource: UserSource,
    private val analytics: AnalyticsTracker,
    private val onEvent: (HomeEvent2) -> Unit,
) {
    /**
     * Both launches run on IO independently; the two events are sent at once without waiting for
     * either coroutine.
     */
    fun loadHomeData() {
        viewModelScope.launch(Dispatchers.IO) {
            PagedRestaurantsLoader(this@HomeStateHolder2).invoke()
        }
        // Cuisines and collections are requested through events; tags are not requested here.
        onEvent(
            GetAttributesGroupsByType(AttributesGroupsType.CUISINES)
        )
        onEvent(
            GetAttributesGroupsByType(AttributesGroupsType.COLLECTIONS)
        )
        // The first restaurant page is always loaded with no filters.
        val filters = emptyList<FilterTag>()
        viewModelScope.launch(Dispatchers.IO) {
            PagingFlowCollector(this@HomeStateHolder2, VerticalTabType.RESTAURANTS, filters).invoke()
        }
    }
}
