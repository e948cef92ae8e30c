/*
 * Renders a quantity stepper and an add-to-cart button in one row, and works out from the flags
 * passed in whether each control is shown enabled and whether it reacts to taps. The quantity is
 * read from MenuDetailsViewModel on every composition. It changes only through the view model's
 * increment and decrement calls. Those calls and the read all take isReceiptEditItem, so one
 * stepper serves both receipt edits and regular items. The stepper follows the view model's layout
 * direction. The trailing AddToCartButton gets the derived enable flag and the other inputs as
 * they were passed.
 */
package net.fendevik.addtocart.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.DrawableIds
import net.fendevik.addtocart.presentation.MenuDetailsViewModel
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.core.theme.ThemeColors.red
import net.fendevik.core.theme.ThemeColors.surfaceDark

@Composable
fun AddToCartSection(
    viewModel: MenuDetailsViewModel,
    modifier: Modifier,
    hasMandatoryModifiers: Boolean,
    hasModifiers: Boolean,
    isEditItem: Boolean,
    isReceiptEditItem: Boolean,
    countCartItem: () -> Unit,
    countItemsMenuInCart: Boolean,
    isMandatoryModifier: Boolean,
    showPrice: Boolean,
    lazyListState: LazyListState,
    totalPrice: Int,
) {

    // The three terms reduce to hasMandatoryModifiers || hasModifiers, so this is false only when
    // both flags are false; for example, false/true gives true and false/false gives false.
    val isAddToCartEnabled =
        (!hasMandatoryModifiers && hasModifiers) ||
                (hasMandatoryModifiers && !hasModifiers) ||
                (hasMandatoryModifiers && hasModifiers)


    // The same isReceiptEditItem flag is passed to incrementQuantityFor and decrementQuantityFor
    // below, so the count shown and the count changed are the same one.
    val quountiReciptItem = viewModel.getQuantity(isReceiptEditItem)

    // Only a quantity of exactly 1 picks the disabled minus drawable; any other value, including
    // 0, shows the active one.
    val minusIcon = if (quountiReciptItem == 1) DrawableIds.icMinusDisabled else DrawableIds.icMinus

    // Because isAddToCartEnabled equals hasMandatoryModifiers || hasModifiers, the first term
    // means "neither modifier flag is set"; plus is also drawn disabled when countItemsMenuInCart
    // or isMandatoryModifier is true.
    val plusIcon = if (
        (!hasMandatoryModifiers && !isAddToCartEnabled) ||
        countItemsMenuInCart || isMandatoryModifier
    ) {
        DrawableIds.icPlusDisabled
    } else {
        DrawableIds.icPlus
    }

    // The caller's modifier sizes the Box, and the inner Row is centred in it with 15dp horizontal
    // and 23dp vertical padding.
    Box(
        modifier = modifier
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .align(alignment = Alignment.Center)
                .padding(start = 15.dp, top = 23.dp, end = 15.dp, bottom = 23.dp)
        )
        {

            // Only the stepper uses the view model's layout direction, so plus, count and minus
            // swap sides with it while the button after the spacer keeps the surrounding
            // direction.
            CompositionLocalProvider(
                LocalLayoutDirection provides viewModel.layoutDirection
            ) {
                Row(
                    modifier = Modifier
                        .padding(all = 8.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(id = plusIcon),
                        contentDescription = null,
                        modifier = Modifier
                            .heightIn(min = 30.dp)
                            .width(30.dp)
                            .clickable(
                                onClick = {
                                    if ((hasMandatoryModifiers || isAddToCartEnabled) &&
                                        !countItemsMenuInCart && !isMandatoryModifier
                                    ) {
                                        // This guard is the exact negation of the plusIcon
                                        // condition, so a tap increments only when the plus is
                                        // drawn enabled.
                                        viewModel.incrementQuantityFor(isReceiptEditItem)
                                    }
                                },
                            ),
                        tint = if (
                            (!hasMandatoryModifiers && !isAddToCartEnabled) ||
                            countItemsMenuInCart || isMandatoryModifier
                        ) {
                            // Color.Unspecified leaves the disabled drawable in its own colours,
                            // while the enabled plus is tinted red.
                            Color.Unspecified
                        } else {
                            red
                        },
                    )

                    Spacer(modifier = Modifier.width(8.dp))

                    Text(
                        text = quountiReciptItem.toString(),
                        modifier = Modifier
                            .align(alignment = Alignment.CenterVertically),
                        color = surfaceDark,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = currentFontFamily,
                        textAlign = TextAlign.Center,
                    )

                    Spacer(modifier = Modifier.width(8.dp))

                    Icon(
                        painter = painterResource(id = minusIcon),
                        contentDescription = null,
                        modifier = Modifier
                            .heightIn(min = 30.dp)
                            .width(30.dp)
                            .clickable(
                                onClick = {
                                    if (!countItemsMenuInCart &&
                                        (quountiReciptItem != 1 ||
                                                hasMandatoryModifiers ||
                                                isAddToCartEnabled) &&
                                        !isMandatoryModifier
                                    ) {
                                        // The guard reduces to !countItemsMenuInCart &&
                                        // !isMandatoryModifier && (quantity != 1 || either
                                        // modifier flag set); for example, at quantity 3 with both
                                        // modifier flags false a tap still decrements.
                                        viewModel.decrementQuantityFor(isReceiptEditItem)
                                    }
                                },
                            ),
                        tint = if (
                            quountiReciptItem != 1 &&
                            hasMandatoryModifiers &&
                            isAddToCartEnabled
                        ) {
                            // The tint condition reduces to quantity != 1 &&
                            // hasMandatoryModifiers, so without mandatory modifiers the minus
                            // keeps its drawable's own colours even when a tap decrements.
                            red
                        } else {
                            Color.Unspecified
                        },
                    )
                }
            }

            // The weighted spacer takes all the width left over, pushing the stepper to the start
            // of the row and AddToCartButton to the end.
            Spacer(modifier = Modifier.weight(1f))

            //AddToCartButton
            AddToCartButton(
                viewModel = viewModel,
                hasMandatoryModifiers,
                isAddToCartEnabled,
                isEditItem,
                isReceiptEditItem,
                countCartItem,
                countItemsMenuInCart,
                isMandatoryModifier,
                lazyListState,
                showPrice,
                totalPrice,
            )
        }
    }
}
