/*
 * Renders one cart line as a row: a tappable 64dp thumbnail, then a weighted column with the name,
 * the flattened choices and options, a warning and the total price, then a quantity stepper. The
 * stepper's count lives in local remembered state seeded from item.maxQuantity. Each change to it
 * is reported through the optional increase, decrease or remove callbacks. The cart itself is not
 * changed here; the caller is only notified.
 */
package net.fendevik.v2.cart.presentation.ui.newCart.components.item

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.components.stepper.StepperProperties
import com.fendevik.evolv.components.stepper.Stepper
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.DrawableResources
import net.fendevik.core.ui.sharedcomponent.images.FendevikRemoteImage
import net.fendevik.v2.cart.presentation.model.cart.CartItem
import net.fendevik.v2.cart.presentation.ui.newCart.components.ItemWarning
import net.fendevik.v2.cart.presentation.ui.newCart.components.NewCartItemChoicesCard

/**
 * Clip comes before border and clickable, so the image, its outline and the click ripple all
 * follow the theme's venus shape. Crop fills the fixed 64dp square whatever the source aspect
 * ratio.
 */
@Composable
private fun ItemImage(
    modifier: Modifier = Modifier,
    imageUrl: String,
    onClick: () -> Unit,
) {
    val cartItemShape = EvolvTheme.shapes.venus
    FendevikRemoteImage(
        modifier = modifier
            .size(64.dp)
            .clip(cartItemShape)
            .border(
                width = 0.5.dp,
                shape = cartItemShape,
                color = EvolvTheme.colors.border.base
            ).clickable(onClick = onClick),
        imageUrl = imageUrl,
        placeholder = DrawableResources.imagePlaceholder,
        error = DrawableResources.imageError,
        contentScale = ContentScale.Crop
    )
}

@Composable
fun NewCartItem(
    item: CartItem,
    onIncreaseClick: (() -> Unit)? = null,
    onDecreaseClick: (() -> Unit)? = null,
    onRemoveClick: (() -> Unit)? = null,
    onImageClicked: () -> Unit
) {
    // Seeded once from item.maxQuantity. With no remember key it is kept across recompositions at
    // this call site, and only the stepper callback below changes it.
    val quantity = remember { mutableIntStateOf(item.maxQuantity) }

    Row(
        modifier = Modifier
            .padding(20.dp)
    ) {
        ItemImage(imageUrl = item.image, onClick = onImageClicked)
        // Padding on a Spacer applies on every side. The gap is therefore twice spacing.xSmall,
        // 8dp when xSmall is 4dp.
        Spacer(Modifier.padding(EvolvTheme.spacing.xSmall))
        // weight(1f) gives this column only the width left after the image, spacers and stepper
        // are measured, so a long name is cut with an ellipsis instead of pushing the stepper off
        // the row.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Text(
                text = item.name,
                color = EvolvTheme.colors.content.primary.color,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = EvolvTheme.typography.label.large
            )
            // Both lists are flattened from groups into single option lists; for example, two
            // choice groups with two options each give four entries.
            NewCartItemChoicesCard(
                menuItemVariant = item.variantName,
                choicesList = item.choices.flatMap { it.options },
                menuOptionsList = item.options.flatMap { it.options },
                maxLines = 20
            )
            ItemWarning(item)
            // A null price still renders an empty Text, so the top padding remains.
            Text(
                text = item.formattedTotalPrice ?: "",
                modifier = Modifier.padding(top = EvolvTheme.spacing.xSmall),
                color = EvolvTheme.colors.content.primary.color,
                style = EvolvTheme.typography.paragraph.small.regular
            )
        }

        // Gives twice spacing.xSmall of width before the stepper, because the padding applies on
        // both sides.
        Spacer(Modifier.padding(EvolvTheme.spacing.xSmall))
        // When item.available is true, max equals the current value, so the stepper cannot go
        // above it; otherwise only min 0 bounds it.
        Stepper(
            modifier = Modifier.wrapContentWidth(),
            value = quantity.intValue,
            min = 0,
            max = if (item.available) quantity.intValue else Int.MAX_VALUE,
            onValueChange = { newQuantity ->
                when {
                    // Reaching zero only asks for removal. The local count is not set to 0, so the
                    // stepper keeps its previous value, e.g. 1, until the caller drops this item.
                    newQuantity == 0 -> onRemoveClick?.invoke()
                    // Each change fires its callback once, whatever the difference: going from 3
                    // to 4 calls onIncreaseClick once and then stores 4. An equal value matches no
                    // branch and does nothing.
                    newQuantity > quantity.intValue -> {
                        onIncreaseClick?.invoke()
                        quantity.intValue = newQuantity
                    }

                    newQuantity < quantity.intValue -> {
                        onDecreaseClick?.invoke()
                        quantity.intValue = newQuantity
                    }
                }
            },
            style = StepperProperties.Style.Tinted,
            leadingType = StepperProperties.LeadingType.Trash,
        )
    }
}
