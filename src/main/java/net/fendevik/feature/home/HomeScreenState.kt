/*
 * Holds the whole home screen state as one immutable value: loading flags for each section,
 * separate errors for the screen and for each tab, the fetched lists, the selected vertical tab,
 * saved scroll positions for each tab and the filter choices. Every field has a default, so a call
 * with no arguments gives the initial state, and any change means building a new instance, for
 * example with copy.
 */
package net.fendevik.feature.home

import androidx.compose.ui.graphics.Color
import net.fendevik.core.cache.data.local.data.UserLocation
import net.fendevik.core.common.data.FendevikError
import net.fendevik.feature.home.presentation.data.attributesGroupsByType.UiCategory

/**
 * The default selectedTab is a Restaurants tab with id 0, marked as selected, which matches the
 * default currentTabIndex and previousTabIndex of 0. The restaurant and grocery emptiness flags
 * start as true. bannersList is nullable but defaults to an empty list, so readers must handle
 * both null and empty. Restaurants and groceries each keep their own scroll index and offset, and
 * filterTagsList starts from HomeTabs.tabs.
 */
data class HomeScreenState(
    val error: FendevikError? = null,
    val groceryTabError: FendevikError? = null,
    val restaurantsTabError: FendevikError? = null,
    val homeScreenError: HomeException? = null,
    val isBannersLoading: Boolean = false,
    val isCategoriesLoading: Boolean = false,
    val isVerticalTabsLoading: Boolean = false,
    val isGroceryAdsLoading: Boolean = false,
    val isCollectionsLoading: Boolean = false,
    val isCuisinesLoading: Boolean = false,
    val isGroceriesLoading: Boolean = false,
    val isPartnerWithMenuCategoriesLoading: Boolean = false,
    val bannerUrl: String? = null,
    val bannersList: List<UiBanner>? = emptyList(),
    val verticalTabs: List<UiVerticalTab> = emptyList(),
    val groceryAdsList: List<UiCategory> = emptyList(),
    val collectionsList: List<UiCategory> = emptyList(),
    val cuisinesList: List<UiCategory> = emptyList(),
    val partnerWithMenuCategories: UiPartnerWithMenuCategories? = null,
    val showPrimeSubscriptionNotice: Boolean = false,
    val currentLocation: UserLocation? = null,
    val selectedTab: UiVerticalTab = UiVerticalTab(
        HomeColors.bannerColors,
        listOf(Color(0xFFFFDED6)),
        imageUrl = "",
        name = "Restaurants",
        navigationType = NavigationType.INTERNAL,
        verticalTabType = VerticalTabType.RESTAURANTS,
        isSelected = true,
        id = 0,
        isNew = false,
    ),
    val currentTabIndex: Int = 0,
    val previousTabIndex: Int = 0,
    val isRestaurantLisEmpty: Boolean = true,
    val isGroceryLisEmpty: Boolean = true,
    val isShopsTabClicked: Boolean = false,
    val restaurantsScrollIndex: Int = 0,
    val restaurantsScrollOffset: Int = 0,
    val groceryScrollIndex: Int = 0,
    val groceryScrollOffset: Int = 0,
    val isNewDesignPhaseThreeEnable: Boolean = false,
    val isHomeRestaurantsListFiltersEnabled: Boolean = false,
    val filterTagsList: List<FilterTag> = HomeTabs.tabs,
    val lastTagIdSelected: Int = -1,
    val isFiltersSelected: Boolean = false,

    )
