/*
 * Renders one cart or order line in Compose for several item models, and builds the styled
 * descriptions shown under the item name. CartCatalogOrderItem checks the runtime type of item and
 * pulls an image URL, name, quantity, status, item count and description from it. It then lays out
 * an optional image, a name-and-description column and a price-and-quantity column. Each build
 * function turns one model's selections into an AnnotatedString in outline colour at 12sp, one
 * entry per line, and the composable passes that text to ChoicesCard. The status strings "MISSING"
 * and "CHANGE" choose an error row, and "MISSING" also turns off quantity changes.
 */
package net.fendevik.catalogcart.presentation.components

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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import net.fendevik.StringResourceIds
import net.fendevik.addtocart.domain.entities.CartMenuItems
import net.fendevik.addtocart.domain.entities.CartUmcMenuItems
import net.fendevik.addtocart.domain.entities.Choice
import net.fendevik.addtocart.domain.entities.JahazMenu
import net.fendevik.addtocart.domain.entities.OptionValue
import net.fendevik.addtocart.domain.entities.UmcModifiers
import net.fendevik.application.AppConfigStrings
import net.fendevik.cart.v2.presentation.components.MissingItemError
import net.fendevik.cart.v2.presentation.components.PriceChangedError
import net.fendevik.comboaddtocart.domain.model.CartComboItems
import net.fendevik.comboaddtocart.domain.model.MenuItemDetailsCombo
import net.fendevik.core.theme.currentFontFamily as AppFontFamily
import net.fendevik.core.theme.ThemeColors.outline
import net.fendevik.core.theme.ThemeColors.primaryText
import net.fendevik.core.theme.ThemeColors.surfaceDark
import net.fendevik.menudetails.domain.model.CartMenuSelectionItems
import net.fendevik.menudetails.domain.model.ModifierOption
import net.fendevik.orderdetail.domain.model.ComboItem
import net.fendevik.orderdetail.domain.model.MenuItemDetail
import net.fendevik.orderdetail.domain.model.ThirdPartyOrderDetails
import net.fendevik.orderdetail.domain.model.ThirdPartyOrderDetailsOptions
import java.util.Locale

/**
 * Because item is Any?, a null item or an unmatched type keeps every default: no image, an empty
 * name, no description and no status row. Only the price column still shows, with itemTotalPrice()
 * and the last quantity.
 */
