/*
 * Builds the my-orders screen in Compose from state that lives outside the class. The constructor
 * takes the list scroll state, view model, navigator, coroutine scope and several State holders,
 * and renderContent reads them on every recomposition. The body picks one view from the login
 * status and the orders state. It then emits a scroll-to-top control and, while the popup flag is
 * set, a gift-card popup. User actions go back out through the navigator, the view model, or
 * coroutines on the given scope, and dismissing the popup writes false into the shared popup flag.
 */
package net.fendevik.order.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.fendevik.R
import net.fendevik.core.HomeActivity
import net.fendevik.core.basecomponents.BaseTopAppBar
import net.fendevik.core.basecomponents.ErrorScreen
import net.fendevik.core.basecomponents.BaseShimmer
import net.fendevik.core.theme.ThemeSizes.appBarHeight
import net.fendevik.core.util.navigateToHome
import net.fendevik.nationalday.domain.model.UserCard
import net.fendevik.nationalday.presentation.GameCard
import net.fendevik.nationalday.presentation.components.RedeemGiftCardPopup
import net.fendevik.destinations.OrderDetailsScreenDestination
import net.fendevik.order.domain.model.HistoryOrder
import net.fendevik.orderdetail.domain.model.OrderInfo
import net.fendevik.order.presentation.components.EmptyOrdersScreen
import net.fendevik.order.presentation.components.NotLoggedOrdersScreen
import net.fendevik.order.presentation.components.OrderShimmer
import net.fendevik.order.presentation.state.MyOrdersState
import net.fendevik.restaurants.presentation.components.OrderStatusContent
import net.fendevik.restaurants.presentation.components.ScrollToTopView
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * Keeps no state of its own. Every MutableState it writes (flagState, popupFlag) belongs to the
 * caller, so a write here recomposes every other reader of that holder.
 */
