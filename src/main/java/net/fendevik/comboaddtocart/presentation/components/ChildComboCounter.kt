/*
 * Draws a quantity counter for one child item inside a combo: a plus button, the formatted count
 * and a minus button. The limits come from the combo item in the view model and from the child
 * item, and a missing limit counts as zero. On every recomposition it registers the item with the
 * view model and sums the quantities across the selected child combos. It also runs the saved
 * count through the view model's adjustment before choosing icons and tints. Clicks pass the state
 * holder itself to the view model, which changes the count.
 */
package net.fendevik.comboaddtocart.presentation.components

import net.fendevik.core.theme.currentFontFamily
import androidx.compose.foundation.clickable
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.core.theme.AppColors
import net.fendevik.comboaddtocart.domain.model.MenuItemDetailsCombo
import net.fendevik.comboaddtocart.presentation.ComboDetailsViewModel

@Composable
fun ChildComboCounter(
    menuItemDetails: MenuItemDetailsCombo,
    modifier: Modifier = Modifier,
    viewModel: ComboDetailsViewModel,
) {
    val comboItem = viewModel.comboItem.value
    // A null limit becomes 0, so a combo with no maximum gets a comboMaxQuantity of 0.
    val comboMinQuantity = comboItem.minQuantity ?: 0
    val comboMaxQuantity = comboItem.maxQuantity ?: 0

    val childComboMinQuantity = menuItemDetails.minQuantity ?: 0
    val childComboMaxQuantity = menuItemDetails.maxQuantity ?: 0
    // The child's minimum seeds the count only the first time, and the saved value then survives
    // configuration changes.
    val childComboQuantity = rememberSaveable {
        mutableStateOf(childComboMinQuantity)
    }


    // This runs on every recomposition, not once, so the view model is handed this item each time
    // the counter redraws.
    viewModel.setMenuItemDetails(menuItemDetails = menuItemDetails)


    // Total quantity already chosen across all child combos
    val combInVM = viewModel.selectedChildCombos.value
    var totalAddedQuantityChild = 0
    combInVM.forEach {
        // The non-null assertion throws if any selected child combo has a null quantity.
        totalAddedQuantityChild += it.quantity!!
    }

    // The icons below are chosen from the adjusted value, not from the raw saved count.
    childComboQuantity.value = viewModel.adjustQuantity(quantity = childComboQuantity.value)

    // The minus button looks active only when the count is at neither minimum. With a child
    // minimum of 1, a combo minimum of 0 and a count of 1, the filled icon is chosen.
    val minusIconDrawableID =
        if (childComboQuantity.value != childComboMinQuantity && childComboQuantity.value!= comboMinQuantity) {
            R.drawable.ic_minus_with_border
        } else {
            R.drawable.ic_minus_filled
        }

    // The plus button looks active only when neither the count nor the running total equals either
    // maximum. With a combo maximum of 3 and a total of 3, the filled icon is chosen.
    val plusIconDrawableID =
        if (childComboQuantity.value != childComboMaxQuantity && totalAddedQuantityChild!=childComboMaxQuantity
            && childComboQuantity.value != comboMaxQuantity && totalAddedQuantityChild!=comboMaxQuantity)
        {
            R.drawable.ic_plus_with_border
        }
        else {
            R.drawable.ic_plus_filled
        }

    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
    ) {

        // The tint repeats the plus-icon condition, so only the bordered icon takes the active
        // color. The filled one keeps its own drawable colors.
        Icon(
            painter = painterResource(plusIconDrawableID),
            contentDescription = null,
            tint = if (childComboQuantity.value != childComboMaxQuantity && totalAddedQuantityChild!=childComboMaxQuantity
                && childComboQuantity.value!= comboMaxQuantity && totalAddedQuantityChild!=comboMaxQuantity) AppColors.activeIcon else Color.Unspecified,
            modifier = Modifier.heightIn(min = 30.dp).width(30.dp).clickable {
                // Passing the MutableState lets the view model write the new count directly. The
                // limit given is the combo maximum, not the child's own maximum.
                viewModel.increaseQuantity(
                    quantity = childComboQuantity,
                    item = menuItemDetails,
                    itemMaxQuantity = comboMaxQuantity
                )

            }

        )

        Spacer(
            modifier = Modifier
                .width(12.dp)
        )

        Text(
            text = viewModel.formatQuantity(quantity = childComboQuantity.value),
            fontSize = 11.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = currentFontFamily,
            color = AppColors.quantityText,
            textAlign = TextAlign.Center,
            modifier = Modifier.align(Alignment.CenterVertically)
        )

        Spacer(
            modifier = Modifier
                .width(8.dp)
        )


        Icon(
            painter = painterResource(minusIconDrawableID),
            contentDescription = null,
            tint = if (childComboQuantity.value != childComboMinQuantity &&
                childComboQuantity.value!= comboMinQuantity) AppColors.activeIcon else Color.Unspecified,
            modifier = Modifier.height(30.dp).width(30.dp).clickable {
                // The decrease uses the combo minimum as its floor, not the child's own minimum.
                viewModel.decreaseQuantity(
                    quantity = childComboQuantity,
                    item = menuItemDetails,
                    itemMinQuantity = comboMinQuantity)


            }


        )
    }
}
