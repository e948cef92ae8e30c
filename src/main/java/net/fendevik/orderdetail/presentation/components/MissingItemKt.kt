/*
 * Renders one row of a missing-item report, taking an order line of any of three domain types and
 * reducing it to a shared set of display values before laying out the image, text and controls.
 * The caller owns the selection state: the row reads it through isSelected and asks for a change
 * through onSelectedChange. The missing count lives in local Compose state and is reported outward
 * through onQtyChanged. The rateOpen flag switches the row between an editable mode, with a
 * checkbox and quantity controllers, and a read-only mode that shows the recorded missing quantity
 * and the price. buildOptionsText formats combo contents for the options card.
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
import androidx.compose.runtime.mutableStateOf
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import net.fendevik.R
import net.fendevik.cart.v2.presentation.components.ChoicesCard
import net.fendevik.cart.v2.presentation.components.buildThirdPartyOptionsText
import net.fendevik.cart.v2.presentation.components.buildVariantDescription
import net.fendevik.cart.v2.presentation.components.quantityControllers
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts
import net.fendevik.orderdetail.domain.model.ComboItem
import net.fendevik.orderdetail.domain.model.MenuItemDetail
import net.fendevik.orderdetail.domain.model.ThirdPartyOrderDetails

/**
 * The type parameter lets one composable accept unrelated item types, and the when below
 * dispatches on the runtime type. A value matching no branch keeps the defaults, so the row shows
 * an empty name and image, a total of 0 and no options card.
 */
@Composable
fun <T> MissingItem(item: T, price: String, rateOpen: Boolean, isSelected: () -> Boolean = { false }, onSelectedChange:() -> Unit = {}, onQtyChanged: (Int)-> Unit = {}){
    // Defaults for an unmatched item. Each of the three branches overwrites all six values and
    // differs only in the label and the span builder it uses.
    var imageUrl = ""
    var name = ""
    var maxQty = 0
    var initialCount = 0
    var choicesLabel: String? = null
    var buildSpans: AnnotatedString? = null

    when (item) {
        is MenuItemDetail -> {
            imageUrl = item.imageUrl
            name = item.name
            maxQty = item.quantity
            initialCount = item.missingQuantity
            // The label takes the option count as a format argument. Combos use a fixed label with
            // no count.
            choicesLabel =
                stringResource(R.string.lbl_view_options, item.optionsCount)
            buildSpans = buildVariantDescription(
                item.variant,
                item.options,
                item.choices,
                item.addons,
                item.notes
            )
        }

        is ComboItem -> {
            imageUrl = item.imageUrl
            name = item.name
            maxQty = item.quantity
            initialCount = item.missingQuantity
            // Combo spans list each sub-item with its quantity instead of a variant description.
            buildSpans = buildOptionsText(item.items)
            choicesLabel =
                stringResource(R.string.lbl_view_combo_options)
        }

        is ThirdPartyOrderDetails -> {
            imageUrl = item.imageUrl
            name = item.name
            maxQty = item.quantity
            initialCount = item.missingQuantity
            choicesLabel =
                stringResource(R.string.lbl_view_options,
                item.optionsCount
            )
            buildSpans = buildThirdPartyOptionsText(item.options)
        }
    }

    // Seeded once from the item's missing quantity; later changes come from the controllers
    var count by remember { mutableStateOf(initialCount) }

    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
        AsyncImage(
            model = imageUrl,
            contentDescription = name,
            modifier = Modifier
                .width(70.dp)
                .height(47.dp),
            placeholder = painterResource(id = R.drawable.banner_placeholder),
            error = painterResource(id = R.drawable.banner_placeholder),
            contentScale = ContentScale.Crop,
        )

        Spacer(modifier = Modifier.width(8.dp))

        // Weight 5 lets the text column take the width left over after the fixed 70dp image and
        // the trailing checkbox or price.
        Column(modifier = Modifier.weight(5f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(
                text = name,
                color = AppColors.textPrimary(),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 16.5.sp
            )

            Spacer(modifier = Modifier.height(10.dp))

            Text(
                text = stringResource(R.string.lbl_total_qty, maxQty),
                color = AppColors.primary(),
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFonts.fontFamily
            )

            // The card appears only for non-blank content. For example, a combo with a null or
            // empty items list gets an empty string from buildOptionsText, which hides the card.
            if (choicesLabel != null && buildSpans != null && buildSpans.isNotBlank()) {
                ChoicesCard(choicesLabel, buildSpans)
            }

            Spacer(modifier = Modifier.height(15.dp))

            // The quantity section shows only in editable mode and only while the caller reports
            // this row as selected. isSelected is evaluated on each recomposition, so the section
            // appears after a tap only if the caller's state change triggers one.
            if (isSelected().and(!rateOpen)) {

                Text(
                    text = stringResource(R.string.lbl_how_many_missing_items),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = AppFonts.fontFamily
                )

                Spacer(modifier = Modifier.height(10.dp))

                // Increment is capped at maxQty, the item's ordered quantity, but onQtyChanged
                // fires on every tap. With maxQty 3 and count 3, a tap leaves count at 3 and
                // reports 3 again.
                quantityControllers(
                    count,
                    false,
                    onIncrement = {
                        if (count + 1 <= maxQty)count++
                        onQtyChanged(count)
                    },
                    onDecrement = {
                    count--
                        onQtyChanged(count)
                    },
                    horizontalArrangement = Arrangement.Start
                )

            }

            // Read-only mode shows initialCount, the missing quantity stored on the item, not the
            // local count edited above.
            if (rateOpen) {
                Text(
                    text = stringResource(R.string.missing_item_qty) + " " +initialCount,
                    color = AppColors.alert(),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = AppFonts.fontFamily
                )
            }

        }

        // The checkbox ignores the boolean passed to onCheckedChange, so the caller alone decides
        // the new selection state.
        if (!rateOpen) {
            Checkbox(
                checked = isSelected(),
                onCheckedChange = { onSelectedChange() },
                modifier = Modifier
                    .scale(0.75f, 0.75f)
                    .align(Alignment.CenterVertically),
                colors = CheckboxDefaults.colors(
                    checkedColor = AppColors.primary(),
                    uncheckedColor = AppColors.border()
                )
            )
        } else {
            // In read-only mode the price string is shown as given, in place of the checkbox.
            Text(
                text = price,
                color = AppColors.textSecondary(),
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFonts.fontFamily
            )
        }


    }
}

// One line per combo entry: name, tab, bullet and quantity
fun buildOptionsText(comboItems: List<MenuItemDetail>?): AnnotatedString =
    buildAnnotatedString {
        // The style is pushed once so every appended line shares it, and pop closes it before the
        // string is built.
        pushStyle(SpanStyle(color = AppColors.textSecondary(), fontSize = 12.sp))
        // A null list appends nothing and yields an empty string. Each entry ends in a newline, so
        // Fries with quantity 2 and Soup with quantity 1 give "Fries\t• 2\nSoup\t• 1\n".
        comboItems?.forEach {
            append("${it.name}\t" +
                    "• ${it.quantity}\n"
            )
        }
        pop()
    }
