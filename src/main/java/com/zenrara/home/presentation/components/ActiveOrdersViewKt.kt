/*
 * Renders a compact panel of a user's active orders inside a card, switching between a detailed
 * row for one order and a strip of store logos for several. HandleOrders is the entry point: it
 * decides whether anything is shown and which layout to use, then hands the list and callbacks
 * down to ShowSingleOrder or ShowMultipleOrders. Taps travel back up only through the lambdas
 * passed in, either with the tapped UiActiveOrderItem or, for the multi-order strip as a whole,
 * with no argument. No state is kept here beyond the remembered interaction sources that let each
 * clickable area drop its ripple.
 */
package com.zenrara.home.presentation.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.DrawableResources
import com.zenrara.core.designSystem.components.LoadImage
import com.zenrara.core.designSystem.theme.border
import com.zenrara.core.designSystem.theme.negativeContainer
import com.zenrara.core.designSystem.theme.negativeContent
import com.zenrara.core.designSystem.theme.positiveContainer
import com.zenrara.core.designSystem.theme.positiveContent
import com.zenrara.home.ResourceIds
import com.zenrara.home.domain.model.OrderDetails
import com.zenrara.home.domain.model.OrderType
import com.zenrara.home.presentation.activeOrders.data.UiActiveOrderItem

/**
 * Chooses the layout from the list size and wraps it in a flat, surface-coloured card with 16dp
 * outer padding; the outer Column keeps the caller's modifier even when nothing is drawn inside
 * it.
 */
