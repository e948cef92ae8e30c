package net.fendevik.cart.v2.presentation.components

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

import java.util.Locale

import net.fendevik.R
import net.fendevik.addtocart.domain.entities.CartMenuItems
import net.fendevik.addtocart.domain.entities.CartUmcMenuItems
import net.fendevik.addtocart.domain.entities.Choice
import net.fendevik.addtocart.domain.entities.JahazMenu
import net.fendevik.addtocart.domain.entities.OptionValue
import net.fendevik.addtocart.domain.entities.UmcModifiers
import net.fendevik.application.ApiEndpoints
import net.fendevik.comboaddtocart.domain.model.CartComboItems
import net.fendevik.comboaddtocart.domain.model.MenuItemDetailsCombo
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts
import net.fendevik.orderdetail.domain.model.ComboItem
import net.fendevik.orderdetail.domain.model.MenuItemDetail
import net.fendevik.orderdetail.domain.model.ThirdPartyOrderDetails
import net.fendevik.orderdetail.domain.model.ThirdPartyOrderDetailsOptions

/**
 * Any cartItem type not matched in the when below leaves the name and image empty, the quantity at
 * 0 and no option card or status.
 */
@Composable
fun <T> CartOrderItem(
    cartItem: T,
    onDecrease: (() -> Unit)? = null,
    onIncrease: (() -> Unit)? = null,
    onRemove: (() -> Unit)? = null,
    itemTotalPrice: () -> String,
    optionsCount: () -> String = { "" },
    isAvailable: Boolean = false,
    onImageClicked: (String, String) -> Unit
) {
    // Mutable state to hold total price dynamically as quantity changes
    var totalPriceLabel by remember(cartItem, itemTotalPrice()) {
        // Read again whenever the item or its total changes, and when the increase or decrease
        // handler below reads itemTotalPrice() again.
        mutableStateOf(
            itemTotalPrice()
        )
    }
    // These are plain locals, so they are recomputed from cartItem on every recomposition.
    var variantString: AnnotatedString? = null

    var optionCount: String? = null
    // Variables for image URL, item name, and quantity
    var imageUrl = ""
    var itemName = ""
    var currentQty = 0

    var status: String? = null

    // Assigning values depending on the type of the cart item
    when (cartItem) {
        is CartMenuItems -> {
            imageUrl = cartItem.menuItemDetails?.image ?: ""
            itemName = cartItem.menuItemDetails?.name ?: ""
            currentQty = cartItem.quantity
            status = cartItem.status

            // Updating building variant with selected options and variants
            variantString = buildSelectedVariantText(
                choices = cartItem.choices,
                variantMenuOptionValue = cartItem.optionValues,
                selectedVariant = cartItem.selectedVariant,
                selectedSizeName = cartItem.selectedSize?.name,
                packageName = cartItem.selectedPackage?.name.takeIf { cartItem.selectedSize?.packages?.isNotEmpty() == true }
            )
            // Set the optionCount with the count passed in the 'optionsCount'
            optionCount = optionsCount()
        }

        is CartComboItems -> {
            itemName =
                cartItem.comboItem?.name ?: " ${cartItem.comboItem?.name}"
            // LocalContext can only be read during composition, so this lookup must stay inside
            // the composable body.
            val context = LocalContext.current
            val mApiEndpoint = ApiEndpoints(context)
            // Locale.US keeps the formatted id in ASCII digits whatever the device locale is, so
            // the URL stays valid under Arabic locales.
            imageUrl = String.format(
                Locale.US,
                mApiEndpoint.comboItemLogoURLTemplate,
                cartItem.comboItem?.id?.toInt()
            )
            status = cartItem.status
            currentQty = cartItem.quantity
            // Building the variant text by joining the items from the comboItems list (map to name)
            variantString = buildComboItemsText(
                comboItemsList = cartItem.comboItems
            )
            // Set the optionCount with the number of combo items
            optionCount = cartItem.comboItems.size.toString()
        }

        is MenuItemDetail -> {
            imageUrl = cartItem.image
            itemName = cartItem.name
            currentQty = cartItem.quantity

            // building the selected options list
            variantString = buildVariantDescription(
                menuItemVariantTypeDesc = cartItem.menuItemVariantTypeDesc,
                packageName = cartItem.packageName,
                sizeDesc = cartItem.sizeDesc,
                menuOptionsList = cartItem.menuOptions,
                choicesList = cartItem.choices
            )
            // Set the optionCount with the count passed in the 'optionsCount'
            optionCount = optionsCount()
        }

        is ComboItem -> {
            imageUrl = cartItem.image
            itemName = cartItem.name
            currentQty = cartItem.quantity
            // building the menu option details list
            variantString = buildMenuItemDetailsText(comboItemsList = cartItem.items)
            // Set the optionCount with the number of combo items
            optionCount = cartItem.items.size.toString()
        }

        is CartUmcMenuItems -> {
            imageUrl = cartItem.menuItemDetails?.image ?: ""
            itemName = cartItem.menuItemDetails?.name ?: ""
            currentQty = cartItem.quantity
            status = cartItem.status

            // Requires menuItemDetails, its umc and its modifiers all to be non-null, since each
            // assertion throws otherwise.
            variantString = buildUmcModifiersText(cartItem.menuItemDetails!!.umc!!.modifiers!!.toList())
            // Set the optionCount with the count passed in the 'optionsCount'
            optionCount = optionsCount()
        }

        is ThirdPartyOrderDetails -> {
            imageUrl = cartItem.image
            itemName = cartItem.name
            currentQty = cartItem.quantity
            // Building the variant text by joining the items from the thirdPartyOptions list with the option name and its quantity (map to name)
            variantString =
                buildThirdPartyOptionsText(
                    thirdPartyOptions = cartItem.options
                )
            // Set the optionCount with the count passed in the 'optionsCount'
            optionCount = optionsCount()
        }

        else -> {}
    }

    // Mutable state to hold quantity dynamically as quantity changes
    var quantityLabel by remember(cartItem, currentQty) {
        // Keyed to the item and its quantity, so it follows them; the handlers also reassign it.
        mutableStateOf(currentQty)
    }

    // Main container
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Image container
        if (imageUrl.isNotBlank()) {
            // The image and its spacer are skipped together when the URL is blank, so the name
            // column starts at the row's edge.
            Image(
                painter = rememberAsyncImagePainter(imageUrl),
                contentDescription = itemName,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .width(70.dp)
                    .height(47.dp)
                    .clickable { onImageClicked(imageUrl, itemName) }
            )
            Spacer(modifier = Modifier.width(8.dp))
        }

        // Item name and variant information
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = itemName,
                color = AppColors.itemNameText,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFonts.fontFamily,
                lineHeight = 16.5.sp
            )
            Spacer(modifier = Modifier.height(10.dp))

            // Toggle Option info view
            optionCount?.let { count ->
                variantString?.let { description ->
                    if (description.isNotBlank()) {
                        // The card appears only when both the count and a non-blank description
                        // exist. Types that leave either one null get no card.
                        ChoicesCard(
                            tittle = stringResource(
                                id = R.string.lbl_view_options, count
                            ), description = description
                        )
                    }
                }
            }

            // Toggle Missing Alert info view
            status?.let {
                // The match is exact and case-sensitive, so only "MISSING" shows the alert.
                if (it.isNotBlank() && it == "MISSING") {
                    Spacer(modifier = Modifier.height(5.dp))
                    MissingItemError()
                }
            }
        }

        Spacer(modifier = Modifier.width(5.dp))

        // Total price and quantity controls
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.End
        ) {
            // price text
            Text(
                text = totalPriceLabel,
                color = AppColors.itemPriceText,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )

            // Unavailable items get a larger gap above the controls.
            Spacer(modifier = Modifier.height(if (isAvailable) 7.dp else 22.dp))
            // Quantity controls (increase, remove, decrease); missing items get no decrease/increase actions
            quantityControllers(
                quantityLabel, isAvailable,
                isMissing = status == "MISSING",
                onDecrease = if (status == "MISSING") null else {
                    {
                        // The caller's callback runs first so that itemTotalPrice() reads the
                        // price after the quantity change.
                        onDecrease?.invoke()
                        totalPriceLabel = itemTotalPrice()
                        // Read again from the item, as currentQty holds the quantity from before the change.
                        quantityLabel = (cartItem as? CartMenuItems)?.quantity ?: (cartItem as? CartComboItems)?.quantity
                            ?: (cartItem as? CartUmcMenuItems)?.quantity ?: currentQty
                    }
                },
                onRemove = onRemove,
                onIncrease = if (status == "MISSING") null else {
                    {
                        onIncrease?.invoke()
                        totalPriceLabel = itemTotalPrice()
                        quantityLabel = (cartItem as? CartMenuItems)?.quantity ?: (cartItem as? CartComboItems)?.quantity
                            ?: (cartItem as? CartUmcMenuItems)?.quantity ?: currentQty
                    }
                }
            )
        }
    }
}

