/*
 * Lays out one modifier group as a header from SectionName followed by a rounded list of its
 * option rows. Nullable flags become false and nullable option counts become 0 before reaching
 * SectionName, which also gets the view model's colorState, isLoading and the result of
 * isBelowMinOption for this group. Each option row receives the view model and the parent group
 * along with its option.
 */
package net.fendevik.addtocart.presentation.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import net.fendevik.addtocart.domain.entities.UmcModifiers
import net.fendevik.addtocart.presentation.MenuDetailsViewModel
import net.fendevik.core.theme.ThemeColors

@Composable
fun UmcModifierSection(umcModifier: UmcModifiers, viewModel: MenuDetailsViewModel) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // Example: a group with required null, minOption 2 and maxOption null reaches SectionName
        // as false, 2, 0.
        SectionName(
            umcModifier.getName(),
            umcModifier.required == true,
            umcModifier.minOption ?: 0,
            umcModifier.maxOption ?: 0,
            umcModifier.isRadio == true,
            viewModel.colorState,
            viewModel.isBelowMinOption(umcModifier),
            viewModel.isLoading
        )
        Spacer(modifier = Modifier.height(10.dp))

        // Corner radius is given in percent
        Column(modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(5))) {
            // Dividers go only between rows: with 3 options, indices 0 and 1 get one and index 2
            // (size - 1) gets none; an empty list draws no rows.
            umcModifier.options.forEachIndexed { index, option ->
                UmcOptionsItem(option,viewModel,umcModifier)
                if (index != umcModifier.options.size - 1) {
                    Divider(
                        modifier = Modifier.padding(horizontal = 10.dp),
                        color = ThemeColors.dividerColor,
                        thickness = 1.dp
                    )
                }
            }
        }
    }
}
