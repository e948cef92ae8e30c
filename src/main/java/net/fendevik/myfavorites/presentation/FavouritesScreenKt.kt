/*
 * Renders the favourites tab as a top bar over one of three bodies, chosen on each recomposition:
 * a logged-out screen, the favourites lists once location is checked, or a location permission
 * prompt. The view model supplies the paged favourite restaurants, the favourite-orders state and
 * the order-details state. Local Compose state tracks the location check, the national day game
 * and the redeem popup. Navigation results drive reloads: a true result or a picked location sets
 * the view model's isLoading flag, and an effect watching that flag refreshes the paging items,
 * reloads favourite orders and then clears the flag.
 */
package net.fendevik.myfavorites.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import dev.chrisbanes.snapper.ExperimentalSnapperApi
import dev.chrisbanes.snapper.rememberSnapperFlingBehavior
import kotlinx.coroutines.launch
import net.fendevik.StringResourceIds
import net.fendevik.core.HomeActivity
import net.fendevik.core.LocalHomeActivity
import net.fendevik.core.basecomponents.BaseShimmer
import net.fendevik.core.basecomponents.BaseTopAppBar
import net.fendevik.core.basecomponents.FullScreenLoading
import net.fendevik.core.basecomponents.AlertLocationPermissionScreen
import net.fendevik.core.basecomponents.rememberLifecycleEvent
import net.fendevik.core.bottomnavbar.CurrentTabClickHandler
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.theme.ThemeSizes.appBarHeight
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.util.navigateToHome
import net.fendevik.core.util.addCartRestaurantRoute
import net.fendevik.core.util.navigateToStoreMenu
import net.fendevik.core.util.services.LocationServiceImpl
import net.fendevik.core.util.services.PermissionChecker
import net.fendevik.core.util.services.PermissionCheckerImpl
import net.fendevik.core.validation.auth.toErrorMessage
import net.fendevik.destinations.AddressScreenDestination
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.huaweimaps.data.BaseLatLng
import net.fendevik.myfavorites.presentation.components.EmptyFavouriteScreen
import net.fendevik.myfavorites.presentation.components.FavouriteOrderListItem
import net.fendevik.myfavorites.presentation.components.FavouriteTitleHeader
import net.fendevik.myfavorites.presentation.components.NotLoggedFavouriteScreen
import net.fendevik.nationalday.presentation.GameCard
import net.fendevik.nationalday.presentation.components.RedeemGiftCardPopup
import net.fendevik.restaurants.presentation.components.HomeRestaurantListItem
import net.fendevik.restaurants.presentation.components.ScrollToTopView

/**
 * The opt-in is required because rememberSnapperFlingBehavior, used for the favourite-orders row,
 * is experimental Snapper API.
 */
