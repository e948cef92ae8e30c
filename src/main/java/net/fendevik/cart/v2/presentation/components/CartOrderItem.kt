/*
 * Renders one cart or order line in Compose for six item types, and builds the styled detail text
 * shown under the item name. CartOrderItem checks the runtime type of item to pick the image,
 * name, quantity, status, detail text and count label. It then lays out three parts: an optional
 * image, a name column with a details card and status warning, and a price column with quantity
 * controls. Each build*Text helper pushes one shared 12sp style at the start and pops it in a
 * finally block, so the style stack is closed even when appending throws. The price is kept in
 * remembered state, and the quantity callbacks read it again from itemTotalPrice after calling the
 * caller's handler.
 */
package net.fendevik.cart.v2.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import net.fendevik.addtocart.domain.entities.CartMenuItems
import net.fendevik.addtocart.domain.entities.CartUmcMenuItems
import net.fendevik.addtocart.domain.entities.Choice
import net.fendevik.addtocart.domain.entities.JahazMenu
import net.fendevik.addtocart.domain.entities.OptionValue
import net.fendevik.addtocart.domain.entities.UmcModifiers
import net.fendevik.comboaddtocart.domain.model.CartComboItems
import net.fendevik.comboaddtocart.domain.model.MenuItemDetailsCombo
import net.fendevik.orderdetail.domain.model.ComboItem
import net.fendevik.orderdetail.domain.model.MenuItemDetail
import net.fendevik.orderdetail.domain.model.ThirdPartyOrderDetails
import net.fendevik.orderdetail.domain.model.ThirdPartyOrderDetailsOptions
import net.fendevik.application.AppConfigStrings
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.getCurrentFontFamily
import net.fendevik.StringResourceIds
import java.util.Locale

/**
 * Takes item as Any? and branches on its type. For null or an unlisted type, the name and image
 * stay empty and no details card is shown, so only the name slot, price and controls render.
 */