@Composable
fun CartCatalogOrderItem(
    item: Any?,
    onDecrement: (() -> Unit)? = null,
    onIncrement: (() -> Unit)? = null,
    onRemove: (() ->Unit)? = null,
    itemTotalPrice: () -> String,
    itemCountText: () -> String = { "" },
    isCompact: Boolean = false,
    onImageClicked: (String, String) -> Unit
) {
    // Read again whenever the item or its total changes; the increment and decrement handlers
    // below also refresh it.
    var totalPrice by remember(item, itemTotalPrice()) { mutableStateOf(itemTotalPrice()) }
    // Each matched branch below overwrites this state during composition, so it follows the item
    // rather than keeping its own count. It starts at 0 until a branch sets it.
    var quantity by remember { mutableIntStateOf(0) }
    // These locals are rebuilt on every composition, so the values shown always come from the
    // current item.
    var imageUrl = ""
    var itemName = ""
    var orderItemStatus:String? = null
    var choicesText: AnnotatedString? = null
    // Typed Any? because some branches store itemCountText() and others store a list size as a
    // string. For example, a combo holding three menu items gives "3".
    var numberOfItems:Any? = null
    when (item) {
        is CartMenuItems -> {
            val details = item.menuItemDetails
            imageUrl = details?.imageUrl?:""
            itemName = details?.itemName?:""
            quantity = item.quantity
            orderItemStatus = item.status
            choicesText = buildCartItemDescription(
                item.selectedMenuItemChoice,
                item.selectedVariantOptionValue,
                (item.selectedMenuItemVariant),
                item.selectedSize?.sizedesc,
                item.selectedSize?.packages?.takeIf { it.isNotEmpty() }?.let { item.selectedPackage?.packageName }
            )
            numberOfItems = itemCountText()
        }
        is CartComboItems -> {
            itemName = item.comboItem?.nameEn?:""
            // The context is read only in this branch, because only combo images are built from
            // configuration.
            val context = LocalContext.current
            // Fills the configured URL format with the combo id converted to Int. Locale.US keeps
            // the number formatting the same whatever the device locale is.
            imageUrl = String.format(
                Locale.US,
                AppConfigStrings(context).getComboImageUrlFormat(),
                item.comboItem?.comboId?.toInt()
            )
            orderItemStatus = item.status
            quantity = item.quantity
            // Lists the name of each menu item in the combo. Items without a name are skipped.
            choicesText = buildCartItemNames(item.cartMenuItemsList)
            numberOfItems = item.cartMenuItemsList.size.toString()
        }
        is MenuItemDetail -> {
            imageUrl = item.image
            itemName = item.menuItemName
            quantity = item.quantity
            choicesText = buildMenuItemDescription(
                item.menuItemVariantTypeDesc,
                item.packageName,
                item.sizeDesc,
                item.menuOptionsList,
                item.choicesList
            )
            numberOfItems = itemCountText()
        }
        is ComboItem -> {
            imageUrl = item.image
            itemName = item.comboName
            quantity = item.quantity
            choicesText = buildMenuItemNames(item.comboItems)
            numberOfItems = item.comboItems.size.toString()
        }
        is CartUmcMenuItems -> {
            val details = item.menuItemDetails
            imageUrl = details?.imageUrl?:""
            itemName = details?.itemName?:""
            quantity = item.itemQuantity
            orderItemStatus = item.status
            // A null menuItemDetails, umc or modifiers list gives an empty modifiers text here.
            choicesText = buildUmcModifiersText(item.menuItemDetails?.umc?.modifiers?.toMutableList().orEmpty())
            numberOfItems = itemCountText()
        }
        is ThirdPartyOrderDetails -> {
            imageUrl = item.imageUrl
            itemName = item.getNameLocalized()
            quantity = item.quantity
            choicesText = buildThirdPartyOptionsText(item.options)
            numberOfItems = itemCountText()
        }
        is CartMenuSelectionItems -> {
            imageUrl = item.image
            itemName = item.itemName
            quantity = item.quantity
            orderItemStatus = item.status
            // Flattens the options of every modifier group into one list each for choices and
            // options, so the grouping is lost in the text.
            val choices = item.itemChoicesList.flatMap { it.modifierOptions }
            val options = item.itemOptionsList.flatMap { it.modifierOptions }
            choicesText = buildChoicesText(choices, options, item.variantName)
            numberOfItems = itemCountText()
        }
    }

    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {

        // A blank URL skips both the image and its spacer, so the name column starts at the row's
        // left edge.
        if (imageUrl.isNotBlank()){
            Image(
                painter = rememberAsyncImagePainter(imageUrl), contentDescription =
                itemName,
                modifier = Modifier
                    .width(70.dp)
                    .height(47.dp)
                    .clickable {
                        // The click handler receives the same URL and name that were used to draw
                        // the image.
                        onImageClicked(imageUrl, itemName)
                    },
                contentScale = ContentScale.FillBounds
            )
            Spacer(modifier = Modifier.width(8.dp))
        }


        // The weights 1f and 0.5f split the width left after the image and spacers 2:1 between the
        // text and price columns.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = itemName,
                color = surfaceDark,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFontFamily,
                lineHeight = 16.5.sp
            )
            Spacer(modifier = Modifier.height(10.dp))
            // Hides the card for an empty description or a zero count. For example, a combo with
            // an empty item list gives "0" and blank text, so nothing is shown.
            if (numberOfItems != null && !choicesText.isNullOrBlank() && numberOfItems != "0") {
                ChoicesCard(
                    stringResource(StringResourceIds.item_count, numberOfItems),
                    choicesText
                )
            }
            // Exact string matches; any other status, including null, shows no error row.
            if (orderItemStatus == "MISSING"){
                Spacer(modifier = Modifier.height(5.dp))
                MissingItemError()
            }else if (orderItemStatus == "CHANGE"){
                Spacer(modifier = Modifier.height(5.dp))
                PriceChangedError()
            }
        }

        Spacer(modifier = Modifier.width(5.dp))

        Column(modifier = Modifier.weight(0.5f), horizontalAlignment = Alignment.End){
            Text(
                text = totalPrice,
                color = primaryText,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFontFamily
            )
            // The compact layout puts the quantity controls closer under the price.
            Spacer(modifier = Modifier.height(if (isCompact) 7.dp else 22.dp))
            // Quantity changes are disabled for missing items; a change refreshes the shown price
            QuantityControllers(
                quantity = quantity,
                isCompact = isCompact,
                isExpanded = orderItemStatus == "MISSING",
                onDecrement = if (orderItemStatus == "MISSING") null else remember(onDecrement, itemTotalPrice) {
                    {
                        onDecrement?.invoke()
                        // Read after the callback runs, so the label shows the new total only if
                        // the callback has already updated what itemTotalPrice reads.
                        totalPrice = itemTotalPrice()
                    }
                },
                onIncrement = if (orderItemStatus == "MISSING") null else remember(onIncrement, itemTotalPrice) {
                    {
                        onIncrement?.invoke()
                        totalPrice = itemTotalPrice()
                    }
                },
                onRemove = onRemove
            )
        }
    }
}

