/*
 * Renders the bottom section of a product screen: one titled row of selectable chips for each
 * variant option group, followed by an action row with an optional quantity stepper and an
 * add-to-cart button. The composable holds no state of its own. Chip selection, quantity and
 * button state all come in as parameters, and every tap is passed out through a callback. The
 * selection and the count on screen change only when the caller recomposes with new values.
 */
package com.zenrara.branches.presentation.product.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenrara.branches.domain.model.ProductType
import com.zenrara.branches.presentation.data.UiBranchProductItem.UiVariantOption
import com.zenrara.core.designSystem.components.PikChip
import com.zenrara.core.designSystem.components.PikMainButton

/**
 * Stateless composable. The caller owns the variant list, the quantity and the cart-button flags.
 * It must pass a valid string resource id in addToCartTextRes, because that id is resolved with
 * stringResource during composition.
 */
@Composable
internal fun ProductVariantsContent(
    variantOptions: List<UiVariantOption>,
    onVariantSelected: (UiVariantOption, UiVariantOption.UiVariantOptionValue) -> Unit,
    onDecreaseClicked: () -> Unit,
    onIncreaseClicked: () -> Unit,
    onAddToCartClicked: () -> Unit,
    addToCartTextRes: Int,
    isAddToCartEnabled: Boolean,
    isAddToCartLoading: Boolean,
    quantity: Int,
    productType: ProductType,
) {

    // Modifiers apply in the order written. Safe-drawing insets are added first. The surface
    // background then covers the 16dp padding area. The rounded top clip comes last, so it affects
    // only the content inside the padding.
    Column(
        modifier = Modifier
            .safeDrawingPadding()
            .background(color = MaterialTheme.colorScheme.surface)
            .padding(16.dp)
            .clip(
                shape = RoundedCornerShape(
                    topStart = 12.dp,
                    topEnd = 12.dp
                )
            ),
    ) {

        // Each option group adds a title, a chip row and 8dp spacers above and below the chips. An
        // empty list leaves only the action row.
        variantOptions.forEach { variant ->
            variant.let { variant ->

                Text(
                    text = variant.name,
                    style = MaterialTheme.typography.bodyLarge
                )

                Spacer(modifier = Modifier.height(8.dp))
                LazyRow(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Each value becomes one chip. Its selected and enabled states are read
                    // straight from the value's flags. A click reports both the group and the
                    // value, so the caller can update the selection within that group. The chip
                    // shows as selected only after a new list comes back with updated flags.
                    items(variant.variantOptionValues) {
                        PikChip(
                            label = it.name,
                            selected = it.isSelected,
                            enabled = it.isSelectable,
                            onClick = {
                                onVariantSelected(variant, it)
                            }
                        )
                    }
                }
                Spacer(modifier = Modifier.height(8.dp))
            }
        }

        // The shadow is applied before the background, so the elevation is drawn around the
        // surface-coloured action bar.
        Row(
            modifier = Modifier
                .shadow(10.dp)
                .background(
                    color = MaterialTheme.colorScheme.surface
                )
                .padding(top = 16.dp, bottom = 16.dp)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The quantity stepper appears for every product type except DIGITAL. When it is
            // hidden, the add-to-cart button gets the whole row width. When it is shown, the
            // button gets what is left after the 108dp stepper and the 8dp gap.
            if (productType != ProductType.DIGITAL) {
                Box(
                    modifier = Modifier
                        .width(108.dp)
                        .height(50.dp)
                        .background(MaterialTheme.colorScheme.surfaceVariant, CircleShape),
                ) {
                    // The button is always enabled, so the disabled colours never take effect
                    // here. Keeping the quantity at or above any minimum is left to
                    // onDecreaseClicked.
                    Button(
                        onClick = { onDecreaseClicked() },
                        modifier = Modifier
                            .padding(start = 4.dp, top = 4.dp, bottom = 4.dp)
                            .size(24.dp)
                            .align(Alignment.CenterStart),
                        enabled = true,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.surfaceVariant,
                            contentColor = MaterialTheme.colorScheme.primary,
                            disabledContainerColor = MaterialTheme.colorScheme.surfaceVariant,
                            disabledContentColor = MaterialTheme.colorScheme.surfaceVariant,
                        ),
                        elevation = ButtonDefaults.buttonElevation(defaultElevation = 0.dp),
                        contentPadding = PaddingValues(0.dp),
                        content = { Text(text = "-") }
                    )

                    // The count is centred in the 108x50 pill, between the 24dp buttons pinned to
                    // its left and right edges.
                    Text(
                        text = quantity.toString(),
                        modifier = Modifier.align(Alignment.Center),
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.titleMedium
                    )

                    // Mirrors the decrease button on the right edge. It is also always enabled, so
                    // any upper limit must be applied by onIncreaseClicked.
                    Button(
                        onClick = { onIncreaseClicked() },
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .padding(top = 4.dp, end = 4.dp, bottom = 4.dp)
                            .size(24.dp),
                        enabled = true,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.surfaceVariant,
                            contentColor = MaterialTheme.colorScheme.primary,
                            disabledContainerColor = MaterialTheme.colorScheme.surfaceVariant,
                            disabledContentColor = MaterialTheme.colorScheme.surfaceVariant,
                        ),
                        elevation = ButtonDefaults.buttonElevation(defaultElevation = 0.dp),
                        contentPadding = PaddingValues(0.dp),
                        content = { Text(text = "+") }
                    )
                }
            }

            // Enabled and loading states are passed straight through from the caller. While the
            // button is disabled, taps do not reach onAddToCartClicked.
            PikMainButton(
                modifier = Modifier
                    .fillMaxWidth(),
                text = stringResource(
                    id = addToCartTextRes
                ),
                enabled = isAddToCartEnabled,
                isLoading = isAddToCartLoading,
                onClick = { onAddToCartClicked() }
            )
        }
    }
}