// Builds a formatted text string for combo items
fun buildComboItemsText(comboItemsList: List<MenuItemDetailsCombo>): AnnotatedString {
    // Format for the text style
    val textFormat = SpanStyle(
        color = AppColors.itemDetailsText,
        fontSize = 12.sp
    )

    // Create AnnotatedString with text content
    val annotatedString = buildAnnotatedString {
        withStyle(style = textFormat) {
            // Combo items with a null name are skipped rather than printed as empty lines.
            comboItemsList.forEach {
                // Add each combo item name on a new line, skipping items without a name
                it.name?.let { name -> append("$name\n") }
            }
        }
    }
    return annotatedString
}

// Builds a formatted text string for the items of an ordered combo
fun buildMenuItemDetailsText(comboItemsList: List<MenuItemDetail>): AnnotatedString {
    val annotatedString = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = AppColors.itemDetailsText,
                fontSize = 12.sp
            )
        ) {
            // joinToString keeps its default ", " separator on top of the newline, so ["A", "B"]
            // becomes "A\n, B\n".
            append(
                comboItemsList.joinToString(
                    transform = {
                        "${it.name}\n"
                    }
                )
            )
        }
    }
    return annotatedString
}


// Builds a description of a menu item with its options and variants
fun buildVariantDescription(
    menuItemVariantTypeDesc: String?,
    packageName: String?,
    sizeDesc: String?,
    menuOptionsList: List<String>?,
    choicesList: List<String>?
): AnnotatedString {
    // Define the text style for the description
    val textFormat = SpanStyle(
        color = AppColors.itemDetailsText,
        fontSize = 12.sp
    )

    // Build an AnnotatedString for the description
    val annotatedString = buildAnnotatedString {
        withStyle(style = textFormat) {
            // Append menuItemVariantTypeDesc, sizeDesc and packageName if not null
            (menuItemVariantTypeDesc)?.let { append(it) }
            // The size always carries a " | " prefix. For example, type "Spicy", size "Large" and
            // package "Box" give "Spicy | Large\nBox\n".
            sizeDesc?.let { append(" | $it\n") }
            (packageName)?.let { append("$it\n") }

            // Append each menu option on a new line
            menuOptionsList?.forEach { menuOption ->
                if (menuOption.isNotBlank()) append("$menuOption\n")
            }

            // Append each choice on a new line
            choicesList?.forEach { choice ->
                if (choice.isNotBlank()) append("$choice\n")
            }
        }
    }
    return annotatedString
}

