/*
 * Renders one menu option group: a SectionName header driven by the option's limits and the view
 * model's highlight state, then a rounded column of option rows with dividers between them.
 */
package net.fendevik.addtocart.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import net.fendevik.addtocart.domain.entities.MenuOption
import net.fendevik.addtocart.domain.entities.OptionValue
import net.fendevik.addtocart.presentation.MenuDetailsViewModel
import net.fendevik.core.theme.ThemeColors

@Composable
fun MenuOptionsSection(
    viewModel: MenuDetailsViewModel,
    menuOption: MenuOption,
    optionValueList: List<OptionValue>,
) {
    Spacer(Modifier.height(12.dp))
    // Null minSelection or maxSelection is passed as 0. The below-minimum flag and the shared
    // colorState and isLoading let the header reflect validation done by the add-to-cart button.
    SectionName(
        menuOption.menuOptionName,
        false,
        menuOption.minSelection ?: 0,
        menuOption.maxSelection ?: 0,
        false,
        viewModel.colorState,
        viewModel.isBelowMinSelection(menuOption),
        viewModel.isLoading
    )
    Spacer(Modifier.height(8.dp))
    Column(
        Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(ThemeColors.surface)
    ) {
        optionValueList.forEach { item ->
            optionItem(menuOption, item, viewModel)
            // The check uses equality with the last element, so any item equal to the last one
            // also gets no divider after it.
            if (item != optionValueList.last()) {
                Divider(
                    Modifier.padding(horizontal = 10.dp),
                    color = ThemeColors.divider,
                    thickness = 1.dp
                )
            }
        }
    }
}
