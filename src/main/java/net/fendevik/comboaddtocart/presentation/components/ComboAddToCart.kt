/*
 * Lays out a padded row that shows a quantity counter followed by an add-to-cart button for a
 * combo. Both children get the same view model and the selection, requirement, editability,
 * multiplicity and read-only flags, while only the button also gets isValid and the callback. Only
 * the counter is composed under the layout direction the view model returns.
 */
package net.fendevik.comboaddtocart.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp
import net.fendevik.comboaddtocart.presentation.ComboDetailsViewModel

/**
 * The flags are passed through unchanged, so the child composables decide what each one does.
 */
@Composable
fun ComboAddToCart(
    modifier: Modifier,
    isSelected: Boolean,
    isRequired: Boolean,
    viewModel: ComboDetailsViewModel,
    isEditable: Boolean,
    isMultiple:Boolean,
    isReadOnly: Boolean,
    isValid: Boolean,
    countCartItem: () -> Unit,
) {
    Box(
        modifier = modifier
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center)
                .padding(start = 15.dp, top = 23.dp, end = 15.dp, bottom = 34.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // This override reaches only ComboCounter's subtree, so the Row and AddToCartButton
            // keep the inherited layout direction.
            CompositionLocalProvider(
                LocalLayoutDirection provides viewModel.getLayoutDirection()
            ) {
                ComboCounter(
                    viewModel.comboQuantity,
                    viewModel,
                    isSelected,
                    isRequired,
                    isEditable,
                    isMultiple,
                    isReadOnly
                )
            }
            // The lambda calls countCartItem each time the button calls its callback.
            AddToCartButton(
                viewModel,
                isSelected,
                isRequired,
                isEditable,
                isMultiple,
                isValid,
                isReadOnly,
                { countCartItem.invoke() }
            )
        }

    }
}