/**
 * Each name ends with a newline, so non-empty text always has a trailing line break. An empty list
 * gives empty text.
 */
fun buildCartItemNames(comboItemsList: List<MenuItemDetailsCombo>): AnnotatedString {
    return buildAnnotatedString {
        withStyle(SpanStyle(color = outline, fontSize = 12.sp)) {
            comboItemsList.forEach { it.itemName?.let { it2 -> append("$it2\n") } }
        }
    }
}
/**
 * Puts the variant first in bold, then options before choices, each as "name (quantity)", and
 * skips blank names. For example, variant "Large" with option "Cheese" at quantity 2 gives
 * "Large\nCheese (2)\n".
 */
fun buildChoicesText(choicesList: List<ModifierOption>, menuOptionsList: List<ModifierOption>, menuItemVariant: String): AnnotatedString {
    return buildAnnotatedString {
        withStyle(SpanStyle(color = outline, fontSize = 12.sp)) {
            // Display the menu item variant if it exists
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                if (menuItemVariant.isNotBlank()) {
                    append("$menuItemVariant\n")
                }
            }
            // Display options and choices, if any
            (menuOptionsList + choicesList).forEach { choice ->
                val choiceName = choice.name.takeIf { it.isNotBlank() }
                choiceName?.let { append("$it (${choice.quantity})\n") }
            }
        }
    }
}

/**
 * Unlike buildCartItemNames, this prints every name, including blank ones, one per line.
 */
fun buildMenuItemNames(comboItemsList: List<MenuItemDetail>): AnnotatedString {
    return buildAnnotatedString {
        withStyle(SpanStyle(color = outline, fontSize = 12.sp)) {
            append(comboItemsList.joinToString("") { "${it.menuItemName}\n" })
        }
    }
}

/**
 * The bold header joins the variant and the size on one line with " | " when both are non-blank,
 * for example "Spicy | Large\n". A variant alone gives "Spicy\n" and a size alone gives "Large\n".
 * The package, options and choices then follow in that order; blank entries are dropped and null
 * lists count as empty.
 */
