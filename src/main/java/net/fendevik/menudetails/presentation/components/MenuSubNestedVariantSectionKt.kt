/*
 * Stacks one MenuParentNestedVariantSection for each nested parent option in a full-width column,
 * giving each the same view model and display flags.
 */
package net.fendevik.menudetails.presentation.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import net.fendevik.menudetails.domain.model.NestedParentVariantOption
import net.fendevik.menudetails.presentation.MenuItemDetailsViewModel

@Composable
internal fun MenuSubNestedVariantSection(
    nestedOptions: List<NestedParentVariantOption>,
    viewModel: MenuItemDetailsViewModel,
    isRadioButton: Boolean = false,
    isArrowInLeft: Boolean = false
) {
    Column(modifier = Modifier.fillMaxWidth()) {

        // Every entry gets a fixed true as its fourth argument, while the radio-button and
        // arrow-side flags come from this function's parameters. An empty list draws an empty
        // column.
        nestedOptions.forEach {
            MenuParentNestedVariantSection(
                parentVariant = it,
                viewModel = viewModel,
                isRadioButton,
                true,
                isArrowInLeft
            )
        }

    }
}