internal class MyOrdersScreenContent(private val state: LazyListState, private val model: MyOrdersViewModel, private val navigator: DestinationsNavigator,
                                     private val ordersState: State<MyOrdersState>, private val activity: HomeActivity, private val scope: CoroutineScope,
                                     private val searchState: State<Boolean>, private val searchTextState: State<String>,
                                     private val flagState: MutableState<Boolean>, private val popupFlag: MutableState<Boolean>,
                                     private val giftCardState: State<UserCard>) {

    @Composable
    fun renderContent(contentPadding: androidx.compose.foundation.layout.PaddingValues) {
        // The appBarHeight bottom padding is applied on top of the scaffold's contentPadding, so
        // the two insets add together.
        Column(
            Modifier
                .fillMaxWidth()
                .padding(bottom = appBarHeight)
                .padding(contentPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            BaseTopAppBar(navigator, title = stringResource(R.string.my_orders))

            // The two bars have opposite visibility, so exactly one shows at a time: the clear
            // variant while searchState is true, the plain one otherwise.
            if (model.isFavoritesEnabled()) {
                AnimatedVisibility(visible = searchState.value) {
                    SearchBarClearContent(model, searchState)
                }
                AnimatedVisibility(visible = !searchState.value) {
                    SearchBarContent(model, scope, state, searchTextState, searchState)
                }
            }
            // Logged-out users get only the sign-in prompt, whatever the orders state holds.
            if (!model.isLoggedIn()) {
                NotLoggedOrdersScreen {
                    navigator.navigateToHome()
                }
            } else {
                // Branch order matters: a non-empty list wins over isLoading and error. A refresh
                // that keeps old orders therefore still shows them rather than a shimmer or an
                // error screen.
                if (ordersState.value.myOrdersList.value.isNotEmpty()) {
                    LazyColumn(
                        modifier = Modifier
                            .padding(top = 6.dp)
                            .fillMaxSize(),
                        state = state,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        val orders = ordersState.value.myOrdersList.value
                        // Prefixing the index keeps keys unique even if two rows share an orderId.
                        // For example, index 3 with orderId 42 gives "3.42". LazyColumn requires
                        // keys to be unique.
                        itemsIndexed(orders, key = { index, item -> orderListKey(index, item) }) { index, item ->
                            OrderStatusContent(
                                order = item,
                                onReorderClick = {
                                    ReorderClickHandler(model, model.favoritesState, navigator, item, model.restaurantState)
                                        .onReorder(item.restaurantId)
                                },
                                onClick = {
                                    navigator.navigate(
                                        OrderDetailsScreenDestination.createRoute(
                                            OrderInfo(item.orderId.toString(), item.branchId.toString(), item.orderStatus)
                                        )
                                    ) {
                                        // Repeated taps reuse a details destination already on top
                                        // of the back stack instead of pushing another copy.
                                        launchSingleTop = true
                                    }
                                }
                            )
                        }
                        // Paging appends a shimmer row after the existing orders instead of
                        // replacing the list.
                        if (ordersState.value.isLoadingMore) {
                            item { BaseShimmer { OrderShimmer(it) } }
                        }
                    }
                } else if (ordersState.value.isLoading) {
                    // Reached only when the list is empty, so a first load shows a full-size
                    // shimmer.
                    BaseShimmer { OrderShimmer(it) }
                } else if (!ordersState.value.error.isNullOrEmpty()) {
                    // Shown only for an empty list, no load in progress, and a non-empty error
                    // string. A null or empty error falls through to the empty screen.
                    ErrorScreen(
                        titleErrorMassage = stringResource(R.string.orders_error_title),
                        errorMassage = stringResource(R.string.orders_error_message),
                        onButtonClick = {
                            retryOrders(model, searchTextState)
                        }
                    )
                } else {
                    Box(Modifier.fillMaxSize()) {
                        EmptyOrdersScreen()
                        // The card overlays the empty screen only while flagState is true and
                        // findFirstOtherCard returns a card. A null result draws nothing.
                        if (flagState.value) {
                            // Unbounded wrapContentSize lets the 100dp card overflow the Box. The
                            // -40dp offset then pushes part of it past the start edge, and the
                            // card is tilted by -25 degrees.
                            model.findFirstOtherCard()?.let { card ->
                                Box(modifier = Modifier
                                    .wrapContentSize(Alignment.CenterStart, unbounded = true)
                                    .offset(x = (-40).dp)
                                    .align(Alignment.CenterStart)) {
                                    GameCard(modifier = Modifier.size(100.dp).rotate(-25f), itemData = card, onItemClick = {
                                        launchOrderAction(scope, activity, card, model, popupFlag, flagState, it)
                                    })
                                }
                            }
                        }
                    }
                }
            }
        }
        ScrollToTopView(state)
        // These are emitted after the Column, outside its layout, so scrolling the list does not
        // move them.
        if (isGiftCardPopupShown(popupFlag)) {
            val gift = readGiftCard(giftCardState)
            // Progress and completion both read getCardCount. Completion holds only when the count
            // equals 6 or 12, so for example a count of 7 shows as not completed.
            RedeemGiftCardPopup(
                title = gift.title,
                desc = gift.description,
                imageUrl = gift.imageURL,
                progress = model.getCardCount(),
                isCompleted = model.getCardCount() == 6 || model.getCardCount() == 12,
                onDismiss = {
                    hideGiftCardPopup(popupFlag)
                }
            )
        }
    }

    private fun hideGiftCardPopup(flag: MutableState<Boolean>) {
        setGiftCardPopupVisible(flag, value = false)
    }

    /**
     * The suspend work runs on the caller's scope, not inside composition. The popup flag and the
     * card flag are passed through as flagA and flagB.
     */
    private fun launchOrderAction(scope: CoroutineScope, activity: HomeActivity, card: UserCard, model: MyOrdersViewModel, flagA: MutableState<Boolean>, flagB: MutableState<Boolean>, it: UserCard) {
        scope.launch { retryAndResetSearch(activity, card, model, flagA, flagB) }
    }

    /**
     * Reloads using the current search text, so a retry keeps any active filter.
     */
    private fun retryOrders(model: MyOrdersViewModel, searchText: State<String>) {
        model.getAllOrders(searchText.value)
    }

    private fun orderListKey(index: Int, item: HistoryOrder): Any {
        return "$index.${item.orderId}"
    }
}

private fun readGiftCard(state: State<UserCard>) = state.value

private fun isGiftCardPopupShown(state: MutableState<Boolean>) = state.value

/**
 * Writing the holder triggers recomposition wherever its value is read, including the
 * isGiftCardPopupShown check in renderContent.
 */
private fun setGiftCardPopupVisible(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
