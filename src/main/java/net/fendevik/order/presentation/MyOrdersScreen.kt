/*
 * Shows the user's orders as a paged, pull-to-refresh list whose state lives in MyOrdersViewModel.
 * The composable reads the model's order, restaurant, favorites, search and card states and reacts
 * to them in LaunchedEffect blocks: a first load, clearing the refresh indicator, fetching the
 * next page when the last row is visible, showing a game card on resume, and turning restaurant or
 * favorites errors into toasts. A result from the order details screen updates that order's status
 * in the model. Drawing is handed to MyOrdersScreenContent inside a Scaffold wrapped by
 * SwipeRefresh, and every order request passes the current search text to getAllOrders.
 */
package net.fendevik.order.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import kotlinx.coroutines.launch
import net.fendevik.R
import net.fendevik.core.HomeActivity
import net.fendevik.core.LocalHomeActivity
import net.fendevik.core.basecomponents.rememberLifecycleEvent
import net.fendevik.core.bottomnavbar.CurrentTabClickHandler
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.ThemeSizes
import net.fendevik.core.validation.auth.toErrorMessage
import net.fendevik.destinations.OrderDetailsScreenDestination
import net.fendevik.orderdetail.domain.model.OrderInfo

@Composable
fun MyOrdersScreen(
    navigator: DestinationsNavigator,
    model: MyOrdersViewModel = hiltViewModel(),

    orderDetailsResultRecipient: ResultRecipient<OrderDetailsScreenDestination, OrderInfo>
) {
    // The cast throws ClassCastException if the provided activity is not a HomeActivity; the
    // activity is used for strings, toasts and opening the chat.
    val activity = LocalHomeActivity.current as HomeActivity
    // Holds the model's state holder rather than a snapshot, so each ordersStateHolder.value read
    // below sees the latest orders state.
    val ordersStateHolder = remember { model.ordersState }
    val restaurantInfoState by remember { model.restaurantState }
    val favoriteState by remember { model.favoritesState }
    var isRefreshing by remember { mutableStateOf(false) }
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    val scaffoldState = rememberScaffoldState()
    val lifecycleEvent = rememberLifecycleEvent()
    val showGameCard = remember { mutableStateOf(false) }
    val showGiftCardPopup = remember { mutableStateOf(false) }
    // Pagination guard: set before a page request and cleared when the page number changes, so no
    // second request starts while one is pending.
    var isLoading by remember { mutableStateOf(false) }
    val selectedCard = remember { model.selectedCard }

    // The search text is passed to every getAllOrders call on this screen, so refreshes and next
    // pages keep the current filter.
    val searchText by remember { model.searchText }

    // Keyed on Unit, so this runs each time the screen enters composition. It reloads only on the
    // first load or when the login changed since the view model was made.
    LaunchedEffect(Unit) {
        if (model.isFirstLoad() || model.hasSessionChanged()) {
            model.getAllOrders(searchText)
        }
    }

    // The refresh indicator is cleared once the list holds at least one order or the load has ended.
    LaunchedEffect(ordersStateHolder.value.myOrdersList, ordersStateHolder.value.isLoading) {
        if (ordersStateHolder.value.myOrdersList.value.isNotEmpty() || !ordersStateHolder.value.isLoading) {
            isRefreshing = false
        }
    }

    // A canceled result changes nothing; a value carries the order id and new status, so the list
    // is updated without reloading it.
    orderDetailsResultRecipient.onNavResult { result ->
        when (result) {
            is NavResult.Canceled -> Unit
            is NavResult.Value -> model.updateOrderStatus(result.value.orderId, result.value.orderStatus)
        }
    }

    // The game card is shown on every resume while the model reports a card to find.
    LaunchedEffect(lifecycleEvent) {
        if (lifecycleEvent == Lifecycle.Event.ON_RESUME && model.hasPendingCard()) {
            showGameCard.value = true
        }
    }

    LaunchedEffect(restaurantInfoState) {
        // Network errors get a fixed orders message; other errors go through toErrorMessage, and
        // when that returns null no toast is shown.
        restaurantInfoState.error?.let { error ->
            if (error is ApiError.NetWorkError) {
                activity.showMotionToast(
                    activity.getString(R.string.error_title),
                    activity.getString(R.string.orders_network_error_message),
                    false
                )
            } else {
                toErrorMessage(activity, restaurantInfoState.error)?.let { message ->
                    activity.showMotionToast(activity.getString(R.string.error_title), message, false)
                }
            }
            // Resets the restaurant state once its error has been handled.
            model.resetNearestRestaurantState()
        }
    }

    LaunchedEffect(favoriteState) {
        // Same handling as the restaurant error, but with the favorites network message.
        favoriteState.error?.let { error ->
            if (error is ApiError.NetWorkError) {
                activity.showMotionToast(
                    activity.resources.getString(R.string.error_title),
                    activity.getString(R.string.favorites_network_error_message),
                    false
                )
            } else {
                toErrorMessage(activity, favoriteState.error)?.let { message ->
                    activity.showMotionToast(activity.resources.getString(R.string.error_title), message, false)
                }
            }
        }
    }

    // Tapping the already selected bottom-bar tab scrolls the list back to the top; scrollToItem
    // suspends, so it runs in the remembered scope.
    CurrentTabClickHandler { scope.launch { listState.scrollToItem(0) } }

    // The orders state is reset before the indicator is shown and the load starts, so the refresh
    // begins from a cleared list.
    SwipeRefresh(
        state = rememberSwipeRefreshState(isRefreshing),
        onRefresh = {
            model.resetOrdersState()
            isRefreshing = true
            model.getAllOrders(searchText)
        },
        modifier = Modifier.fillMaxSize()
    ) {
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            scaffoldState = scaffoldState,
            floatingActionButton = { ZendeskFloatingActionButton(onClickAction = { model.openZendeskChat(activity) }) },
        ) {
            // The last order's index is size - 1. With 20 orders that is 19, and the loading row,
            // when shown, is 20. The derived state recomputes only when the visible items or the
            // list change, so it does not redo the comparison on every frame.
            val isEndReached = remember {
                derivedStateOf {
                    // With an empty list the right side is -1 and the left side is null, so the
                    // end is never reported and no page is requested.
                    listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ==
                            ordersStateHolder.value.myOrdersList.value.size - 1
                }
            }

            // A new page number means the last page request has finished.
            LaunchedEffect(ordersStateHolder.value.page) {
                isLoading = false
            }

            // The effect restarts when any key changes and rechecks all three. With 20 orders, row
            // 19 visible, more pages left and no request pending, it sets isLoading and fetches.
            // When the page number changes, isLoading clears and, if the last row is still
            // visible, another fetch follows.
            LaunchedEffect(
                key1 = isEndReached.value,
                key2 = !ordersStateHolder.value.endReached,
                key3 = isLoading
            ) {
                if (isEndReached.value && !ordersStateHolder.value.endReached && !isLoading) {
                    isLoading = true
                    model.getAllOrders(searchText)
                }
            }

            // Passes both the model and the individual states; the Scaffold's padding values go to
            // renderContent.
            MyOrdersScreenContent(
                listState, model, navigator, ordersStateHolder, activity, scope, model.filterOpenState, model.searchText,
                showGameCard, showGiftCardPopup, selectedCard
            ).renderContent(it)
        }
    }
    // Drawn after SwipeRefresh, so the loader covers the whole screen while restaurant or
    // favorites data loads.
    if (restaurantInfoState.isLoading || favoriteState.isLoading) {
        net.fendevik.core.basecomponents.FullScreenLoading()
    }
}

@Composable
fun ZendeskFloatingActionButton(onClickAction: () -> Unit) {
    // Bottom padding of ThemeSizes.appBarHeight lifts the button above a bar of that height.
    FloatingActionButton(
        onClick = onClickAction,
        modifier = Modifier.padding(bottom = ThemeSizes.appBarHeight),
        backgroundColor = ThemeColors.red,
    ) {
        // A null contentDescription makes accessibility services skip the icon.
        Image(painter = painterResource(id = R.drawable.ic_fab), contentDescription = null)
    }
}
