/*
 * Lays out the combo screen's bottom bar: a ComboCounter bound to viewModel.comboQuantity, then an
 * AddToCartButton, in one row. The state flags go unchanged to both children, while showCart and
 * countCartItem reach only the button.
 */
package net.fendevik.comboaddtocart.presentation.components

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

@Composable
fun ComboAddToCart(
    modifier: Modifier,
    isEnabled: Boolean,
    isVisible: Boolean,
    viewModel: ComboDetailsViewModel,
    isAdded: Boolean,
    isSelected: Boolean,
    isUpdating: Boolean,
    showCart: Boolean,
    countCartItem: () -> Unit
) {

    // The caller's modifier sizes and places the box; the row inside is centred, with more padding
    // below (34 dp) than above (23 dp).
    Box(
        modifier = modifier
    ) {
        Row(
            modifier =
            Modifier
                .fillMaxWidth()
                .align(Alignment.Center)
                .padding(start = 15.dp, top = 23.dp, end = 15.dp, bottom = 34.dp),
        ) {
            // The view model's layout direction applies only to the counter.
            CompositionLocalProvider(LocalLayoutDirection provides viewModel.getLayoutDirection()) {
                ComboCounter(
                    quantity = viewModel.comboQuantity,
                    viewModel = viewModel,
                    isEnabled = isEnabled,
                    isVisible = isVisible,
                    isAdded = isAdded,
                    isSelected = isSelected,
                    isUpdating = isUpdating
                )
            }
            // The button sits outside that provider and keeps the inherited direction;
            // countCartItem is forwarded through a new lambda that calls it.
            AddToCartButton(
                viewModel = viewModel,
                isEnabled = isEnabled,
                isVisible = isVisible,
                isAdded = isAdded,
                isSelected = isSelected,
                showCart = showCart,
                isUpdating = isUpdating,
                countCartItem = { countCartItem() }
            )
        }
    }

}
