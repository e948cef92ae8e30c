/*
 * Draws a plus/count/minus stepper that sets how many of one menu item are picked inside a combo,
 * with all the counting done by ComboDetailsViewModel. On each composition it registers the item
 * with the view model, then gets the shown count back from getSelectedQuantity. Each button's icon
 * and tint are enabled or disabled by comparing counts with the item's and the combo's limits.
 * Clicks hand the saveable state to the view model, which changes it.
 */
package net.fendevik.comboaddtocart.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import net.fendevik.DrawableIds
import net.fendevik.comboaddtocart.domain.model.MenuItemDetailsCombo
import net.fendevik.comboaddtocart.presentation.ComboDetailsViewModel
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.getCurrentFontFamily

@Composable
fun ChildComboCounter(
    menuItemDetails: MenuItemDetailsCombo,
    modifier: Modifier = Modifier,
    viewModel: ComboDetailsViewModel
) {
    // Missing minimums and maximums become 0, so with no maximum set, plus turns disabled as soon
    // as a count is 0.
    val comboItem = viewModel.comboItem.value
    val itemMin: Int = comboItem.minimumQty ?: 0
    val itemMax: Int = comboItem.maximumQty ?: 0
    val comboMin = menuItemDetails.minimumQty?:0
    val comboMax = menuItemDetails.maximumQty ?: 0
    // Starts at this item's own minimum and survives recomposition and configuration changes.
    val quantityState = rememberSaveable { mutableStateOf(comboMin) }

    // Runs on every recomposition, before the quantities below are read.
    viewModel.selectMenuItem(menuItemDetails)

    val selectedQty = viewModel.selectedCombosState.value
    // Total across all selected combos, so the plus check limits the whole group as well as this
    // item.
    val quantity = selectedQty.sumOf { it.quantity!! }
    // Replaces the local count with the view model's value each time, passing the current count
    // in.
    quantityState.value = viewModel.getSelectedQuantity(quantityState.value)
    // Uses equality rather than less-than, so minus is disabled only when the count exactly equals
    // either minimum.
    val icMinus = if(quantityState.value!=comboMin && quantityState.value!=itemMin)
        DrawableIds.icMinusEnabled
    else
        DrawableIds.icMinusDisabled
    // Example: comboMax 2, itemMax 3, this item 1 and total 2 make total equal comboMax, so plus
    // is disabled.
    val icPlus = if(quantityState.value!=comboMax && quantity!=comboMax && quantityState.value!= itemMax && quantity!= itemMax)
        DrawableIds.icPlusEnabled
    else
        DrawableIds.icPlusDisabled
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(icPlus),
            contentDescription = null,
            modifier = Modifier
                .heightIn(min = 30.dp)
                .width(30.dp)
                .clickable {
                    viewModel.increaseMenuItemQuantity(quantityState, menuItemDetails, itemMax)
                },
            tint = if (quantityState.value != comboMax && quantity != comboMax && quantityState.value!= itemMax && quantity!= itemMax) ThemeColors.red else Color.Unspecified
        )
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = viewModel.formatNumberByLocale(quantityState.value),
            modifier = Modifier
                .align(Alignment.CenterVertically),
            color = ThemeColors.surfaceDark,
            fontSize = 11.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = getCurrentFontFamily(),
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.width(8.dp))
        Icon(
            painter = painterResource(icMinus),
            contentDescription = null,
            modifier = Modifier
                .height(30.dp)
                .width(30.dp)
                .clickable {
                    // Passes itemMin only, even though the minus icon is also disabled at
                    // comboMin.
                    viewModel.decreaseMenuItemQuantity(quantityState, menuItemDetails, itemMin)
                },
            tint = if (quantityState.value != comboMin && quantityState.value != itemMin) ThemeColors.red else Color.Unspecified
        )
    }
}
