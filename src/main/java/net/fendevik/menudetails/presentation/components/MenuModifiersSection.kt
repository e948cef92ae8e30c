/*
 * Draws one modifier group: a SectionName header, a 10 dp gap, then the modifier's options as
 * ModifierOptionItem rows inside a clipped, rounded column with dividers between them. The
 * header's remaining-selection count, max and brand colour all come from the view model. The same
 * view model, modifier and isEnabled flag go to every option row, so the header and the rows read
 * from one shared source.
 */
package net.fendevik.menudetails.presentation.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import net.fendevik.core.theme.AppColors
import net.fendevik.menudetails.domain.model.MenuItemModifier
import net.fendevik.menudetails.domain.model.ModifierOption
import net.fendevik.menudetails.presentation.MenuItemDetailsViewModel

@Composable
fun MenuModifiersSection(
    viewModel: MenuItemDetailsViewModel,
    menuItemModifier: MenuItemModifier,
    isEnabled: Boolean = false
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // The remaining count depends on isEnabled as well as on the modifier, so changing
        // isEnabled can change what the header shows.
        SectionName(
            sectionName = menuItemModifier.name,
            isRequired = menuItemModifier.isRequired,
            sectionMinSelection = menuItemModifier.minSelections,
            sectionMaxSelection = menuItemModifier.maxSelections,
            isSectionError = menuItemModifier.isRequired,
            brandColor = viewModel.brandColor(),
            sectionRemainingCount = viewModel.remainingCount(isEnabled, menuItemModifier),
            max = viewModel.maxCount()
        )
        Spacer(modifier = Modifier.height(10.dp))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                // corner size given in percent
                .clip(RoundedCornerShape(5))
        ) {
            // Each option row is keyed by option id, so a row's state follows its option rather
            // than its position in the list.
            menuItemModifier.options.forEachIndexed { index, menuModifierOption ->
                key(menuModifierOption.id) {
                    ModifierOptionItem(
                        item = menuModifierOption,
                        viewModel = viewModel,
                        menuItemModifier = menuItemModifier,
                        isEnabled = isEnabled
                    )
                }
                // A divider follows every option but the last: with three options, dividers are
                // drawn after indices 0 and 1 only, and a single option gets none.
                if (index != menuItemModifier.options.size - 1)
                    Divider(
                        modifier = Modifier.padding(start = 10.dp, end = 10.dp),
                        color = AppColors.dividerColor(),
                        thickness = 1.dp
                    )
            }
        }
    }
}
