/*
 * Draws one cart line as a row that can be swiped from end to start, and turns taps on it into
 * CartAction events sent to the given CartViewModel. A swipe that settles on EndToStart calls
 * onSwipeConfirm with the item. The row then stays open until the caller sets shouldDismiss to
 * true, which puts it back at Settled. The visible content shows the image, the name, an optional
 * price and the total. After these comes one of three right-hand controls, chosen by isFavorite
 * and cartType: a label with a single delete button, a minus/quantity/plus stepper, or nothing.
 * Removing the last unit goes to onRemoveConfirm instead of the view model.
 */
package com.zenrara.cart.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.zenrara.cart.R
import com.zenrara.cart.domain.model.Cart
import com.zenrara.cart.presentation.CartViewModel
import com.zenrara.cart.presentation.data.CartAction
import com.zenrara.cart.presentation.data.UiCartProductItem
import com.zenrara.core.designSystem.R as DesignSystemR
import com.zenrara.core.designSystem.components.LoadImage
import com.zenrara.core.designSystem.components.PikLoadingIndicator
import com.zenrara.core.designSystem.theme.alertColor
import com.zenrara.core.designSystem.theme.borderColor
import com.zenrara.core.designSystem.theme.labelBackgroundColor
import com.zenrara.core.designSystem.theme.labelBorderColor
import kotlinx.coroutines.launch