@Composable
fun CartOrderItem(
    item: Any?,
    onPrimaryAmountChange: (() -> Unit)? = null,
    onSecondaryAmountChange: (() -> Unit)? = null,
    onRemove: (() -> Unit)? = null,
    itemTotalPrice: () -> String,
    quantityText: () -> String = { "" },
    isCompact: Boolean = false,
    onImageClicked: (String, String) -> Unit,
) {
    // Kept across recompositions and read again whenever the item or its total changes. The
    // quantity buttons also refresh it after they run.
    var price by remember(item, itemTotalPrice()) { mutableStateOf(itemTotalPrice()) }

    // These locals are plain vars rebuilt from the current item on every recomposition; only price
    // and itemQuantity are remembered.
    var imgUrl = ""
    var itemName = ""
    var selectedArrayText: AnnotatedString? = null
    // Every matched branch below overwrites this on each composition, so the remembered initial 0
    // stays only for an item of no listed type.
    var itemQuantity by remember { mutableIntStateOf(0) }
    // A null label hides the details card; every matched branch sets it.
    var itemQuantityText: String? = null
    // Stays null for MenuItemDetail, ComboItem and ThirdPartyOrderDetails, so those never show the
    // missing or price-changed warning and always keep active quantity controls.
    var basketStatus: String? = null

    when (item) {
        is CartMenuItems -> {
            imgUrl = item.menuItemDetails?.imageUrl ?: ""
            itemName = item.menuItemDetails?.itemName ?: ""
            itemQuantity = item.quantity
            basketStatus = item.status
            // The package name is passed only when a selected size offers packages.
            selectedArrayText = buildCartItemText(
                item.selectedMenuItemChoice,
                item.selectedVariantOptionValue,
                item.selectedMenuItemVariant,
                item.selectedSize?.sizedesc,
                if (item.selectedSize?.packages?.isNotEmpty() == true) item.selectedPackage?.packageName else null
            )

            // The count label comes from the caller here. Its default returns an empty string,
            // which passes both the null and "0" checks, so the card still shows whenever the
            // details text is non-blank.
            itemQuantityText = quantityText()
        }

        is CartComboItems -> {
            itemName =
                item.comboItem?.nameEn ?: ""
            // The combo id is parsed to an Int and formatted with Locale.US so the digits stay
            // ASCII; a non-numeric comboId makes parseInt throw NumberFormatException.
            imgUrl = String.format(
                Locale.US,
                AppConfigStrings(LocalContext.current).getComboImageUrlFormat(),
                item.comboItem?.comboId?.let { Integer.parseInt(it) },
            )
            basketStatus = item.status
            itemQuantity = item.quantity
            selectedArrayText = buildComboItemsText(item.cartMenuItemsList)
            // For combos the label is the number of member items, not the combo quantity; an empty
            // list gives "0", which hides the details card.
            itemQuantityText = item.cartMenuItemsList.size.toString()
        }

        is MenuItemDetail -> {
            imgUrl = item.image
            itemName = item.menuItemName
            itemQuantity = item.quantity

            selectedArrayText = buildDetailsText(
                item.menuItemVariantTypeDesc,
                item.packageName,
                item.sizeDesc,
                item.menuOptionsList,
                item.choicesList
            )
            itemQuantityText = quantityText()
        }

        is ComboItem -> {
            imgUrl = item.image
            itemName = item.comboName
            itemQuantity = item.quantity
            selectedArrayText = buildMenuItemNamesText(item.comboItems)
            // As with cart combos, the label counts member items, so an empty comboItems list
            // gives "0" and no card.
            itemQuantityText = item.comboItems.size.toString()
        }

        is CartUmcMenuItems -> {
            imgUrl = item.menuItemDetails?.imageUrl ?: ""
            itemName = item.menuItemDetails?.itemName ?: ""
            itemQuantity = item.itemQuantity
            basketStatus = item.status
            // A null menuItemDetails, umc or modifiers list gives an empty modifiers text.
            selectedArrayText = buildUmcModifiersText(
                item.menuItemDetails?.umc?.modifiers?.toMutableList().orEmpty()
            )

            itemQuantityText = quantityText()
        }

        is ThirdPartyOrderDetails -> {
            imgUrl = item.imageUrl
            itemName = item.getNameLocalized()
            itemQuantity = item.quantity
            selectedArrayText = buildThirdPartyOptionsText(item.options)
            itemQuantityText = quantityText()
        }
    }

    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // A blank URL drops both the image and its 8dp spacer, so the name column starts at the
        // row's left edge.
        if (imgUrl.isNotBlank()) {
            Image(
                painter = rememberAsyncImagePainter(imgUrl),
                contentDescription = itemName,
                modifier = Modifier
                    .width(70.dp)
                    .height(47.dp)
                    .clickable { onImageClicked(imgUrl, itemName) },
                contentScale = ContentScale.FillBounds
            )

            Spacer(modifier = Modifier.width(8.dp))
        }
        // This column and the price column each take weight 1f, so they split the width left after
        // the image and spacers equally.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = itemName,
                color = ThemeColors.surfaceDark,
                fontSize = 12.sp,
                fontFamily = getCurrentFontFamily(),
                fontWeight = FontWeight.Normal,
                lineHeight = 16.5.sp
            )
            Spacer(modifier = Modifier.height(10.dp))
            // Example: a combo with 3 named members has label "3" and non-blank details, so the
            // card shows the items-count title formatted with "3"; a blank details string or label
            // "0" hides it.
            if (itemQuantityText != null && !selectedArrayText.isNullOrBlank() && itemQuantityText != "0") {
                ChoicesCard(
                    stringResource(id = StringResourceIds.itemsCountTitle, itemQuantityText),
                    selectedArrayText
                )
            }

            when {
                // Statuses are compared as exact strings, so any other value, including a
                // different letter case, shows no warning.
                !basketStatus.isNullOrBlank() && basketStatus == "MISSING" -> {
                    Spacer(modifier = Modifier.height(5.dp))
                    MissingItemError()
                }

                !basketStatus.isNullOrBlank() && basketStatus == "CHANGE" -> {
                    Spacer(modifier = Modifier.height(5.dp))
                    PriceChangedError()
                }

                else -> {

                }
            }
        }
        Spacer(modifier = Modifier.width(5.dp))
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            Text(
                text = price,
                color = ThemeColors.outline,
                fontFamily = getCurrentFontFamily(),
                fontWeight = FontWeight.Medium,
                fontSize = 16.sp,
            )

            Spacer(
                modifier = Modifier.height(
                    if (isCompact) 7.dp else 22.dp
                )
            )

            // A "MISSING" item hides its count and gets null action callbacks, leaving only
            // onRemove; any other status wraps the caller's handlers.
            QuantityControllers(
                quantity = itemQuantity,
                isCompact = isCompact,
                hideCount = basketStatus == "MISSING",
                onAction = if (basketStatus == "MISSING") null else {
                    {
                        onPrimaryAmountChange?.invoke()
                        // Reads the total again right after the handler, so the price reflects any
                        // change the handler made synchronously; the remember key also refreshes
                        // it when itemTotalPrice() returns a new value on recomposition.
                        price = itemTotalPrice()
                    }
                }, onChange = if (basketStatus == "MISSING") null else {
                    {
                        onSecondaryAmountChange?.invoke()
                        price = itemTotalPrice()
                    }
                }, onRemove = onRemove
            )
        }
    }
}

/**
 * Each option becomes its localized name followed by " (quantity)" on its own line, e.g. quantity
 * 2 gives "Name (2)\n". A null list gives an empty string, and every line, including the last,
 * ends with a newline.
 */
fun buildThirdPartyOptionsText(
    optionsList: List<ThirdPartyOrderDetailsOptions>?,
): AnnotatedString {
    return buildAnnotatedString {
        // pop(index) removes this style along with any style pushed after it.
        val index = pushStyle(SpanStyle(fontSize = 12.sp, color = ThemeColors.onPrimary))
        try {
            optionsList?.forEach { option ->
                append(option.getNameLocalized() + " (${option.quantity})" + "\n")
            }
        } finally {
            pop(index)
        }
    }
}

/**
 * Each member name is followed by a newline, so an empty list gives an empty string.
 */
