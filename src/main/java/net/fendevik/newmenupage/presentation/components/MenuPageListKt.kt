/*
 * Draws a restaurant menu page as one scrolling list: a search bar, restaurant details, an
 * optional branch warning, a group order box, coupons and the filtered menu items. Two
 * MutableStates owned by the caller drive it. searchText holds the query, and
 * cancelSearchStateVisibility is true while the search is collapsed. When the collapsed flag is
 * false, an active SearchBar is drawn above the list. When it is true, a passive SearchBar is
 * drawn inside the first list item, and searching from it flips the flag back. Each query change
 * runs through onSearchTermChanged into a local state, which decides the list's rows and its
 * vertical arrangement.
 */
package net.fendevik.newmenupage.presentation.components

import android.annotation.SuppressLint
import android.view.MotionEvent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import net.fendevik.R
import net.fendevik.core.basecomponents.SearchBar
import net.fendevik.core.basecomponents.WarningMessage
import net.fendevik.core.theme.ThemeColors.accent
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.ThemeColors.surfaceDark
import net.fendevik.core.theme.ThemeColors.surfaceLight
import net.fendevik.coupons.domain.model.Coupon
import net.fendevik.coupons.presentation.components.CouponList
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.menu.domain.model.MenuRestaurant
import net.fendevik.newmenupage.domain.model.MenuItem
import net.fendevik.sharegroup.presentation.components.StartGroupOrderBox