/**
 * The opt-in is needed because SwipeToDismissBox and its state API are experimental in Material3.
 * The id parameter is sent only in ProductIds, next to the line's own id. cartType both chooses
 * whether the stepper appears and travels in ProductClicked. shouldDismiss acts only when it
 * changes to true.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StoreCartItem(
    id: Long,
    uiCartProductItem: UiCartProductItem,
    cartViewModel: CartViewModel,
    shouldDismiss: Boolean,
    cartType: Cart.CartType,
    onSwipeConfirm: (UiCartProductItem) -> Unit = {},
    onRemoveConfirm: (UiCartProductItem) -> Unit = {},
) {
    // This scope is used only by the reset launched from the effect below, so the reset is not
    // tied to that effect's own coroutine.
    val scope = rememberCoroutineScope()
    // confirmValueChange always returns true, so every target value is accepted, including
    // Settled. Only EndToStart triggers the callback. Because start-to-end dismissal is turned off
    // at the bottom, EndToStart is the only non-settled value a user swipe can reach.
    val dismissState = rememberSwipeToDismissBoxState(
        confirmValueChange = { dismissValue ->
            if (dismissValue == SwipeToDismissBoxValue.EndToStart) {
                // After this call the state stays at EndToStart, with the alert background
                // showing, until something resets it. In this composable that happens only through
                // shouldDismiss.
                onSwipeConfirm(uiCartProductItem)
            }
            true
        },
    )

    // Brings the item back to its settled position when requested
    LaunchedEffect(shouldDismiss) {
        // LaunchedEffect restarts only when shouldDismiss changes value. If it stays true across
        // two swipes, the second swipe is never reset, so a caller must pass false and then true
        // again. A false value does nothing.
        if (shouldDismiss) {
            // reset is a suspend call. Launching it on the remembered scope lets it finish even if
            // shouldDismiss flips back to false and the effect is cancelled first.
            scope.launch { dismissState.reset() }
        }
    }

    // Only dismissal from end to start is enabled, so this background is revealed on the right as
    // the content slides left.
    SwipeToDismissBox(
        state = dismissState,
        backgroundContent = {
            val backgroundColor = when (dismissState.d()) {
                // The when has to cover all three enum values even though StartToEnd cannot be
                // reached by swiping here.
                SwipeToDismissBoxValue.StartToEnd -> Color.Transparent
                // EndToStart uses the alert color, so the strip matches the remove action shown on
                // it.
                SwipeToDismissBoxValue.EndToStart -> MaterialTheme.colorScheme.alertColor
                SwipeToDismissBoxValue.Settled -> Color.e()
            }
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(backgroundColor)
                    .padding(horizontal = 10.dp),
            ) {
                // Aligned to the end edge, so the icon and label sit in the area the content
                // uncovers first as it moves left.
                Box(
                    modifier = Modifier.align(Alignment.CenterEnd),
                ) {
                    // The icon is centered horizontally over the remove label.
                    Column {
                        Icon(
                            painter = painterResource(DesignSystemR.drawable.ic_delete),
                            contentDescription = "Remove",
                            modifier = Modifier
                                .size(16.dp)
                                .align(Alignment.CenterHorizontally),
                            tint = MaterialTheme.colorScheme.a(),
                        )
                        Text(
                            text = stringResource(R.string.remove),
                            modifier = Modifier.padding(top = 6.dp),
                            color = MaterialTheme.colorScheme.X(),
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                }
            }
        },
        content = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = MaterialTheme.colorScheme.a(),
                    ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The image box is a fixed 62 by 80 dp. The border is drawn before the clip, and
                // both use 8 dp corners. Only this image is clickable; the text area is not.
                Box(
                    modifier = Modifier
                        .border(
                            width = 1.dp,
                            color = MaterialTheme.colorScheme.borderColor,
                            shape = RoundedCornerShape(8.dp),
                        )
                        .clip(RoundedCornerShape(8.dp))
                        .size(62.dp, 80.dp)
                        .clickable {
                            // ProductClicked carries productId, variantId and cartType, so the
                            // event names the exact variant and the kind of cart the tap came
                            // from.
                            cartViewModel.onEvent(
                                CartAction.ProductClicked(
                                    uiCartProductItem.productId,
                                    uiCartProductItem.variantId,
                                    cartType,
                                ),
                            )
                        },
                ) {
                    // The image has an empty content description.
                    LoadImage(
                        model = uiCartProductItem.imageUrl,
                        contentDescription = "",
                        modifier = Modifier.fillMaxSize(),
                    )
                }
                Spacer(modifier = Modifier.width(8.dp))
                // The name, the optional price line and the price/control row are stacked 8 dp
                // apart.
                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    Text(
                        text = uiCartProductItem.name,
                        color = MaterialTheme.colorScheme.h0(),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    // A price that is empty or only whitespace drops this line completely, so no
                    // empty gap is left in the column.
                    if (uiCartProductItem.productPrice.isNotBlank()) {
                        Text(
                            text = uiCartProductItem.productPrice,
                            color = MaterialTheme.colorScheme.U(),
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    // Prices are on the left, and the weighted spacer below pushes any control to
                    // the end edge.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // With isDiscount, totalPrice is shown in the alert color, followed by
                        // discountText in a smaller style with a decoration. Without it, only
                        // totalPrice is shown in the regular style.
                        if (uiCartProductItem.isDiscount) {
                            Text(
                                text = uiCartProductItem.totalPrice,
                                color = MaterialTheme.colorScheme.alertColor,
                                style = MaterialTheme.typography.bodyMedium,
                            )
                            Spacer(modifier = Modifier.width(6.dp))
                            Text(
                                text = uiCartProductItem.discountText,
                                color = MaterialTheme.colorScheme.f0(),
                                style = MaterialTheme.typography.bodySmall.copy(
                                    textDecoration = TextDecoration.b(),
                                ),
                            )
                        } else {
                            Text(
                                text = uiCartProductItem.totalPrice,
                                color = MaterialTheme.colorScheme.U(),
                                style = MaterialTheme.typography.bodyMedium,
                            )
                        }
                        // weight(1f) takes all width left over in the row, so the label or stepper
                        // always ends up at the row's end.
                        Spacer(modifier = Modifier.weight(1f))
                        // isFavorite is checked before cartType, so a favorite line shows the
                        // label and delete button even in a Digital cart. The stepper appears only
                        // for a line that is not a favorite in a cart that is not Digital. A
                        // non-favorite Digital line gets no control at all.
                        if (uiCartProductItem.isFavorite) {
                            // Padding comes before height, so 22 dp is the inner content height.
                            // The box is 22 + 6 + 6 = 34 dp tall, with the border and background
                            // drawn around the padding.
                            Text(
                                text = uiCartProductItem.discountLabel,
                                modifier = Modifier
                                    .align(Alignment.CenterVertically)
                                    .border(
                                        width = 1.dp,
                                        color = MaterialTheme.colorScheme.labelBorderColor,
                                        shape = RoundedCornerShape(6.dp),
                                    )
                                    .background(
                                        color = MaterialTheme.colorScheme.labelBackgroundColor,
                                        shape = RoundedCornerShape(6.dp),
                                    )
                                    .padding(6.dp)
                                    .height(22.dp)
                                    .wrapContentWidth(),
                                color = MaterialTheme.colorScheme.X(),
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.labelSmall,
                            )
                            // Keeps 12 dp between the label and the delete button.
                            Spacer(modifier = Modifier.width(12.dp))
                            // This button sends ProductIds straight to the view model and never
                            // uses onRemoveConfirm. At 20 dp with 2 dp padding, 16 dp is left for
                            // the icon.
                            Button(
                                onClick = {
                                    cartViewModel.onEvent(
                                        CartAction.ProductIds(
                                            id,
                                            uiCartProductItem.id,
                                        ),
                                    )
                                },
                                modifier = Modifier
                                    .size(20.dp)
                                    .align(Alignment.CenterVertically),
                                colors = ButtonDefaults.b(
                                    MaterialTheme.colorScheme.m0(),
                                    MaterialTheme.colorScheme.U(),
                                    MaterialTheme.colorScheme.m0(),
                                    MaterialTheme.colorScheme.m0(),
                                ),
                                elevation = ButtonDefaults.e(0.dp),
                                contentPadding = PaddingValues(2.dp),
                                content = {
                                    Icon(
                                        painter = painterResource(DesignSystemR.drawable.ic_delete),
                                        contentDescription = "delete",
                                    )
                                },
                            )
                        } else if (cartType != Cart.CartType.Digital) {
                            // The stepper's minus button, quantity and plus button share one
                            // rounded 12 dp background.
                            Row(
                                modifier = Modifier.background(
                                    color = MaterialTheme.colorScheme.m0(),
                                    shape = RoundedCornerShape(12.dp),
                                ),
                            ) {
                                // At quantity 1 this button removes the line through
                                // onRemoveConfirm instead of going to the view model. Any other
                                // quantity, including 0 or below, sends ProductRemoved. The check
                                // at 253 and the icon check at 276 must test the same condition,
                                // or the icon will not match the action.
                                Button(
                                    onClick = {
                                        if (uiCartProductItem.quantity == 1) {
                                            onRemoveConfirm(uiCartProductItem)
                                        } else {
                                            // ProductRemoved carries the whole item. The row never
                                            // changes quantity itself; the number shown changes
                                            // only when a new uiCartProductItem arrives. For
                                            // example, at quantity 3 a tap sends this event, and
                                            // the row keeps showing 3 until then.
                                            cartViewModel.onEvent(
                                                CartAction.ProductRemoved(
                                                    uiCartProductItem,
                                                ),
                                            )
                                        }
                                    },
                                    modifier = Modifier
                                        .padding(start = 4.dp, top = 4.dp, bottom = 4.dp)
                                        .size(24.dp)
                                        .align(Alignment.CenterVertically),
                                    colors = ButtonDefaults.b(
                                        MaterialTheme.colorScheme.m0(),
                                        MaterialTheme.colorScheme.U(),
                                        MaterialTheme.colorScheme.m0(),
                                        MaterialTheme.colorScheme.m0(),
                                    ),
                                    elevation = ButtonDefaults.e(0.dp),
                                    contentPadding = PaddingValues(0.dp),
                                    content = {
                                        if (uiCartProductItem.quantity == 1) {
                                            // At quantity 1 the button shows an alert-tinted
                                            // delete icon, matching the removal done through
                                            // onRemoveConfirm.
                                            Icon(
                                                painter = painterResource(DesignSystemR.drawable.ic_delete),
                                                contentDescription = "delete",
                                                modifier = Modifier.size(16.dp),
                                                tint = MaterialTheme.colorScheme.alertColor,
                                            )
                                        } else {
                                            // For any other quantity it shows a minus icon in the
                                            // regular tint.
                                            Icon(
                                                painter = painterResource(DesignSystemR.drawable.ic_minus),
                                                contentDescription = "minus",
                                                modifier = Modifier.size(16.dp),
                                                tint = MaterialTheme.colorScheme.h0(),
                                            )
                                        }
                                    },
                                )
                                // Spaces the quantity 12 dp from each button.
                                Spacer(modifier = Modifier.width(12.dp))
                                // While isQuantityLoading is true, a 12 dp indicator replaces the
                                // number. Both buttons stay enabled, so taps keep sending events
                                // during loading.
                                if (uiCartProductItem.isQuantityLoading) {
                                    PikLoadingIndicator(
                                        modifier = Modifier
                                            .size(12.dp)
                                            .align(Alignment.CenterVertically),
                                    )
                                } else {
                                    // The quantity is printed with toString, so 0 or negative
                                    // values appear as they are.
                                    Text(
                                        text = uiCartProductItem.quantity.toString(),
                                        modifier = Modifier.align(Alignment.CenterVertically),
                                        style = MaterialTheme.typography.labelLarge,
                                    )
                                }
                                Spacer(modifier = Modifier.width(12.dp))
                                // The plus button sends ProductSelected with the item. No upper
                                // limit on quantity is checked here. As with minus, padding comes
                                // before size, so each button takes 24 dp plus 4 dp of outer
                                // padding on three sides.
                                Button(
                                    onClick = {
                                        cartViewModel.onEvent(
                                            CartAction.ProductSelected(
                                                uiCartProductItem,
                                            ),
                                        )
                                    },
                                    modifier = Modifier
                                        .padding(top = 4.dp, end = 4.dp, bottom = 4.dp)
                                        .size(24.dp)
                                        .align(Alignment.CenterVertically),
                                    colors = ButtonDefaults.b(
                                        MaterialTheme.colorScheme.m0(),
                                        MaterialTheme.colorScheme.U(),
                                        MaterialTheme.colorScheme.m0(),
                                        MaterialTheme.colorScheme.m0(),
                                    ),
                                    elevation = ButtonDefaults.c(0.dp),
                                    contentPadding = PaddingValues(0.dp),
                                    content = {
                                        Icon(
                                            painter = painterResource(DesignSystemR.drawable.ic_plus),
                                            contentDescription = "plus",
                                        )
                                    },
                                )
                            }
                        }
                    }
                }
            }
        },
        enableDismissFromEndToStart = true,
        enableDismissFromStartToEnd = false,
    )
}