fun buildMenuItemDescription(
    variantTypeDesc: String?,
    packageName: String?,
    sizeDesc: String?,
    menuOptionsList: List<String>?,
    choicesList: List<String>?
): AnnotatedString {
    return buildAnnotatedString {
        withStyle(SpanStyle(color = outline, fontSize = 12.sp)) {
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                if (variantTypeDesc?.takeIf { it.isNotBlank() } != null) {
                    append("$variantTypeDesc")
                    append(if (sizeDesc?.takeIf { it.isNotBlank() } != null) " | " else "\n")
                }
                if (sizeDesc?.takeIf { it.isNotBlank() } != null)
                    append("$sizeDesc\n")
            }
            if (packageName?.takeIf { it.isNotBlank() }!=null)
                append("$packageName\n")
            menuOptionsList.orEmpty()
                .filter { it.isNotBlank() }
                .forEach { append("$it\n") }
            choicesList.orEmpty()
                .filter { it.isNotBlank() }
                .forEach { append("$it\n") }
        }
    }
}

/**
 * Uses the same layout as buildMenuItemDescription, but its checks test for empty strings rather
 * than blank ones, so whitespace-only text is still printed. The order is the bold header, then
 * the package, then each choice name, then each variant option value name.
 */
fun buildCartItemDescription(choices: List<Choice>, variantMenuOptionValue: List<OptionValue>, menu: JahazMenu?, sizeDesc: String?, packageName: String?): AnnotatedString {
    return buildAnnotatedString {
        withStyle(SpanStyle(color = outline, fontSize = 12.sp)) {
            withStyle<Unit>(SpanStyle(fontWeight = FontWeight.Bold)) {
                // A null menu drops only the variant part; the size is still printed below it.
                if (menu != null) {
                    menu.variantTypeDesc?.takeIf { it.isNotEmpty() }?.let {
                        append(it)
                        // The separator is added only when a size follows; a variant alone
                        // ends its own line.
                        if (sizeDesc != null && sizeDesc.isNotEmpty()) {
                            append(" | ")
                        } else {
                            append("\n")
                        }
                    }
                }
                sizeDesc?.takeIf { it.isNotEmpty() }?.let {
                    append(it)
                    append("\n")
                }
            }
            packageName?.takeIf { it.isNotEmpty() }?.let {
                append(it)
                append("\n")
            }
            choices.forEach { choice ->
                choice.choiceName?.takeIf { it.isNotEmpty() }?.let {
                    append(it)
                    append("\n")
                }
            }
            variantMenuOptionValue.forEach { variantOptionValue ->
                variantOptionValue.name?.takeIf { it.isNotEmpty() }?.let {
                    append(it)
                    append("\n")
                }
            }
        }
    }
}

/**
 * A null list gives empty text. Every option is printed as "name (quantity)", even when the
 * localized name is empty.
 */
fun buildThirdPartyOptionsText(list: List<ThirdPartyOrderDetailsOptions>?): AnnotatedString {
    return buildAnnotatedString {
        withStyle(SpanStyle(color = outline, fontSize = 12.sp)) {
            list?.forEach { options ->
                append("${options.getNameLocalized()} (${options.quantity})\n")
            }
        }
    }
}

fun buildUmcModifiersText(
    modifiers: List<UmcModifiers>
): AnnotatedString {
    return buildAnnotatedString {
        withStyle(SpanStyle(color = outline, fontSize = 12.sp)) {
            // Each option of each modifier becomes one line, and the quantity is added as "| n"
            // only when it is above 1. For example, quantity 3 gives "Fries | 3\n", while quantity
            // 1 gives "Fries \n" with a trailing space. The quantity is force-unwrapped, so it
            // must not be null.
            modifiers.forEach { modifier ->
                modifier.options.forEach { options ->
                    append("${options.getName()} ${"| ${options.quantity}".takeIf { options.quantity!! > 1 }?:""}\n")
                }
            }
        }
    }
}
