/*
 * Draws one product row of a store cart in Compose: an end-to-start swipe that reports removal,
 * the product image, name, variant and price, and then either an error badge with a delete button
 * or a quantity stepper. Data comes in through UiCartProductItem, cartId and cartType, and user
 * actions go out two ways: as CartAction events passed to CartViewModel.onEvent, or through the
 * onSwipeDismiss and onSingleItemRemove callbacks that leave the decision to the caller. The swipe
 * state is remembered across recompositions, so after a swipe the row stays dismissed until the
 * caller sets resetSwipe to true.
 */
package com.zenrara.branches.presentation.common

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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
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
import com.zenrara.branches.AppStrings
import com.zenrara.cart.domain.model.Cart
import com.zenrara.cart.presentation.CartViewModel
import com.zenrara.cart.presentation.data.CartAction
import com.zenrara.cart.presentation.data.UiCartProductItem
import com.zenrara.core.designSystem.DrawableResources
import com.zenrara.core.designSystem.components.LoadImage
import com.zenrara.core.designSystem.components.PikLoadingIndicator
import com.zenrara.core.designSystem.theme.border
import com.zenrara.core.designSystem.theme.negativeContainer
import com.zenrara.core.designSystem.theme.negativeContent
import kotlinx.coroutines.launch

/**
 * The row keeps no state of its own beyond the swipe state; quantity, loading and error flags all
 * come from uiCartProductItem, so it only changes when the caller passes a new item after the view
 * model handles an event.
 */
