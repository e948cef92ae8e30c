/*
 * Renders the bottom bar of the menu details screen: a quantity stepper, a weighted spacer, then
 * the add-to-cart button. The caller's flags decide each icon's drawable, tint and whether it
 * responds to taps. The view model supplies the count, the stepper's layout direction and the
 * quantity changes, each selected by isFromCart. Icons that are muted stay on screen, and their
 * click handlers ignore the tap.
 */
package net.fendevik.addtocart.presentation.components

import net.fendevik.core.theme.currentFontFamily
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.o1
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.w
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.addtocart.presentation.MenuDetailsViewModel
import net.fendevik.core.theme.AppColors

/**
 * Composable function that renders the quantity counter (plus and minus icons around
 * the current count) followed by the "Add to Cart" button.
 *
 * @param viewModel The [MenuDetailsViewModel] containing the item state and cart operations.
 * @param modifier [Modifier] to apply to the outer layout.
 */
@Composable
fun AddToCartSection(
    viewModel: MenuDetailsViewModel,
    modifier: Modifier,
    hasCartItem: Boolean,
    isLimitReached: Boolean,
    isEnabled: Boolean,
    isFromCart: Boolean,
    countCartItem: () -> Unit,
    isMaxReached: Boolean,
    isLoadingCart: Boolean,
    isReadOnly: Boolean,
    lazyListState: LazyListState,
    buttonIndex: Int
) {
    // The stepper counts as active when the item is in the cart or the limit flag is set, and this
    // value is also passed to the button.
    val showCounter = hasCartItem || isLimitReached
    // The view model picks the quantity source from isFromCart; the value drives the label and the
    // minus icon's state.
    val count = viewModel.itemQuantity(isFromCart)

    // At a count of 1 the minus icon uses its filled drawable, which pairs with the muted tint
    // chosen for that case below.
    val stringResourceMinus =
        if (count == 1) R.drawable.ic_minus_filled else R.drawable.ic_minus_with_border

    // showCounter already includes hasCartItem, so the outer test is just showCounter. Example:
    // with both flags false the plus is filled; with hasCartItem true and max and loading false it
    // is bordered.
    val stringResourcePlus =
        if (hasCartItem || showCounter) {
            if (isMaxReached || isLoadingCart) R.drawable.ic_plus_filled
            else R.drawable.ic_plus_with_border
        } else R.drawable.ic_plus_filled

    Box(modifier = modifier) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center)
                .padding(start = 15.dp, top = 23.dp, end = 15.dp, bottom = 23.dp)
        ) {
            // Only the stepper uses the view model's layout direction, so plus, count and minus
            // can flip order without affecting the outer row.
            CompositionLocalProvider(LocalLayoutDirection provides viewModel.layoutDirection()) {
                Row(
                    modifier = Modifier.padding(8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Plus Button
                    Icon(
                        painter = painterResource(id = stringResourcePlus),
                        contentDescription = null,
                        tint = when {
                            // && binds tighter than ||, so the plus is muted when the stepper is
                            // inactive, at max, or loading.
                            !hasCartItem && !isLimitReached || isMaxReached || isLoadingCart -> o1.b.g()
                            else -> AppColors.iconTint()
                        },
                        modifier = Modifier
                            .heightIn(min = 30.dp)
                            .size(30.dp)
                            .clickable {
                                // This guard matches the tint: an increase happens only when the
                                // stepper is active, below max and not loading.
                                if ((hasCartItem || isLimitReached) && !isMaxReached && !isLoadingCart)
                                    viewModel.increaseQuantity(isFromCart)
                            }
                    )

                    Spacer(modifier = Modifier.size(8.dp))

                    // Quantity
                    Text(
                        text = count.toString(),
                        modifier = Modifier.align(Alignment.CenterVertically),
                        color = AppColors.textColor(),
                        fontSize = 13.sp,
                        fontWeight = w.b.d(),
                        fontFamily = currentFontFamily,
                        textAlign = androidx.compose.ui.text.style.i.b.a()
                    )

                    Spacer(modifier = Modifier.size(8.dp))

                    // Minus Button
                    Icon(
                        painter = painterResource(id = stringResourceMinus),
                        contentDescription = null,
                        tint = when {
                            // The branches are checked top to bottom. Because showCounter covers
                            // hasCartItem, the theme tint appears only when hasCartItem is true
                            // and the count is not 1. With isLimitReached alone and a count of 3,
                            // the icon falls to the muted else.
                            !hasCartItem && !showCounter -> o1.b.g()
                            count == 1 -> o1.b.g()
                            hasCartItem && showCounter -> AppColors.iconTint()
                            else -> o1.b.g()
                        },
                        modifier = Modifier
                            .heightIn(min = 30.dp)
                            .size(30.dp)
                            .clickable {
                                // The middle clause reduces to count != 1 || showCounter. With a
                                // count of 1 and an active stepper, a tap still calls
                                // decreaseQuantity, while isMaxReached blocks decreases as well as
                                // increases.
                                if (!isMaxReached && (count != 1 || hasCartItem || showCounter) && !isLoadingCart)
                                    viewModel.decreaseQuantity(isFromCart)
                            }
                    )
                }
            }

            // The weighted spacer takes the leftover width, which pushes the button to the far end
            // of the row.
            Spacer(modifier = Modifier.weight(1f))

            // The button gets showCounter rather than isLimitReached, and isReadOnly and
            // buttonIndex pass through untouched because the stepper never reads them.
            AddToCartButton(
                viewModel,
                hasCartItem,
                showCounter,
                isEnabled,
                isFromCart,
                countCartItem,
                isMaxReached,
                isLoadingCart,
                lazyListState,
                isReadOnly,
                buttonIndex
            )
        }
    }
}