// Builds a formatted text string for a selected variant
fun buildSelectedVariantText(
    choices: List<Choice>,
    variantMenuOptionValue: List<OptionValue>,
    selectedVariant: JahazMenu?,
    selectedSizeName: String?,
    packageName: String?
): AnnotatedString {
    // Format for the variant text
    val textFormat = SpanStyle(
        color = AppColors.itemDetailsText,
        fontSize = 12.sp
    )

    // Create AnnotatedString with variant information
    val annotatedString = buildAnnotatedString {
        withStyle(style = textFormat) {
            // Add the selected variant name and size if available
            if (selectedVariant != null) {
                if (!selectedVariant.name.isNullOrEmpty())
                    append("${selectedVariant.name}")

                // Check if there are no other 'fields' after the variant type then don't add | at the end
                if (!selectedVariant.name.isNullOrEmpty() && !selectedSizeName.isNullOrEmpty())
                    // The separator is written only when both the variant name and the size are
                    // non-empty. For example, "Chicken" and "Large" give "Chicken | Large\n".
                    append(" | ")
            }
            // Add the selected size name
            if (selectedSizeName != null) {
                // A non-null but empty size still appends its newline.
                append(selectedSizeName)
                append("\n")
            }

            if (packageName != null) {
                append(packageName)
                append("\n")
            }

            choices.forEach { choice ->
                // Add each choice name
                append(((choice.name ?: "")))
                append("\n")
            }

            variantMenuOptionValue.forEach { optionValue ->
                // Add each option value name
                append((optionValue.name!!))
                append("\n")
            }

        }
    }
    return annotatedString
}

// Builds a formatted text string for third-party options
fun buildThirdPartyOptionsText(
    thirdPartyOptions: List<ThirdPartyOrderDetailsOptions>?
): AnnotatedString {
    // Format for the text style
    val textFormat = SpanStyle(
        color = AppColors.itemDetailsText,
        fontSize = 12.sp
    )

    // Create AnnotatedString with text content
    val annotatedString = buildAnnotatedString {
        withStyle(style = textFormat) {
            // A null list yields an empty string, which keeps the option card hidden.
            thirdPartyOptions?.forEach {
                // Add each third-party option information with appropriate quantity
                append("${it.name} (${it.quantity})\n")
            }
        }
    }
    return annotatedString
}

// Builds a formatted text string for UMC modifiers
fun buildUmcModifiersText(modifiers: List<UmcModifiers>): AnnotatedString {
    // Format for the text style
    val textFormat = SpanStyle(
        color = AppColors.itemDetailsText,
        fontSize = 12.sp
    )

    // Create AnnotatedString with text content
    val annotatedString = buildAnnotatedString {
        withStyle(style = textFormat) {
            // Adding the options of every modifier
            modifiers.forEach { modifier ->
                modifier.options.forEach { option ->
                    // Checking if option count is more than 1, adding the count after a pipe
                    val optionCount = if (option.quantity!! > 1) "| ${option.quantity}"
                    else ""

                    // Add each Menu option information with appropriate quantity and count
                    append("${option.name} ${optionCount}\n")
                }
            }
        }
    }
    return annotatedString
}
