/*
 * Renders one cart line as a row holding an optional clickable image, the item name, an options
 * summary card, a missing-variant error, the line price and the quantity controls. Only a
 * CartMenuSelectionItems item fills these values, so any other type renders with no image, an
 * empty name and a quantity of 0. The price and quantity are kept in remembered state, and the
 * increase and decrease handlers refresh that state after calling the caller's callbacks.
 * buildOptionsText joins the variant name, the variant modifier name and the option names into the
 * single styled string that the card shows.
 */
package net.fendevik.calalogcart.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import net.fendevik.R
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts
import net.fendevik.menudetails.domain.model.CartMenuSelectionItems
import net.fendevik.menudetails.domain.model.ModifierOption

/**
 * Generic over the item type, but the when block below only handles CartMenuSelectionItems, so the
 * type parameter does not limit what callers can pass.
 */
@Composable
fun <T> CartOrderItem(
    item: T,
    variantStatus: String? = null,
    onDecrease: (() -> Unit)? = null,
    onIncrease: (() -> Unit)? = null,
    onRemove: (() -> Unit)? = null,
    itemTotalPrice: () -> String,
    viewOptionsLabel: () -> String = { "" },
    compact: Boolean = false,
    onImageClicked: (String, String) -> Unit
) {

    // These defaults stay in effect for any item that is not a CartMenuSelectionItems, which hides
    // the image and shows a quantity of 0.
    var imageUrl = ""
    var name = ""
    var quantity = 0

    var choicesList: List<ModifierOption> = emptyList()
    var variantChoicesList: List<ModifierOption> = emptyList()
    var text: AnnotatedString? = null
    var choiceslabelText: String? = null
    var missingItemVariantStatus: String? = null

    // Extract common properties
    when (item) {
        is CartMenuSelectionItems -> {
            imageUrl = item.imageUrl
            name = item.name
            quantity = item.quantity

            // Only the first modifier group and the first variant modifier group are read. Each
            // gives an empty list when its group list is empty or its options are null.
            choicesList = item.modifiers.firstOrNull()?.options.orEmpty()
            variantChoicesList = item.variantModifiers.firstOrNull()?.options.orEmpty()

            // When there is no variant modifier group, an empty string is passed as the group name
            // instead of null.
            text = buildOptionsText(choicesList, variantChoicesList,
                item.selectedVariantName, item.variantModifiers.firstOrNull()?.name ?: "")
            // The default label lambda returns an empty string, which is non-null, so the card's
            // visibility then depends only on whether the options text is blank.
            choiceslabelText = viewOptionsLabel()

            missingItemVariantStatus = variantStatus

        }
    }

    // Computed again whenever the item changes. In between it is refreshed only from
    // the two handlers below.
    var totalPrice by remember(item) { mutableStateOf(itemTotalPrice()) }

    // Keyed on quantity as well as item, so a new quantity from the parent resets the local
    // counter even when the item reference is unchanged.
    var quantityN by remember(item, quantity) { mutableIntStateOf(quantity) }

    // The quantity is read back from the item after the callback runs, so the counter shows
    // whatever the item's field holds at that moment. For other item types it keeps the captured
    // value.
    val onDecrement = {
        onDecrease?.invoke()
        totalPrice = itemTotalPrice()
        quantityN = (item as? CartMenuSelectionItems)?.quantity ?: quantity
    }
    val onIncrement = {
        onIncrease?.invoke()
        totalPrice = itemTotalPrice()
        quantityN = (item as? CartMenuSelectionItems)?.quantity ?: quantity
    }

    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.fillMaxWidth(),
    ) {
        // A blank URL drops both the image and its trailing spacer, so the text column starts at
        // the row's edge.
        if (imageUrl.isNotBlank()) {
            Image(
                painter = rememberAsyncImagePainter(imageUrl),
                contentDescription = name,
                modifier = Modifier
                    .width(70.dp)
                    .height(47.dp)
                    .clickable {
                        onImageClicked(imageUrl, name)
                    },
                contentScale = ContentScale.Crop,
            )

            Spacer(Modifier.width(8.dp))
        }

        // This column and the price column each have weight 1f, so they split the width left after
        // the image equally.
        Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.Start) {
            // Additional ItemDetails
            Text(
                text = name,
                fontFamily = AppFonts.fontFamily,
                fontWeight = FontWeight.W500,
                fontSize = 12.sp,
                color = AppColors.titleText,
                lineHeight = 16.5.sp
            )
            Spacer(modifier = Modifier.height(10.dp))

            choiceslabelText?.let { labelValue ->
                text?.let {
                    // An options string that is empty or only whitespace shows no card.
                    if(it.isNotBlank()) {
                        ChoicesCard(
                            stringResource(R.string.lbl_view_options, labelValue),
                            it
                        )
                    }
                }
            }


            // Only the exact status "MISSING" shows the error, and null or blank statuses never
            // match it.
            if(!missingItemVariantStatus.isNullOrBlank() && missingItemVariantStatus == "MISSING"){
                Spacer(Modifier.height(5.dp))
                MissingItemError()
            }

        }

        Spacer(modifier = Modifier.width(5.dp))


        Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.End) {
            Text(
                text = totalPrice,
                fontWeight = FontWeight.W400,
                fontSize = 14.sp,
                color = AppColors.subtitleText()
            )

            Spacer(modifier = Modifier.height(if (compact) 7.dp else 22.dp))

            // For a missing variant, the increment and decrement handlers are passed as null, but
            // removing the line stays available.
            QuantityControllers(
                quantity = quantityN,
                compact = compact,
                isMissing = missingItemVariantStatus == "MISSING",
                onDecrement = if(missingItemVariantStatus == "MISSING") null else onDecrement,
                onIncrement = if(missingItemVariantStatus == "MISSING") null else onIncrement,
                onRemoveOrder = onRemove)
        }
    }
}

/**
 * For example, a variant "Large", a variant modifier "Size" and one option "Cheese" give "Large |
 * Size\nCheese\n", all in the option text colour at 12sp.
 */
fun buildOptionsText(choices: List<ModifierOption>, variantMenuOptionList: List<ModifierOption>,
                     selectedVariantName: String?, selectedVariantModifierName: String?): AnnotatedString {
    return buildAnnotatedString {
        withStyle(SpanStyle(color = AppColors.optionText, fontSize = 12.sp)) {
            // First: selectedVariantName
            selectedVariantName?.let {
                if (it.isNotEmpty()) append(it)
                // The separator is added only when both names are non-empty, so a lone name has no
                // dangling bar.
                if (!selectedVariantName.isNullOrEmpty() &&
                    !selectedVariantModifierName.isNullOrEmpty()) {
                    append(" | ")
                }
            }

            // Second: selectedVariantModifierName
            selectedVariantModifierName?.let {
                append(it)
                // Every part after the variant name ends with a newline, so a non-empty result
                // always ends in one.
                append("\n")
            }

            // Then: modifier options labels
            choices.forEach { variant ->
                append(variant.name)
                append("\n")
            }

            // Then: variant modifier options labels
            variantMenuOptionList.forEach { variant ->
                append(variant.name)
                append("\n")
            }
        }
    }
}