fun buildMenuItemNamesText(comboItemsList: List<MenuItemDetail>): AnnotatedString {
    return buildAnnotatedString {
        val index = pushStyle(SpanStyle(fontSize = 12.sp, color = ThemeColors.onPrimary))
        try {
            append(
                comboItemsList.joinToString(separator = "") {
                    "${it.menuItemName}" + "\n"
                }
            )
        } finally {
            pop(index)
        }
    }
}

/**
 * Members with a null itemName are skipped and leave no blank line.
 */
fun buildComboItemsText(comboItemsList: List<MenuItemDetailsCombo>): AnnotatedString {
    return buildAnnotatedString {
        val index = pushStyle(SpanStyle(fontSize = 12.sp, color = ThemeColors.onPrimary))
        try {
            comboItemsList.forEach { comboItem ->
                comboItem.itemName?.let {
                    append("$it\n")
                }
            }
        } finally {
            pop(index)
        }
    }
}

/**
 * Variant type and size share one bold line when both are present: typeDesc "Spicy" with sizeDesc
 * "Large" gives "Spicy | Large\n", and the type alone gives "Spicy\n". Package, options and
 * choices follow one per line, and blank entries are skipped.
 */
fun buildDetailsText(
    typeDesc: String?,
    packageName: String?,
    sizeDesc: String?,
    options: List<String>?,
    choices: List<String>?,
): AnnotatedString {
    return buildAnnotatedString {
        // Set the font size and color for the details text
        val index = pushStyle(SpanStyle(fontSize = 12.sp, color = ThemeColors.onPrimary))

        try {
            // Variant type and size are shown in bold
            val boldIndex = pushStyle(SpanStyle(fontWeight = FontWeight.Bold))
            try {
                if (!typeDesc.isNullOrBlank()) {
                    append(if (sizeDesc.isNullOrBlank()) "${typeDesc}\n" else "${typeDesc} | ")
                }
                if (!sizeDesc.isNullOrBlank()) {
                    append("${sizeDesc}\n")
                }
            } finally {
                pop(boldIndex)
            }
            if (!packageName.isNullOrBlank()) {
                append("${packageName}\n")
            }
            options?.forEach {
                if (it.isNotBlank()) {
                    append("$it\n")
                }
            }
            choices?.forEach {
                if (it.isNotBlank()) {
                    append("$it\n")
                }
            }

        } finally {
            // Pop the details style
            pop(index)
        }
    }

}

/**
 * Unlike buildDetailsText, this checks the size against null rather than blank. Variant "Hot" with
 * size "" gives no separator, then appends "" and "\n", producing "Hot\n"; with size null it also
 * gives "Hot\n"; with size "M" it gives "Hot | M\n".
 */
fun buildCartItemText(
    choices: List<Choice>,
    variantMenuOptionValue: List<OptionValue>,
    selectedMenuItemVariant: JahazMenu?,
    sizeDescription: String?,
    packageName: String?,
): AnnotatedString {
    return buildAnnotatedString {
        // Set the font size and color for the details text
        val index = pushStyle(SpanStyle(fontSize = 12.sp, color = ThemeColors.onPrimary))

        try {
            if (selectedMenuItemVariant != null) {
                if (!selectedMenuItemVariant.variantTypeDesc.isNullOrEmpty()) {
                    append("${selectedMenuItemVariant.variantTypeDesc}")
                }
                // The separator appears only when both the variant description and the size are
                // non-empty; a variant with no size ends its own line.
                if (!selectedMenuItemVariant.variantTypeDesc.isNullOrEmpty() && !sizeDescription.isNullOrEmpty()) {
                    append(" | ")
                } else if (!selectedMenuItemVariant.variantTypeDesc.isNullOrEmpty() && sizeDescription == null) {
                    append("\n")
                }
            }
            if (sizeDescription != null) {
                append(sizeDescription)
                append("\n")
            }

            if (packageName != null) {
                append(packageName)
                append("\n")
            }

            // A null choiceName still writes an empty line.
            choices.forEach {
                append(it.choiceName ?: "")
                append("\n")
            }

            // Every option value name must be non-null; a null one throws NullPointerException out
            // of the builder after the finally pops the style.
            variantMenuOptionValue.forEach { variants ->
                append(variants.name!!)
                append("\n")
            }

        } finally {
            // Pop the details style
            pop(index)
        }
    }
}

fun buildUmcModifiersText(
    modifiers: List<UmcModifiers>,
): AnnotatedString {
    return buildAnnotatedString {
        // Set the font size and color for the details text
        val index = pushStyle(SpanStyle(fontSize = 12.sp, color = ThemeColors.onPrimary))

        try {
            // Flattens every option of every modifier into its own line, with the quantity
            // appended only above 1: quantity 3 gives "Name | 3\n" and quantity 1 gives "Name \n"
            // with a trailing space. Every option quantity must be non-null.
            modifiers.forEach { umcModifiers ->
                umcModifiers.options.forEach { options ->
                    append("${options.getName()} ${if (options.quantity!! > 1) "| ${options.quantity}" else ""}\n")
                }
            }

        } finally {
            // Pop the details style
            pop(index)
        }
    }
}