@Composable
fun StoreCartItem(
    cartId:Long,
    uiCartProductItem: UiCartProductItem,
    cartViewModel: CartViewModel,
    resetSwipe: Boolean,
    cartType: Cart.CartType,
    onSwipeDismiss: (UiCartProductItem) -> Unit = {}, // Callback for swipe-to-dismiss
    onSingleItemRemove: (UiCartProductItem) -> Unit = {}, // Callback for single item removal
) {
    // This scope is tied to the composition rather than to the LaunchedEffect below, so a reset
    // launched in it is not cancelled when resetSwipe changes again.
    val scope = rememberCoroutineScope()

    // Create dismiss state for swipe-to-dismiss feature
    val dismissState = rememberSwipeToDismissBoxState(confirmValueChange = { targetValue ->
        when (targetValue) {
            // This callback runs when the swipe settles past its threshold, so the caller is told
            // about the removal before the row's state changes; the row itself removes nothing.
            SwipeToDismissBoxValue.EndToStart -> {
                onSwipeDismiss(uiCartProductItem)
            }
            // Returning true here has no effect in practice, because enableDismissFromStartToEnd
            // is false below and a drag in this direction never reaches this target.
            SwipeToDismissBoxValue.StartToEnd -> {
                // No action
            }
            // Settled is the target during a reset or a drag that falls back, so it triggers no
            // callback.
            SwipeToDismissBoxValue.Settled -> {
                // No action
            }
        }
        // Return true to allow dismissal
        true
    })

    // Reset the swipe state
    LaunchedEffect(key1 = resetSwipe) {
        // The effect re-runs only when the value of resetSwipe changes, so a caller that leaves it
        // true after one reset must switch it back to false before the next reset can happen; a
        // change to false does nothing.
        if (resetSwipe) {
            // reset() is a suspending call that moves the state back to Settled, which in turn
            // passes Settled to confirmValueChange above.
            scope.launch {
                dismissState.reset()
            }
        }
    }

    // The background is drawn only where the content has been dragged aside, so the red remove
    // area shows as the row moves left.
    SwipeToDismissBox(
        state = dismissState,
        backgroundContent = {
            val color = when(dismissState.dismissDirection) {
                // dismissDirection follows the current drag; only an end-to-start drag gets a
                // colour, and the other cases stay transparent.
                SwipeToDismissBoxValue.StartToEnd -> Color.Transparent
                SwipeToDismissBoxValue.EndToStart -> MaterialTheme.colorScheme.negativeContent
                SwipeToDismissBoxValue.Settled -> Color.Transparent
            }
            Box(modifier = Modifier
                .fillMaxSize()
                .background(color)
                .padding(horizontal = 10.dp)) {
                // CenterEnd puts the remove label on the right edge, which is the side the
                // end-to-start swipe uncovers.
                Box(modifier = Modifier.align(Alignment.CenterEnd)) {
                    Column {
                        // The icon uses the surface colour so it stands out against the
                        // negativeContent background behind it.
                        Icon(painter = painterResource(id = DrawableResources.ic_delete), contentDescription = "Remove", modifier = Modifier.size(16.dp).align(Alignment.CenterHorizontally), tint = MaterialTheme.colorScheme.surface)
                        Text(text = stringResource(id = AppStrings.remove), modifier = Modifier.padding(top = 6.dp), color =  MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyLarge)
                    }
                }
            }
        },
        enableDismissFromStartToEnd = false,
        enableDismissFromEndToStart = true,
        content = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.surface),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Product Image
                Box(
                    modifier = Modifier.border(1.dp, MaterialTheme.colorScheme.border, shape = RoundedCornerShape(8.dp)).clip(RoundedCornerShape(8.dp)).size(62.dp, 80.dp)
                        .clickable{
                            // Tapping the image sends the item's integrationId and branchId
                            // together with this row's cartType; it does not pass the item itself.
                            cartViewModel.onEvent(
                                CartAction.CartLoad(
                                    uiCartProductItem.integrationId,
                                    uiCartProductItem.branchId,
                                    cartType
                                )
                            )
                        }
                ) {
                    // The border and the clip both use an 8dp radius, so the image corners line up
                    // with the drawn border inside the 62 by 80dp box.
                    LoadImage(
                        imageUrl = uiCartProductItem.imageUrl,
                        Modifier.fillMaxSize(),
                        ""
                    )
                }

                // This 8dp gap separates the image from the text column; the column's own spacing
                // puts 8dp between each of its children.
                Spacer(modifier = Modifier.width(8.dp))

                Column (
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ){
                    Text(
                        text = uiCartProductItem.name,
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                    // A blank variant name, whether empty or only spaces, hides the line
                    // completely, so no empty 8dp slot is added to the column.
                    if (uiCartProductItem.variantName.isNotBlank())
                        Text(
                            text = uiCartProductItem.variantName,
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.bodySmall,
                        )

                    // Product Quantity & Price
                    Row (
                        verticalAlignment = Alignment.CenterVertically
                        ){

                        // On a discount the current total is shown in the negative colour and the
                        // original total is shown struck through next to it. For example, a
                        // totalPrice of 8.00 beside a struck 10.00 shows the saving.
                        if (uiCartProductItem.isDiscount) {
                            Text(
                                text = uiCartProductItem.totalPrice,
                                color = MaterialTheme.colorScheme.negativeContent,
                                style = MaterialTheme.typography.bodyLarge
                            )
                            Spacer(modifier = Modifier.width(6.dp))
                            // Both price fields are shown exactly as given, so any currency
                            // formatting must already be done in UiCartProductItem.
                            Text(
                                text = uiCartProductItem.totalOriginalPrice,
                                color = MaterialTheme.colorScheme.outline,
                                style = MaterialTheme.typography.bodySmall.copy(textDecoration = TextDecoration.LineThrough)
                            )
                        } else {
                            // Without a discount only totalPrice appears, in the normal text
                            // colour.
                            Text(
                                text = uiCartProductItem.totalPrice,
                                color = MaterialTheme.colorScheme.onSurface,
                                style = MaterialTheme.typography.bodyLarge
                            )
                        }

                        // The weighted spacer takes all the width left over, which pushes the
                        // badge or stepper to the end of the row whatever the price widths are.
                        Spacer(modifier = Modifier.weight(1f))

                        // The error state takes priority: when showErrorLabel is true the stepper
                        // is not shown for any cart type, so the only action left is deleting the
                        // item.
                        if (uiCartProductItem.showErrorLabel){
                            // padding comes before height, so the badge is 22dp of content plus
                            // 6dp on each side, 34dp tall overall, and wrapContentHeight centres
                            // the text within the 22dp.
                            Text(
                                text = uiCartProductItem.cartItemStatusText,
                                modifier = Modifier
                                    .align(Alignment.CenterVertically)
                                    .border(1.dp, MaterialTheme.colorScheme.negativeContent, RoundedCornerShape(6.dp))
                                    .background(MaterialTheme.colorScheme.negativeContainer, RoundedCornerShape(6.dp))
                                    .padding(6.dp)
                                    .height(22.dp)
                                    .wrapContentHeight(),
                                color = MaterialTheme.colorScheme.onSurface,
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.labelSmall
                            )
                            // This delete button is the only place cartId is used; it sends the
                            // cart and item ids rather than the whole item.
                            Spacer(modifier = Modifier.width(12.dp))
                            // The 20dp size fits the 16dp icon exactly with 2dp of content padding
                            // on each side: 2 + 16 + 2 = 20.
                            Button(
                                onClick = {
                                    cartViewModel.onEvent(CartAction.ProductIds(
                                        cartId,
                                        uiCartProductItem.id
                                    ))
                                },
                                modifier = Modifier.size(20.dp).align(Alignment.CenterVertically),
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = MaterialTheme.colorScheme.outlineVariant,
                                    contentColor = MaterialTheme.colorScheme.onSurface,
                                    disabledContainerColor = MaterialTheme.colorScheme.outlineVariant,
                                    disabledContentColor = MaterialTheme.colorScheme.outlineVariant
                                ),
                                elevation = ButtonDefaults.buttonElevation(defaultElevation = 0.dp),
                                contentPadding = PaddingValues(2.dp),
                            ) {
                                Icon(
                                    painter = painterResource(id = DrawableResources.ic_delete),
                                    contentDescription = "delete",
                                    modifier = Modifier.size(16.dp)
                                )
                            }
                        } else {
                            // Digital carts get no stepper, so with no error the row ends after
                            // the price.
                            if(cartType != Cart.CartType.Digital){
                                // The stepper buttons are 24dp with 4dp of outer padding above and
                                // below, so this rounded pill is 32dp tall.
                                Row(
                                    modifier = Modifier.background(MaterialTheme.colorScheme.outlineVariant, RoundedCornerShape(12.dp))
                                ) {
                                    // The choice between the two branches must match the icon
                                    // choice below: at quantity 1 the button shows a delete icon
                                    // and hands the item to the caller, and at any other quantity
                                    // it shows a minus icon and sends ProductRemoved.
                                    Button(
                                        onClick = {
                                            if(uiCartProductItem.quantity == 1) {
                                                // Removing the last unit is delegated to the caller
                                                onSingleItemRemove(uiCartProductItem)
                                            } else {
                                                // At quantity 3 a tap here sends ProductRemoved, and
                                                // the new quantity only appears once the caller
                                                // passes an updated item.
                                                cartViewModel.onEvent(CartAction.ProductRemoved(uiCartProductItem))
                                            }

                                        },
                                        modifier = Modifier
                                            .padding(start = 4.dp, top = 4.dp, bottom = 4.dp)
                                            .size(24.dp)
                                            .align(Alignment.CenterVertically),
                                        colors = ButtonDefaults.buttonColors(
                                            containerColor = MaterialTheme.colorScheme.outlineVariant,
                                            contentColor = MaterialTheme.colorScheme.onSurface,
                                            disabledContainerColor = MaterialTheme.colorScheme.outlineVariant,
                                            disabledContentColor = MaterialTheme.colorScheme.outlineVariant
                                        ),
                                        elevation = ButtonDefaults.buttonElevation(defaultElevation = 0.dp),
                                        contentPadding = PaddingValues(0.dp),
                                    ) {
                                        // This checks the same condition as the onClick above, so
                                        // at quantity 1 the user sees a delete icon before
                                        // tapping.
                                        if (uiCartProductItem.quantity == 1) {
                                            Icon(
                                                painter = painterResource(id = DrawableResources.ic_delete),
                                                contentDescription = "delete",
                                                modifier = Modifier.size(16.dp),
                                                tint = MaterialTheme.colorScheme.negativeContent
                                            )
                                        } else {
                                            // The minus icon uses the primary colour, while the
                                            // delete icon uses the negative colour.
                                            Icon(
                                                painter = painterResource(id = DrawableResources.ic_minus),
                                                contentDescription = "minus",
                                                modifier = Modifier.size(16.dp),
                                                tint = MaterialTheme.colorScheme.primary
                                            )
                                        }
                                    }

                                    Spacer(modifier = Modifier.width(12.dp))

                                    // While a quantity change is pending, a 12dp loading indicator
                                    // takes the number's place. The buttons around it are not
                                    // disabled here, so taps still send events.
                                    if (uiCartProductItem.isQuantityLoading) {
                                        PikLoadingIndicator(Modifier.size(12.dp).align(Alignment.CenterVertically))
                                    } else {
                                        // The number is taken straight from quantity, so whatever
                                        // the item holds is what the user sees.
                                        Text(
                                            text = uiCartProductItem.quantity.toString(),
                                            modifier = Modifier.align(Alignment.CenterVertically),
                                            style = MaterialTheme.typography.labelLarge
                                        )
                                    }

                                    Spacer(modifier = Modifier.width(12.dp))

                                    // The plus button sends ProductSelected with the whole item
                                    // and has no branch on quantity, unlike the minus button.
                                    Button(
                                        onClick = {
                                            cartViewModel.onEvent(CartAction.ProductSelected(uiCartProductItem))
                                        },
                                        modifier = Modifier
                                            .padding(top = 4.dp, end = 4.dp, bottom = 4.dp)
                                            .size(24.dp)
                                            .align(Alignment.CenterVertically),
                                        colors = ButtonDefaults.buttonColors(
                                            containerColor = MaterialTheme.colorScheme.outlineVariant,
                                            contentColor = MaterialTheme.colorScheme.onSurface,
                                            disabledContainerColor = MaterialTheme.colorScheme.outlineVariant,
                                            disabledContentColor = MaterialTheme.colorScheme.outlineVariant
                                        ),
                                        elevation = ButtonDefaults.buttonElevation(defaultElevation = 0.dp),
                                        contentPadding = PaddingValues(0.dp),
                                    ) {
                                        // This is a Material vector icon, while the delete and
                                        // minus icons come from DrawableResources painters.
                                        Icon(
                                            imageVector = Icons.Default.Add,
                                            contentDescription = "plus",
                                            modifier = Modifier.size(16.dp)
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    )
}
