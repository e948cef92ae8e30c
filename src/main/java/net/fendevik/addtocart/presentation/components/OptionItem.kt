/*
 * Draws one selectable option inside a menu option group, with its name, optional calories,
 * optional extra price and a checkbox at the end. Whether it is checked is read from the view
 * model's selected options. Both a tap on the row and a checkbox change go to the same view model
 * handler, which receives the option, its group and its selected state from before the tap.
 */
package net.fendevik.addtocart.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.addtocart.domain.entities.MenuOption
import net.fendevik.addtocart.domain.entities.OptionValue
import net.fendevik.addtocart.presentation.MenuDetailsViewModel
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts

@Composable
fun OptionItem(menuOption: MenuOption, option: OptionValue, viewModel: MenuDetailsViewModel) {
    // Running inside the view model makes selectedOptions, onOptionClicked and formatPrice
    // available as its own members.
    viewModel.run {
        // Membership uses the equality of OptionValue. The value is read once per composition and
        // passed to onOptionClicked as the state before the tap.
        val isSelected = selectedOptions().value.contains(option)

        // Tapping the row or the checkbox toggles this option
        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .clickable(onClick = {
                    onOptionClicked(option, isSelected,menuOption)
                })
        ) {
            // The text block is indented 15dp and centred vertically against the checkbox.
            Column(
                modifier = Modifier
                    .padding(start = 15.dp)
                    .align(Alignment.CenterVertically)
            ) {
                Row {
                    Text(
                        modifier = Modifier.padding(end = 4.dp, bottom = 0.dp),
                        text = option.name,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFonts.fontFamily,
                        color = AppColors.textPrimary(),
                        fontSize = 13.sp,
                        maxLines = 2,
                    )
                    // A null calories value also passes this check, so CaloriesItem is shown with
                    // the 0.0 fallback. Only an exact 0.0 hides it.
                    if (option.calories != 0.0)
                        CaloriesItem(
                            calorie =  option.calories ?: 0.0,
                        )
                }
                // As with calories, a null price passes the check, and the line shows "+" followed
                // by formatPrice(0.0).
                if (option.price != 0.0)
                    Text(
                        text = "+${if (option.price != 0.0) formatPrice(option.price ?: 0.0) else ""}",
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFonts.fontFamily,
                        color = AppColors.priceColor(),
                        fontSize = 12.sp,
                    )

            }
            // The weighted spacer takes all the leftover width, which keeps the checkbox at the
            // far right of the row.
            Spacer(
                modifier = Modifier
                    .weight(weight = 1f, fill = true)
            )


            // The new checked value given to onCheckedChange is ignored. The handler gets
            // isSelected, exactly as a row tap does.
            Checkbox(
                modifier = Modifier
                    .scale(scale = 0.75f),
                checked = isSelected,
                onCheckedChange = {
                    onOptionClicked(option, isSelected, menuOption)

                },
                colors = CheckboxDefaults.colors(
                    checkedColor = AppColors.checkboxChecked(),
                    uncheckedColor = AppColors.checkboxUnchecked()
                )
            )
        }
    }

}
