/*
 * Shows a quantity stepper and an add-to-cart button in one row on a menu item's details screen.
 * The number comes from the view model's quantityState. Taps on the two icons go back to the view
 * model through removeItem and addItem. The availability, cart, discount and selection flags
 * choose each icon's drawable and tint, and decide whether a tap changes the quantity.
 */
package net.fendevik.menudetails.presentation.components

import net.fendevik.core.theme.currentFontFamily
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.DrawableIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.menudetails.presentation.MenuItemDetailsViewModel

/**
 * lazyListState and scrollIndex are only passed on to AddToCartButton.
 */
@Composable
fun AddToCartSection(
    viewModel: MenuItemDetailsViewModel,
    modifier: Modifier,
    isAvailable: Boolean,
    inCart: Boolean,
    countCartItem: () -> Unit,
    hasDiscount: Boolean,
    isSelected: Boolean,
    isMultiSelect: Boolean,
    lazyListState: LazyListState,
    scrollIndex: Int,
) {
    // This reduces to isAvailable || inCart, because the three clauses cover every case except
    // both being false. For example, isAvailable=false and inCart=false gives false.
    val isChecked = rememberUpdatedState(
        (!isAvailable && inCart) || (isAvailable && !inCart) || (isAvailable && inCart)
    )
    // Reading quantityState.value during composition subscribes this composable to it, so a
    // quantity change recomposes the section.
    val count = rememberUpdatedState(viewModel.quantityState.value)
    // At a count of exactly 1 the right icon uses its disabled drawable; any other count, 0
    // included, uses the active one.
    val countIconRes = rememberUpdatedState(
        if (count.value == 1) {
            DrawableIds.decreaseDisabledIcon
        } else {
            DrawableIds.decreaseIcon
        }
    )
    // The left icon is disabled for a discounted or selected item, or one that is neither
    // available nor in the cart; the tint below repeats this condition.
    val iconRes = rememberUpdatedState(
        if ((hasDiscount || isSelected) || (!isAvailable && !isChecked.value)) {
            DrawableIds.increaseDisabledIcon
        } else {
            DrawableIds.increaseIcon
        }
    )
    val removeItem: () -> Unit = {
        removeItem(isAvailable, hasDiscount, isSelected, viewModel, isChecked)
    }
    val addItem: () -> Unit = {
        addItem(hasDiscount, isAvailable, isSelected, viewModel, count, isChecked)
    }
    // The empty clickable has no indication, so it consumes taps on the section's background
    // without a ripple.
    Box(modifier = modifier.clickable(interactionSource = null, indication = null) { }, contentAlignment = Alignment.Center) {
        Row(
            Modifier
                .fillMaxWidth()
                .align(Alignment.CenterStart)
                .padding(
                    start = 15.dp,
                    top = 23.dp,
                    end = 15.dp,
                    bottom = 23.dp,
                ),
        ) {
            Row(
                modifier = Modifier.padding(8.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The left icon is wired to removeItem, which calls increaseQuantity when its
                // guard passes. In the disabled state Color.Unspecified keeps the drawable's own
                // colors.
                Icon(
                    painterResource(iconRes.value),
                    contentDescription = null,
                    modifier = Modifier
                        .defaultMinSize(minWidth = 30.dp)
                        .width(30.dp)
                        .clickable(onClick = removeItem),
                    tint = if ((hasDiscount || isSelected) || (!isAvailable && !isChecked.value)) {
                        Color.Unspecified
                    } else {
                        ThemeColors.red
                    },
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = count.value.toString(),
                    textAlign = TextAlign.Center,
                    modifier = Modifier.align(Alignment.CenterVertically),
                    color = ThemeColors.surfaceDark,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = currentFontFamily,
                )
                Spacer(modifier = Modifier.width(8.dp))
                // The right icon is wired to addItem. It is tinted red only when the count isn't 1
                // and the item is available and checked.
                Icon(
                    painterResource(countIconRes.value),
                    contentDescription = null,
                    modifier = Modifier
                        .defaultMinSize(minWidth = 30.dp)
                        .width(30.dp)
                        .clickable(onClick = addItem),
                    tint = if (count.value != 1 && isAvailable && isChecked.value) {
                        ThemeColors.red
                    } else {
                        Color.Unspecified
                    },
                )
            }
            // The weighted spacer takes the leftover width, which pushes the button to the row's
            // end.
            Spacer(modifier = Modifier.weight(1f))

            AddToCartButton(
                viewModel = viewModel,
                isAvailable = isAvailable,
                isVisible = isChecked.value,
                hasDiscount = hasDiscount,
                isSelected = isSelected,
                countCartItem = countCartItem,
                lazyListState = lazyListState,
                isEnabled = isMultiSelect,
                index = scrollIndex,
            )
        }
    }
}

/**
 * The guard works out to (isAvailable || inCart) with no discount and no selection. For example,
 * an item that is unavailable but in the cart, with no discount and not selected, calls
 * increaseQuantity.
 */
private fun removeItem(
    isAvailable: Boolean,
    hasDiscount: Boolean,
    isSelected: Boolean,
    viewModel: MenuItemDetailsViewModel,
    isChecked: State<Boolean>
) {
    if ((isAvailable || isChecked.value) && !hasDiscount && !isSelected) {
        viewModel.increaseQuantity()
    }
}

/**
 * A discount or a selection always blocks the call. Otherwise it is refused only when the count is
 * 1 and the item is neither available nor in the cart. For example, count 1, unavailable and in
 * the cart gives isChecked true, so decreaseQuantity runs.
 */
private fun addItem(
    hasDiscount: Boolean,
    isAvailable: Boolean,
    isSelected: Boolean,
    viewModel: MenuItemDetailsViewModel,
    count: State<Int>,
    isChecked: State<Boolean>,
) {
    if (!hasDiscount && (count.value != 1 || isAvailable || isChecked.value) && !isSelected) {
        viewModel.decreaseQuantity()
    }
}
