/*
 * Renders one row of an order's item list for marking missing items. It accepts a menu item, a
 * combo or a third-party item as an untyped value and reads the image, name, ordered quantity,
 * missing quantity and an option summary from whichever type it is. In viewing mode the row shows
 * the recorded missing count and a price. In editing mode a checkbox toggles selection through the
 * caller, and a quantity stepper reports a locally held missing count through onCountChange.
 * buildMenuItemsText builds the styled list of a combo's child items shown in the options card.
 */
package net.fendevik.orderdetail.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import net.fendevik.R
import net.fendevik.cart.v2.presentation.components.ChoicesCard
import net.fendevik.cart.v2.presentation.components.QuantityControllers
import net.fendevik.cart.v2.presentation.components.buildDetailsText
import net.fendevik.cart.v2.presentation.components.buildThirdPartyOptionsText
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.core.theme.ThemeColors.errorColor
import net.fendevik.core.theme.ThemeColors.onPrimary
import net.fendevik.core.theme.ThemeColors.outline
import net.fendevik.core.theme.ThemeColors.primary
import net.fendevik.core.theme.ThemeColors.surfaceDark
import net.fendevik.orderdetail.domain.model.ComboItem
import net.fendevik.orderdetail.domain.model.MenuItemDetail
import net.fendevik.orderdetail.domain.model.ThirdPartyOrderDetails

/**
 * Selection state lives with the caller: canEdit is called on each recomposition to decide both
 * the checkbox state and whether the stepper appears, and onEditItemClick is expected to change
 * what canEdit returns.
 */
@Composable
fun MissingItem(
    item: Any?,
    price: String,
    isViewing: Boolean,
    canEdit: () -> Boolean = { false },
    onEditItemClick: () -> Unit = {},
    onCountChange: (count: Int) -> Unit = {}
) {
    // This is a var with a default of 0 because the else branch does not assign it, while every
    // other local must be assigned once in each branch of the when.
    var quantity = 0
    val optionDetails: AnnotatedString?
    val optionTitle: String?
    val imagePath: String?
    val name: String
    val missingItemQuantity: Int
    when (item) {
        is MenuItemDetail -> {
            imagePath = item.image
            name = item.menuItemName
            quantity = item.quantity
            missingItemQuantity = item.missingItemQuantity
            optionDetails = buildDetailsText(
                typeDesc = item.menuItemVariantTypeDesc,
                packageName = item.packageName,
                sizeDesc = item.sizeDesc,
                options = item.menuOptionsList,
                choices = item.choicesList,
            )
            optionTitle = stringResource(R.string.options_count, item.optionCounter())
        }

        is ComboItem -> {
            imagePath = item.image
            name = item.comboName
            quantity = item.quantity
            missingItemQuantity = item.missingItemCount
            optionDetails = buildMenuItemsText(item.comboItems)
            optionTitle = stringResource(R.string.combo_items)
        }

        is ThirdPartyOrderDetails -> {
            imagePath = item.imageUrl
            name = item.getNameLocalized()
            quantity = item.quantity
            missingItemQuantity = item.missingItemQuantity
            optionTitle = stringResource(R.string.options_count, item.optionCounter())
            optionDetails = buildThirdPartyOptionsText(item.options)
        }

        else -> {
            // For any other item type the row shows an empty name, an ordered quantity of 0 and no
            // options card.
            name = ""
            imagePath = ""
            optionDetails = null
            optionTitle = null
            missingItemQuantity = 0
        }
    }

    // remember has no key, so the missing quantity is used as a seed only on first composition. If
    // this slot later receives an item with a different missing quantity, the stepper keeps the
    // earlier count.
    var missingItemCount by remember { mutableIntStateOf(missingItemQuantity) }

    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        AsyncImage(
            model = imagePath,
            contentDescription = name,
            modifier = Modifier.width(70.dp).height(47.dp),
            contentScale = ContentScale.Crop,
            alignment = Alignment.Center,
            error = painterResource(R.drawable.item_placeholder),
            placeholder = painterResource(R.drawable.item_placeholder)
        )
        Spacer(modifier = Modifier.width(8.dp))
        Column(Modifier.weight(5f)) {
            Text(
                text = name,
                fontWeight = FontWeight.Bold,
                color = surfaceDark,
                fontSize = 12.sp,
                lineHeight = 16.5.sp
            )
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = stringResource(R.string.quantity_count, quantity),
                color = primary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = currentFontFamily
            )
            // The options card needs both a title and non-blank details, so the else branch, which
            // leaves both null, never shows it.
            if (optionTitle != null && !optionDetails.isNullOrBlank() && optionTitle != "0") {
                ChoicesCard(optionTitle, optionDetails)
            }
            Spacer(modifier = Modifier.height(15.dp))
            // The stepper is shown only while editing and only when the caller reports this item
            // as selected.
            if (canEdit() && !isViewing) {
                Text(
                    text = stringResource(R.string.quantity_selector_label),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = currentFontFamily
                )
                Spacer(modifier = Modifier.height(10.dp))
                // Increments are capped at the ordered quantity. With quantity 3 and a count of 3,
                // a press leaves the count at 3 but still calls onCountChange(3). The decrement
                // path lowers the count by one and reports the new value.
                QuantityControllers(
                    quantity = missingItemCount,
                    onAction = {
                        // Never go above the ordered quantity
                        if (missingItemCount + 1 <= quantity) missingItemCount++
                        onCountChange(missingItemCount)
                    },
                    onChange = {
                        missingItemCount--
                        onCountChange(missingItemCount)
                    },
                    horizontalArrangement = Arrangement.Start
                )
            }

            // Viewing mode shows the missing quantity stored on the item, not the local stepper
            // count.
            if (isViewing) {
                Text(
                    text = stringResource(R.string.missing_count) + " " + missingItemQuantity,
                    color = errorColor,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = currentFontFamily
                )
            }
        }
        // The checkbox ignores the checked value it receives and only calls onEditItemClick, so it
        // changes state only when the caller's canEdit result changes.
        if (!isViewing)
            Checkbox(
                checked = canEdit(),
                onCheckedChange = { onEditItemClick() },
                modifier = Modifier
                    .scale(0.75f, 0.75f)
                    .align(Alignment.CenterVertically),
                colors = CheckboxDefaults.colors(
                    checkedColor = primary,
                    uncheckedColor = outline
                )
            )
        else Text(
            text = price,
            color = onPrimary,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = currentFontFamily
        )
    }
}


/**
 * Produces one span styled in onPrimary at 12sp, with one line per combo child in the form name,
 * tab, bullet, quantity. For example, an item named Fries with quantity 2 becomes "Fries\t• 2\n".
 * The last line also ends in a newline.
 */
fun buildMenuItemsText(
    menuOrderItems: List<MenuItemDetail>?,
): AnnotatedString = buildAnnotatedString {
    val textColor = onPrimary
    withStyle(
        style = SpanStyle(
            color = textColor,
            fontSize = 12.sp,
        )
    ) {
        // A null list produces an empty AnnotatedString, which the blank check in MissingItem
        // treats as having no details.
        menuOrderItems?.forEach { item ->
            append(
                "${item.menuItemName}\t" +
                        "•" +
                        " ${item.quantity}" +
                        "\n"
            )
        }
    }
}
