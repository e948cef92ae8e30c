/*
 * Draws one modifier group: a header from SectionName, then a clipped column of option rows with
 * thin dividers between them. The header reads the view model's backgroundColor and isUpdating,
 * which the add-to-cart button writes, so the header updates after each add tap. It also reads a
 * below-minimum check computed from checkMinimum. Each option row is keyed by its id.
 */
package net.fendevik.menudetails.presentation.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import net.fendevik.core.theme.ThemeColors
import net.fendevik.menudetails.domain.model.MenuItemModifier
import net.fendevik.menudetails.presentation.MenuItemDetailsViewModel

@Composable
fun MenuModifiersSection(
    viewModel: MenuItemDetailsViewModel,
    menuItemModifier: MenuItemModifier,
    checkMinimum: Boolean = false,
) {
    // Computed on every recomposition from the view model and this group, and passed on as the
    // header's isHighlighted.
    val isBelowMinimum = viewModel.isBelowMinimum(checkMinimum, menuItemModifier)

    Column(
        modifier = Modifier
            .padding(start = 10.dp, end = 10.dp)
            .fillMaxWidth()
    ) {
        SectionName(
            name = menuItemModifier.name,
            isRequired = menuItemModifier.isRequired || menuItemModifier.minimumOptions > 0,
            selectedCount = menuItemModifier.minimumOptions,
            maxCount = menuItemModifier.maximumOptions,
            isMuted = menuItemModifier.isRequired,
            colorState = viewModel.backgroundColor,
            isHighlighted = isBelowMinimum,
            pendingState = viewModel.isUpdating
        )
        Spacer(Modifier.size(10.dp))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(5))
        ) {
            // Keying by option id keeps each row's composition state with its option rather than
            // its position if the list changes order.
            menuItemModifier.modifierOptions.forEachIndexed { index, option ->
                key(option.id) {
                    ModifierOptionItem(
                        modifierOption = option,
                        viewModel = viewModel,
                        menuItemModifier = menuItemModifier,
                        isReordered = checkMinimum,
                    )
                }
                // Draws dividers only between rows; with 3 options they follow indices 0 and 1,
                // and a single option gets none.
                if (index != menuItemModifier.modifierOptions.size - 1) {
                    Divider(
                        modifier = Modifier.padding(start = 10.dp, end = 10.dp),
                        thickness = 1.dp,
                        color = ThemeColors.separatorColor
                    )
                }
            }
        }
    }
}
