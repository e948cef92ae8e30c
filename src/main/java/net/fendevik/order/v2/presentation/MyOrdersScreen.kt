/*
 * Shows the user's orders inside a pull-to-refresh container and picks one of five views from the
 * view model's ui state: a login prompt, the order list, a loading shimmer, an error screen or an
 * empty screen. Orders are fetched once on entry, and again on a pull or a retry. The local
 * refreshing flag is set on a pull and cleared by the keyed effect below. A result returned from
 * the details screen goes back to the view model through the result recipient, which updates that
 * order's status.
 */
package net.fendevik.order.v2.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import net.fendevik.R
import net.fendevik.core.LocalHomeActivity
import net.fendevik.core.basecomponents.BaseShimmer
import net.fendevik.core.basecomponents.BaseTopAppBar
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppDimens
import net.fendevik.destinations.LoginScreenDestination
import net.fendevik.destinations.OrderDetailsScreenDestination
import net.fendevik.order.v2.presentation.components.EmptyOrdersScreen
import net.fendevik.order.v2.presentation.components.NotLoggedOrdersScreen
import net.fendevik.orderdetail.domain.model.OrderInfo
import net.fendevik.orderdetail.presentation.components.OrdersErrorScreen
import net.fendevik.restaurants.presentation.components.OrderStatusContent
import net.fendevik.restaurants.presentation.components.ScrollToTopView

@Suppress("LongParameterList")
@Composable
fun MyOrdersScreen(
    navigator: DestinationsNavigator,
    model: MyOrdersViewModel = hiltViewModel(),
    orderDetailsResultRecipient: ResultRecipient<OrderDetailsScreenDestination, OrderInfo>,
) {
    val activity = LocalHomeActivity.current
    // The state holder is captured once and kept across recompositions, and every later read goes
    // through uiState.value.
    val uiState = remember { model.uiState }
    var refreshing by remember { mutableStateOf(false) }
    val listState = rememberLazyListState()
    // The Unit key runs this only when the screen enters composition, not on recomposition, and it
    // fetches only when the login has changed or a user is logged in.
    LaunchedEffect(Unit) {
        if (model.hasLoginChanged() || model.isLoggedIn()) {
            model.getAllOrders()
        }
    }
    // Keyed on the orders value and the loading flag, so this reruns whenever the list is replaced
    // or loading changes. The pull indicator is cleared once the list is non-empty or loading ends.
    LaunchedEffect(uiState.value.orders, uiState.value.isLoading) {
        if (uiState.value.orders.value.isNotEmpty() || !uiState.value.isLoading) {
            refreshing = false
        }
    }

    // A canceled return leaves the list alone, while a returned OrderInfo passes its orderId and
    // status to updateOrderStatus.
    orderDetailsResultRecipient.onNavResult {
        when (it) {
            is NavResult.Canceled -> {
                // do nothing
            }

            is NavResult.Value -> {
                model.updateOrderStatus(it.value.orderId, it.value.status)
            }
        }
    }
    // The indicator follows the local refreshing flag, so a pull shows it at once, before
    // getAllOrders has changed the ui state.
    SwipeRefresh(
        state = rememberSwipeRefreshState(refreshing),
        onRefresh = {
            refreshing = true
            model.getAllOrders()
        },
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = AppDimens.bottomPadding()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            BaseTopAppBar(
                navigator = navigator,
                title = stringResource(id = R.string.my_orders),
                isBigTitle = false,
            )

            // The order of the branches matters. Login is checked first, and a non-empty list
            // stays visible during a reload. The shimmer appears only while loading with no
            // orders, and error or empty is decided only after loading ends.
            if (!model.isLoggedIn()) {
                NotLoggedOrdersScreen(
                    onLoginClick = {
                        navigator.navigate(LoginScreenDestination)
                    },
                )
            } else if (uiState.value.orders.value.isNotEmpty()) {
                LazyColumn(
                    modifier = Modifier
                        .padding(top = 6.dp)
                        .fillMaxSize(),
                    state = listState,
                ) {
                    // Each row is keyed by order id so rows keep their identity when the list is
                    // replaced, and LazyColumn requires these keys to be unique.
                    items(
                        items = uiState.value.orders.value,
                        key = { order -> order.id },
                    ) { order ->

                        OrderStatusContent(order) {
                            // Both an empty id and "0" count as missing, so an order with id 0
                            // shows the msg_no_order_id message instead of opening details with an
                            // OrderInfo of id, status and total.
                            if (it.id.toString().isNotEmpty() && it.id.toString() != "0") {
                                navigator.navigate(
                                    OrderDetailsScreenDestination(
                                        OrderInfo(
                                            it.id.toString(),
                                            it.status.toString(), it.total,
                                        ),
                                    ),
                                )
                            } else {
                                activity.showMessage(
                                    message = activity.getString(R.string.msg_no_order_id),
                                    isError = false,
                                )
                            }
                        }
                        // Uses equality with the last element, so every order except the last, and
                        // except any order equal to it, gets a divider below.
                        if (order != uiState.value.orders.value.last()) {
                            Divider(
                                modifier = Modifier.padding(vertical = 16.dp),
                                color = AppColors.divider(),
                                thickness = 1.3.dp,
                            )
                        }
                    }
                }
            } else if (uiState.value.isLoading) {
                BaseShimmer {
                    // Five placeholder cards are drawn while the first load has no orders yet.
                    repeat(5) {
                        CardShimmerItem()
                    }
                }
            } else {
                // Once loading ends with no orders, a non-blank error shows the retry screen, and
                // a null or empty error shows the empty screen.
                if (!uiState.value.error.isNullOrEmpty()) {
                    OrdersErrorScreen(
                        onRetry = {
                            model.getAllOrders()
                        },
                    )
                } else {
                    EmptyOrdersScreen()
                }
            }
        }
        // Shares listState with the LazyColumn above, so it follows the list's scroll position.
        ScrollToTopView(listState)
    }
}
