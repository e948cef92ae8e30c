/*
 * Renders a required section heading and a rounded, tinted column with one row per menu item
 * variant. Rows are separated by dividers. The view model owns which variant is highlighted: each
 * row compares itself with `selectedVariant` and sends clicks to `onVariantClicked`.
 */
package net.fendevik.menudetails.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import net.fendevik.core.theme.AppColors
import net.fendevik.menudetails.domain.model.MenuItemVariant
import net.fendevik.menudetails.presentation.MenuItemDetailsViewModel

@Composable
fun MenuVariantsListSection(
    variantName:String,
    variantsList: List<MenuItemVariant>,
    viewModel: MenuItemDetailsViewModel
) {
    // An empty `variantName` falls back to the generic string resource, so the heading is never
    // blank.
    SectionName(
        variantName.ifEmpty { stringResource(net.fendevik.R.string.type) },
        isRequired = true
    )
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(color = AppColors.sectionBackground()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Keying each row by variant id makes Compose tie a row's composition state to that
        // variant rather than to its list position.
        variantsList.forEachIndexed{ index,menuItemVariant ->
            key(menuItemVariant.id) {
                // The row is highlighted when it equals the view model's current
                // `selectedVariant`, so exactly the matching variant shows as selected.
                MenuVariantItem(
                    menuItemVariant = menuItemVariant,
                    isSelected = viewModel.selectedVariant.value == menuItemVariant,
                    onItemClicked = {
                        viewModel.onVariantClicked(it)
                    },
                    imageRequest = viewModel.getImageRequest(menuItemVariant)
                )
            }
            // A divider follows every row except the last. For three variants, only indices 0 and
            // 1 get one. An empty list draws an empty column.
            if (index != variantsList.size -1)
                Divider(modifier = Modifier.padding(start = 10.dp, end = 10.dp), color = AppColors.divider() ,thickness = 1.dp)
        }


    }

}