@Composable
fun HandleOrders(
    modifier: Modifier,
    showOrders: Boolean,
    orders : List<UiActiveOrderItem>?,
    onOrderClick: (UiActiveOrderItem) -> Unit,
    onOrderDismissed: (UiActiveOrderItem) -> Unit,
    onViewAllOrdersClick: () -> Unit
) {
    Column(
        modifier = modifier
    ) {
        // Both conditions must hold; with a null list or showOrders false the Column stays empty,
        // so nothing shows beyond whatever the caller's modifier itself draws or reserves.
        if (showOrders && orders != null ) {

            when (orders.size) {

                1 -> {
                    // With exactly one element firstOrNull cannot return null here, so the let
                    // block always runs, and the tapped order is forwarded unchanged to
                    // onOrderClick.
                    orders.firstOrNull()?.let { order ->
                        Card(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding( 16.dp),
                            shape = RoundedCornerShape(6.dp),
                            colors = CardDefaults.cardColors(
                                containerColor = MaterialTheme.colorScheme.surface
                            ),
                            elevation = CardDefaults.cardElevation(
                                defaultElevation = 0.dp
                            )

                        ){
                            ShowSingleOrder(order) { selectedOrder ->
                                onOrderClick(selectedOrder)
                            }
                        }
                    }

                }
                else -> {
                    // Reached for every size other than one, including an empty list, which yields
                    // a card holding only the all-orders label and arrow. For example, 2 orders
                    // show two logos, and 5 orders show three logos and a "+2" tile.
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        shape = RoundedCornerShape(8.dp),
                        colors = CardDefaults.cardColors(
                            containerColor = MaterialTheme.colorScheme.surface
                        ),
                        elevation = CardDefaults.cardElevation(
                            defaultElevation = 0.dp
                        )

                    ) {
                        ShowMultipleOrders(
                            orders = orders,
                            onOrdersClick = { onViewAllOrdersClick() },
                            onOrderClick = { order -> onOrderClick(order) }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shows the localized status label; the string resource id comes from orderStateRes on the given
 * state, called with isOrderTypeMatch as its only argument.
 */
@Composable
 fun OrderStatusText(
    orderStatus: OrderDetails.OrderState,
    isOrderTypeMatch : Boolean,
    statusText : String = "",

) {
    Text(
        text = stringResource(orderStatus.orderStateRes(isOrderTypeMatch)),
        modifier = Modifier
            .padding(horizontal = 6.dp, vertical = 4.dp),
        color = MaterialTheme.colorScheme.primary,
        style = MaterialTheme.typography.labelSmall
    )
}


/**
 * Lays out one tappable strip: up to three store logos, an optional overflow counter, and an
 * all-orders label pushed to the far end by SpaceBetween.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ShowMultipleOrders(
    orders: List<UiActiveOrderItem>?,
    onOrdersClick: () -> Unit,
    onOrderClick: (UiActiveOrderItem) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
            .composed {
                // Built inside composed so that remember gives each use of the modifier its own
                // MutableInteractionSource. With indication null no ripple is drawn, and the empty
                // onLongClick makes long presses do nothing. A tap anywhere on the strip outside a
                // logo ends in onOrdersClick.
                combinedClickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null, // <-- убираем ripple
                    onLongClick = {}
                ) {
                    // Когда пользователь нажимает на сам блок,
                    // вызываем колбэк (например, onViewAllOrdersClick).
                    onOrdersClick()
                }
            },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Row(verticalAlignment = Alignment.CenterVertically) {

                // Показываем не больше трёх заказов, остальные — счётчиком «+N»
                val displayedOrders = orders?.subList(0, if (orders.size > 3) 3 else orders.size)
                // displayedOrders is the first min(size, 3) items, so with 2 orders both are drawn
                // and with 7 only the first three. Each item is a Box so the status badge can be
                // aligned to its bottom-end corner and then offset 6dp right and down, overhanging
                // the logo. isActive picks the badge icon, its tint and its container colour,
                // which is painted over a background fill.
                displayedOrders?.forEach { order ->
                    Box {
                        // The logo has its own clickable, so a tap on it is consumed there and
                        // reports this specific order through onOrderClick instead of the strip's
                        // onOrdersClick. Clip, background and border all use 6dp corners, so the
                        // 40dp logo is rounded and outlined.
                        LoadImage(
                            imageUrl = order.storeLogoUrl,
                            modifier = Modifier
                                .clip(RoundedCornerShape(6.dp))
                                .background(MaterialTheme.colorScheme.background, RoundedCornerShape(6.dp))
                                .border(1.dp, MaterialTheme.colorScheme.border, RoundedCornerShape(6.dp))
                                .composed {
                                    combinedClickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null,
                                        onLongClick = {}
                                    ) {
                                        onOrderClick(order)
                                    }
                                }
                                .size(40.dp)
                        )

                        // --- Маленькая иконка поверх картинки ---
                        Icon(
                            modifier = Modifier
                                .offset(6.dp, 6.dp)
                                .clip(CircleShape)
                                .background(MaterialTheme.colorScheme.background)
                                .background(
                                    if (order.isActive)
                                        MaterialTheme.colorScheme.positiveContainer
                                    else
                                        MaterialTheme.colorScheme.negativeContainer
                                )
                                .padding(2.dp)
                                .size(12.dp)
                                .align(Alignment.BottomEnd),
                            painter = if (order.isActive)
                                painterResource(DrawableResources.ic_order_status_highlighted)
                            else
                                painterResource(DrawableResources.ic_order_status_default),
                            contentDescription = "order status",
                            tint = if (order.isActive)
                                MaterialTheme.colorScheme.positiveContent
                            else
                                MaterialTheme.colorScheme.negativeContent
                        )
                    }
                    // This spacer follows every logo, including the last, so the overflow tile
                    // always starts 8dp after the final logo.
                    Spacer(modifier = Modifier.width(8.dp))
                }
            }

            if (orders != null) {
                // Counts the orders left out of the three logos: with 5 orders the tile reads
                // "+2", and with exactly 3 no tile appears. The tile has no click handler of its
                // own, so a tap there falls through to the strip's onOrdersClick.
                if (orders.size > 3 ){
                    Box (
                        modifier = Modifier
                            .size(40.dp)
                            .background(MaterialTheme.colorScheme.background, RoundedCornerShape(6.dp)),
                        contentAlignment = Alignment.Center

                    ) {
                        Text(
                            text = "+${orders.size - 3}",
                            color = MaterialTheme.colorScheme.outline,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                    Spacer(modifier = Modifier.width(8.dp))
                }
            }
        }

        // The label and arrow on the right have no handler of their own, so they act through the
        // strip-wide onOrdersClick.
        Row(verticalAlignment = Alignment.CenterVertically) {

            Text(
                text = stringResource(ResourceIds.all_orders),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodySmall
            )
            Spacer(modifier = Modifier.width(14.dp))
            Icon(
                painter = painterResource(DrawableResources.ic_order_details),
                contentDescription = "order details",
                modifier = Modifier.size(16.dp),
                tint = MaterialTheme.colorScheme.primary
            )
        }
    }
}


/**
 * Draws one order as a full-width row: logo and store name on the left, status label and detail
 * arrow on the right, with the whole row as one tap target that passes this order to onOrderClick.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
 fun ShowSingleOrder(
    uiActiveOrderItem: UiActiveOrderItem,
    onOrderClick: (UiActiveOrderItem) -> Unit
) {
    Row (
        modifier = Modifier
            .padding( 8.dp)
            .fillMaxWidth()
            .composed {
                // Uses the same no-ripple, no-long-press clickable as the multi-order strip. Here
                // there are no nested clickables, so every tap in the row reports
                // uiActiveOrderItem.
                combinedClickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null, // <-- убираем ripple
                    onLongClick = {}
                ) {
                    // Когда пользователь нажимает на сам блок,
                    // вызываем колбэк.
                    onOrderClick(uiActiveOrderItem)
                }
            },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Here clip comes before the background, so the fill is rounded by the clip rather
            // than by a shape argument. The logo is not separately clickable and shares the row's
            // tap target.
            LoadImage(
                imageUrl = uiActiveOrderItem.storeLogoUrl,
                modifier = Modifier
                    .clip(RoundedCornerShape(6.dp))
                    .background(MaterialTheme.colorScheme.background)
                    .size(40.dp)
                    .border(1.dp, MaterialTheme.colorScheme.border, RoundedCornerShape(6.dp))
            )

            Spacer(modifier = Modifier.width(8.dp))

            Text(
                text = uiActiveOrderItem.storeName,
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.labelSmall
            )

        }
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The flag passed as isOrderTypeMatch is true only when the order type id equals
            // OrderType.typeFour; the third argument fills statusText.
            OrderStatusText(
                uiActiveOrderItem.orderStatus.orderState,
                uiActiveOrderItem.orderType.id == OrderType.typeFour,
                uiActiveOrderItem.orderStatus.name
            )

            // The 14dp gap before the arrow matches the one in the multi-order strip, so both
            // layouts end with the same spacing.
            Spacer(modifier = Modifier.width(14.dp))
            Icon(
                painter = painterResource(DrawableResources.ic_order_details),
                contentDescription = "order details",
                modifier = Modifier.size(16.dp),
                tint = MaterialTheme.colorScheme.primary
            )
        }
    }
}