@OptIn(ExperimentalSnapperApi::class)
@Composable
fun FavouritesScreen(
    navigator: DestinationsNavigator,
    model: FavouritesViewModel = hiltViewModel(),
    resultRecipient: ResultRecipient<*, Boolean>,
    locationResultRecipient: ResultRecipient<*, BaseLatLng>
) {

    // The composition local must hold a HomeActivity or this cast throws during composition; the
    // activity is used for permission checks, toasts and verifyCard.
    val activity = LocalHomeActivity.current as HomeActivity
    // listState belongs to the horizontal favourite-orders row and its snapping fling, while
    // parentListState belongs to the vertical restaurant column and ScrollToTopView.
    val listState = rememberLazyListState()
    val parentListState = rememberLazyListState()
    // The current lifecycle event keys the resume effect further down, so each new event
    // relaunches it.
    val lifecycleEvent = rememberLifecycleEvent()
    val scope = rememberCoroutineScope()
    // These flags use remember, not rememberSaveable, so they reset to false when the activity is
    // recreated.
    var showNationalDayGame by remember { mutableStateOf(false) }
    var showRedeemPopup by remember { mutableStateOf(false) }
    // Delegating to the view model's state means a change to the selected card recomposes the
    // redeem popup below.
    val userCard by remember { model.selectedCardState }
    val orderDetailsState = remember { model.orderDetailsState }
    // The checker instance is kept across recompositions and is only used for hasPermissions
    // calls.
    val isPermissionLauncher = remember { mutableStateOf<PermissionChecker>(PermissionCheckerImpl()) }
    // This flag gates the favourites body. It is set by the effect below and, directly, by a
    // location navigation result.
    var isLocationChecked by remember { mutableStateOf(false) }

    // The ready value is read here so it can serve as an effect key; a change between compositions
    // relaunches the check below.
    val isReadyAxis = LocationServiceImpl.getLocationReadyState().value

    // key1 = true never changes, so only isReadyAxis relaunches this effect.
    LaunchedEffect(key1 = true, isReadyAxis) {
        // Kotlin binds && tighter than ||, so the check passes when location is ready, or when the
        // permissions are granted and a fetch is running. For example, not ready, granted and not
        // fetching gives false, which shows the permission prompt.
        isLocationChecked = LocationServiceImpl.getLocationReadyState().value || isPermissionLauncher.value.hasPermissions(
            activity,
            arrayOf("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
        ) && LocationServiceImpl.isFetchingLocation()
    }

    // This is the view model's isLoading state object itself, so writes here and in the view model
    // share one value. Setting it true triggers a reload in the favourites branch and shows a
    // shimmer in the permission branch.
    val isLoadingMoreState = remember { model.isLoading }

    // Keyed on the whole order-details value, so the effect reruns only when a new value differs
    // by equality from the previous one.
    LaunchedEffect(key1 = orderDetailsState.value) {
        val error = orderDetailsState.value.error
        if (error != null) {
            when (error) {
                is ApiError.Unauthorized -> {
                    // An unauthorized error always gets the fixed unauthorized message instead of
                    // going through toErrorMessage.
                    activity.showMotionToast(
                        activity.resources.getString(StringResourceIds.error_title),
                        activity.getString(StringResourceIds.unauthorized_message),
                        false
                    )
                }
                else -> {
                    val errorMessage = toErrorMessage(
                        activity, orderDetailsState.value.error
                    )
                    // When toErrorMessage returns null, no toast is shown.
                    errorMessage?.let {
                        activity.showMotionToast(
                            activity.resources.getString(StringResourceIds.error_title), it, false
                        )
                    }
                }
            }
        }
    }

    CurrentTabClickHandler(
        onTabClick = {
            scope.launch {
                parentListState.scrollToItem(0)
                listState.scrollToItem(0)
            }
        }
    )
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.fillMaxSize()
                .padding(bottom = appBarHeight),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            BaseTopAppBar(navigator, title = stringResource(id = StringResourceIds.favourites_title), showBackIcon = false)
            // This is called during composition, so the branch switches only when something else
            // triggers a recomposition.
            if (!model.isUserLoggedIn()) {
                NotLoggedFavouriteScreen {
                    navigator.navigateToHome()
                }
            } else if (isLocationChecked) {
                // Paging data is collected only inside this branch, so nothing is collected for
                // logged-out users or before the location check passes.
                val lazyPagingItems = model.pagingData.collectAsLazyPagingItems()
                LaunchedEffect(key1 = isLoadingMoreState.value) {
                    if (isLoadingMoreState.value){
                        lazyPagingItems.refresh()
                        model.loadFavouriteOrders()
                        // Resetting the flag changes the key and relaunches the effect, which then
                        // does nothing because the value is false.
                        isLoadingMoreState.value = false
                    }
                }
                LaunchedEffect(key1 = lifecycleEvent) {
                    // A resume refreshes only for a logged-in user whose favourite orders are
                    // still empty. The national day game appears only on this path.
                    if (lifecycleEvent == Lifecycle.Event.ON_RESUME && model.isUserLoggedIn() && model.isFavouritesEmpty()) {
                        lazyPagingItems.refresh()
                        model.loadFavouriteOrders()
                        if (model.hasActiveNationalDay()) {
                            showNationalDayGame = true
                        }
                    }
                }
                // With the flag off, the orders row and the restaurants-count header are hidden;
                // the restaurant list below still appears.
                if (FeatureFlags.isFavouriteOrdersEnabled) {
                    FavouriteTitleHeader(
                        stringResource(
                            StringResourceIds.favourite_orders_count,
                            model.favouritesState.value.ordersCount.toString()
                        )
                    )
                    // The fixed 120dp column stacks the shimmer and the row. While loading, the
                    // condition below is false, so the row is also composed with the current list.
                    Column(modifier = Modifier.height(120.dp).fillMaxWidth()) {
                        if (model.favouritesState.value.isLoading) {
                            BaseShimmer { Box(modifier = Modifier.fillMaxSize()) }
                        }
                        if (!model.favouritesState.value.isLoading && model.favouritesState.value.restaurantsList.isEmpty()) {
                            EmptyFavouriteScreen(stringResource(StringResourceIds.empty_favourite_orders))
                        } else {
                            val rowModifier = Modifier.padding(vertical = 10.dp).fillMaxWidth()
                            // endContentPadding matches the row's 65dp end padding, so the last
                            // card snaps into place.
                            val flingBehavior = rememberSnapperFlingBehavior(
                                lazyListState = listState,
                                endContentPadding = 65.dp
                            )
                            LazyRow(
                                modifier = rowModifier,
                                state = listState,
                                contentPadding = PaddingValues(start = 20.dp, end = 65.dp),
                                horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
                                verticalAlignment = Alignment.CenterVertically,
                                flingBehavior = flingBehavior
                            ) {
                                // The loop adds one itemsIndexed block per restaurant, so every
                                // order from every restaurant lands in a single row in restaurant
                                // order. A key pairs the index within that restaurant's orders
                                // with the order id; for example, a restaurant's second order with
                                // id 42 gets "1.42".
                                for (restaurant in model.favouritesState.value.restaurantsList) {
                                    val favoriteOrders = restaurant.favoriteOrders
                                    itemsIndexed(
                                        favoriteOrders,
                                        key = { index, item -> "$index.${item.orderId}" }
                                    ) { _, order ->
                                        FavouriteOrderListItem(
                                            restaurant.restaurantName,
                                            restaurant.logo,
                                            order,
                                            model.formatTotalAmount(order.totalAmount, restaurant.currency),
                                            model.formatPrice(restaurant.currency),
                                            restaurant.branchOpenStatus,
                                            restaurant.nowWorking,
                                            restaurant.isComingSoon(),
                                            Modifier.fillParentMaxWidth()
                                        ) {
                                            // The flag chooses between fetching the restaurant's
                                            // details first and building the cart restaurant from
                                            // the favourite's own data.
                                            if (FeatureFlags.isReorderRestaurantFetchEnabled) {
                                                // Reorder with the restaurant details loaded into the order details state
                                                model.fetchFavoriteOrderDetails(restaurant.restaurantId) {
                                                    // Navigation happens only if the fetch left a
                                                    // non-null cartRestaurant, and it uses that
                                                    // restaurant's branchId rather than the favourite's.
                                                    orderDetailsState.value.cartRestaurant?.let { cartRestaurant ->
                                                        navigator.addCartRestaurantRoute(
                                                            cartRestaurant,
                                                            order.orderId,
                                                            cartRestaurant.branchId,
                                                            order.totalAmount
                                                        )
                                                    }
                                                }
                                            } else {
                                                // No fetch happens here; the route is built from the
                                                // favourite's fields and its own branchId.
                                                navigator.addCartRestaurantRoute(
                                                    restaurant.toCartRestaurant(),
                                                    order.orderId,
                                                    restaurant.branchId,
                                                    order.totalAmount
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The count is the paging item count at this moment, so it can grow as further
                    // pages load.
                    FavouriteTitleHeader(
                        stringResource(
                            StringResourceIds.favourite_restaurants_count,
                            lazyPagingItems.itemCount.toString()
                        )
                    )
                }
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = parentListState,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Checks run in order: a loading refresh shows one shimmer; otherwise a
                    // non-error refresh with items shows the list; anything else shows the empty
                    // screen. For example, a refresh error shows the empty screen even if items
                    // were loaded before.
                    if (lazyPagingItems.loadState.refresh is LoadState.Loading) {
                        item {
                            BaseShimmer { Box(modifier = Modifier.fillMaxWidth().height(120.dp)) }
                        }
                    } else if (lazyPagingItems.loadState.refresh !is LoadState.Error && lazyPagingItems.itemCount != 0) {
                        // Indexing lazyPagingItems, in the key and in the item, also reports which
                        // position is accessed, which drives paging to load further pages. A null
                        // item renders nothing and gets a key such as "3.null".
                        items(
                            count = lazyPagingItems.itemCount,
                            key = { index -> "$index.${lazyPagingItems[index]?.restaurantId}" }
                        ) { index ->
                            lazyPagingItems[index]?.let { restaurant ->
                                HomeRestaurantListItem(restaurant = restaurant) {
                                    // The click is logged with its position and the current count
                                    // before navigating to the store menu.
                                    model.logRestaurantClicked(restaurant, index, lazyPagingItems.itemCount)
                                    navigator.navigateToStoreMenu(model.currencyFormatter, restaurant)
                                }
                                Divider(color = ThemeColors.dividerColor)
                            }
                        }
                    } else {
                        item {
                            EmptyFavouriteScreen(stringResource(StringResourceIds.empty_favourite_restaurants))
                        }
                    }
                    // The append spinner is added after whichever branch ran above, so it shows
                    // below the list while the next page loads.
                    if (lazyPagingItems.loadState.append is LoadState.Loading) {
                        item {
                            CircularProgressIndicator()
                        }
                    }
                }
            } else {
                // This branch runs while location is unchecked. onSetUpManually sets the flag
                // before the address screen returns, so a shimmer covers the wait until the
                // location result arrives or is cancelled.
                if (isLoadingMoreState.value) {
                    BaseShimmer { Box(modifier = Modifier.fillMaxSize()) }
                } else {
                    // Without the location permissions the screen asks for them; choosing a place by
                    // hand opens the address screen.
                    AlertLocationPermissionScreen(isSettingsNeeded = !isPermissionLauncher.value.hasPermissions(
                        activity,
                        arrayOf("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
                    ), onSetUpManually = {
                        navigator.navigate(AddressScreenDestination.buildRoute())
                        model.isLoading.value = true
                    })
                }
            }
        }
        // The game card sits in the outer Box over the column. It is aligned to the right edge,
        // pushed 40dp further right and unbounded so it can extend past the screen, then rotated
        // 25 degrees. Nothing is shown when no default card exists.
        if (showNationalDayGame) {
            val card = model.getDefaultSelectedCard()
            if (card != null) {
                Box(
                    modifier = Modifier
                        .wrapContentSize(Alignment.CenterEnd, unbounded = true)
                        .offset(x = 40.dp)
                        .align(Alignment.CenterEnd)
                ) {
                    GameCard(Modifier.size(100.dp).rotate(25f), card) {
                        // verifyCard runs in the remembered scope, and its trailing lambda carries
                        // on to the card selection.
                        scope.launch {
                            activity.verifyCard(
                                card.cardId,
                                card.key
                            ) {
                                // The selection re-reads the default card rather than the
                                // captured card. On success it shows the redeem popup and hides
                                // the game.
                                model.setSelectedCard(model.getDefaultSelectedCard()) {
                                    showRedeemPopup = true
                                    showNationalDayGame = false
                                }
                            }
                        }
                    }
                }
            }
        }
        // The popup needs both the flag and a non-null selected card. The last argument is true
        // only when getNationalDayIndex returns 6 or 12.
        if (showRedeemPopup) {
            userCard?.let { card ->
                RedeemGiftCardPopup(
                    card.imageURL,
                    card.title,
                    card.description,
                    model.getNationalDayIndex(),
                    model.getNationalDayIndex() == 6 || model.getNationalDayIndex() == 12
                ) {
                    // Dismissing clears only the popup flag; the selected card stays in the view
                    // model.
                    showRedeemPopup = false
                }
            }
        }
    }
    // This sits outside the Box and follows the vertical restaurant list, not the orders row.
    ScrollToTopView(parentListState)

    // Only a true value triggers a reload; a false value or a cancel changes nothing.
    resultRecipient.onNavResult { result ->
        when (result) {
            is NavResult.Value -> {
                if (result.value) {
                    isLoadingMoreState.value = true
                }
            }
            is NavResult.Canceled -> Unit
        }
    }

    locationResultRecipient.onNavResult { result ->
        when (result) {
            is NavResult.Value -> {
                // The picked location is stored, marked ready and recorded in isLocationChecked
                // directly, so the favourites branch shows without waiting for the check effect,
                // and the reload flag is raised.
                model.addLatLng(latLng = result.value)
                LocationServiceImpl.markLocationReady()
                isLocationChecked = true
                isLoadingMoreState.value = true
            }
            is NavResult.Canceled -> {
                // A cancel clears the flag raised by onSetUpManually, swapping the shimmer back to
                // the permission prompt.
                isLoadingMoreState.value = false
            }
        }
    }

    // The loading overlay is composed last, outside the Box, so it draws over the whole screen
    // while order details load.
    if (orderDetailsState.value.isLoading) {
        FullScreenLoading()
    }
}