@SuppressLint("ClickableViewAccessibility")
@OptIn(ExperimentalComposeUiApi::class, ExperimentalFoundationApi::class)
@Composable
fun MenuPageList(
    searchText: MutableState<String>,
    state: LazyListState,
    restaurant: MenuRestaurant,
    cancelSearchStateVisibility: MutableState<Boolean>,
    isSearchEnabled: Boolean,
    isGroupOrderActive: Boolean,
    currency: String,
    getPriceWithCurrency: (price: Double, currency: String) -> String,
    categoriesList: List<*>,
    branchStatusMsg: String,
    messageWhenScheduleEnabled: String,
    menuListItems: List<MenuItem>,
    isLoading: Boolean,
    shouldShowBranchWarning: Boolean,
    isRestaurantOpen: Boolean?,
    logMenuItemClickedEvent: (item: MenuItem, restaurantId: Int, branchId: Int) -> Unit,
    onSearchTermChanged: (search: String, items: List<MenuItem>) -> List<MenuItem>,
    onLogMenuSearchEvent: (search: String?, menuSize: Int) -> Unit,
    onItemClick: (MenuItem) -> Unit,
    onShareGroupInstructionsClicked: () -> Unit,
    onCouponSelected: (Coupon) -> Unit = {},
    onRestaurantSpotClicked: () -> Unit,
) {
    val localKeyboardController = LocalSoftwareKeyboardController.current
    val localFocusManager = LocalFocusManager.current

    // While search is collapsed, the query is forced to empty on every composition, so the effect
    // below refilters with an empty query.
    if (cancelSearchStateVisibility.value) {
        searchText.value = ""
    }

    // Seeded again whenever menuListItems changes (the items may arrive after the first
    // composition, when the loading state was never seen); the effect below filters it by the query.
    val menuItems = remember(menuListItems) { mutableStateOf(menuListItems) }

    // Keyed on the query and the items, so it also runs on first composition. Filtering always starts from the
    // full menuListItems, never from the previous result, and every run logs the query with the
    // resulting count.
    LaunchedEffect(searchText.value, menuListItems) {
        setMenuItems(menuItems = menuItems, list = onSearchTermChanged(searchText.value, menuListItems))
        onLogMenuSearchEvent(searchText.value, getMenuItems(menuItems = menuItems).size)
    }

    // Tied to this composable's lifetime, so a scroll launched from a search bar callback is
    // cancelled if the page leaves the composition.
    val coroutineScope = rememberCoroutineScope()

    // The active search bar only exists while search is expanded. Its onClose flips the flag to
    // true, which removes this bar and brings up the passive one inside the list.
    if (!cancelSearchStateVisibility.value) {
        SearchBar(
            modifier = if (LocalLayoutDirection.current == LayoutDirection.Rtl) {
                Modifier.background(
                    brush = ThemeColors.primaryBrush,
                    shape = RectangleShape,
                )
            } else {
                Modifier.background(
                    color = when {
                        FeatureFlags.isRemoteFeature02 -> surfaceLight
                        else -> accent
                    }
                )
            },
            query = stringResource(id = R.string.menu_search_hint),
            enabled = true,
            active = true,
            onQueryChange = {
                searchText.value = it
            },
            onClose = {
                cancelSearchStateVisibility.value = !cancelSearchStateVisibility.value
                if (searchText.value.isNotEmpty()) {
                    // The query is cleared only when it holds text. In both branches the list
                    // animates back to item 0, so after closing, the restaurant header shows.
                    searchText.value = ""
                    coroutineScope.launch {
                        state.animateScrollToItem(index = 0)
                    }
                } else {
                    coroutineScope.launch {
                        state.animateScrollToItem(index = 0)
                    }
                }
            },
            trailingEnabled = true,
            focusable = true,
            shape = PaddingValues(bottom = 12.dp),
            trailingIcon = {
                searchText.value = ""
            }
        )
    }

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            // Turns mouse wheel events into list scrolling
            .pointerInteropFilter {
                when (it.action) {
                    MotionEvent.ACTION_SCROLL -> {
                        // The vertical axis is positive for wheel-up. Multiplying by -4 turns one
                        // notch up (1.0) into a -4 px delta, which moves the list toward its
                        // start. Returning false leaves the event unconsumed for other handlers.
                        state.dispatchRawDelta(it.getAxisValue(MotionEvent.AXIS_VSCROLL) * -4)
                    }
                }
                false
            }
            .background(surfaceDark),
        state = state,
        verticalArrangement = if (getMenuItems(menuItems = menuItems).isEmpty()) Arrangement.Center else Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        item {
            // The passive bar only shows while search is collapsed and the caller allows search.
            // Calling onSearch expands search again by setting the flag back to false.
            if (isSearchEnabled && cancelSearchStateVisibility.value) {
                SearchBar(
                    modifier = if (LocalLayoutDirection.current == LayoutDirection.Rtl) {
                        Modifier.background(
                            brush = ThemeColors.primaryBrush,
                            shape = RectangleShape,
                        )
                    } else {
                        Modifier.background(
                            color = when {
                                FeatureFlags.isRemoteFeature02 -> surfaceLight
                                // This flag is checked only after isRemoteFeature02, so
                                // surfaceLight wins when both are on. The active bar above does
                                // not read this flag.
                                FeatureFlags.isAlternateSearchBarColorEnabled -> surfaceDark
                                else -> accent
                            }
                        )
                    },
                    query = stringResource(id = R.string.menu_search_hint),
                    active = false,
                    onSearch = {
                        cancelSearchStateVisibility.value = !cancelSearchStateVisibility.value
                    },
                    focusable = true,
                    shape = PaddingValues(bottom = 12.dp),
                )
            }
                // isRestaurantOpen is nullable and is passed through unchanged as isSelected.
                MenuRestaurantDetails(
                    restaurant = restaurant,
                    onRestaurantSpotClicked = onRestaurantSpotClicked,
                    getPriceWithCurrency = { price, currency ->
                        getPriceWithCurrency(price, currency)
                    },
                    isSelected = isRestaurantOpen
                )
                if (shouldShowBranchWarning) {
                    Box(
                        modifier = Modifier.padding(10.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // Both messages are joined with one space, so an empty message leaves a
                        // leading or trailing space.
                        WarningMessage(
                            text = "$branchStatusMsg $messageWhenScheduleEnabled"
                        )
                    }
                }
        }
        item {
            // The group order box only appears while isRemoteFeature70 is on, expanding over 600
            // ms. The item slot stays in the list either way.
            AnimatedVisibility(
                visible = FeatureFlags.isRemoteFeature70,
                enter = expandVertically(animationSpec = tween(durationMillis = 600)),
            ) {
            Box(
                    modifier = Modifier
                        .fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
            // While a group order is active, a width of Int.MAX_VALUE dp is requested. Compose
            // clamps a requested size to the parent's constraints, so the box fills the row;
            // otherwise it is fixed at 200 dp.
            StartGroupOrderBox(
                modifier = Modifier
                    .padding(10.dp)
                    .width((if (isGroupOrderActive) Int.MAX_VALUE else 200).dp),
                text = if (isGroupOrderActive) {
                    stringResource(id = R.string.group_order_active)
                } else {
                    stringResource(id = R.string.start_group_order)
                },
                icon = R.drawable.ic_group_order,
                isExpanded = isGroupOrderActive,
                onClick = { onShareGroupInstructionsClicked() },
            )
                }
            }
        }

        item {
            if (FeatureFlags.isRemoteFeature17) {

                // Coupons need both the feature flag and the collapsed search state, so they are
                // hidden while the user is typing a query.
                if (cancelSearchStateVisibility.value) {
                    Spacer(
                        modifier = Modifier
                            .height(4.dp)
                            .fillMaxWidth()
                    )
                    CouponList(
                        restaurantId = restaurant.restaurantId.toString(),
                        branchId = restaurant.branchId.toString(),
                        currency = restaurant.currency,
                        onCouponSelected = { onCouponSelected(it) }
                    )
                }
            }
        }

        // The count, the keys and the row content all read the same filtered state. A new filter
        // result therefore recomposes all three together.
        if (getMenuItems(menuItems = menuItems).isNotEmpty()) {
            items(
                count = getMenuItems(menuItems = menuItems).size,
                key = { index ->
                    "$index.${getMenuItems(menuItems = menuItems).getOrNull(index)?.itemId ?: index}"
                }) { index ->
                val item = getMenuItems(menuItems = menuItems)[index]
                MenuListItem(
                    modifier = Modifier.animateItemPlacement(
                        animationSpec = tween(durationMillis = 200, easing = FastOutSlowInEasing)
                    ),
                    menuItem = item,
                    priceWithCurrency = getPriceWithCurrency(item.price, currency),
                    onItemClick = {
                        localKeyboardController?.hide()
                        localFocusManager.clearFocus()
                        onItemClick(item)
                        cancelSearchStateVisibility.value = true
                        logMenuItemClickedEvent(item, restaurant.restaurantId, restaurant.branchId)
                    }
                )
            }
        } else if (!isLoading) {
            // An empty filter result adds a zero-padding spacer only once loading has finished.
            // While loading, no row is added here.
            item {
                Spacer(
                    modifier = Modifier.padding(top = 0.dp)
                )
            }
        }

        item {
            // The list ends with 45 dp of space when categoriesList has any entries, and with 0 dp
            // otherwise.
            Spacer(
                modifier = Modifier
                    .height(if (categoriesList.isEmpty()) 0.dp else 45.dp)
            )
        }
    }
}

/**
 * The state's value is read during composition, so every caller here is subscribed and recomposes
 * when setMenuItems stores a new list.
 */
private fun getMenuItems(menuItems: MutableState<List<MenuItem>>): List<MenuItem> {
    return menuItems.value
}

/**
 * This is called only from the LaunchedEffect, so the filtered list changes only when the query or
 * menuListItems change.
 */
private fun setMenuItems(menuItems: MutableState<List<MenuItem>>, list: List<MenuItem>) {
    menuItems.value = list
}
