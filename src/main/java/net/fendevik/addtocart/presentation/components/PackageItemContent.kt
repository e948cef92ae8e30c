/*
 * Renders one package choice as a white row, with its name, calories and price on the left and a
 * radio button at the end. Only one package is selected at a time: the button is on when the view
 * model's selected package equals this item. A tap on the row and a tap on the button both call
 * selectPackage with the item. Widths are capped from the screen width in dp, so a long name wraps
 * before it crowds the calories label.
 */
package net.fendevik.addtocart.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.addtocart.domain.entities.Package
import net.fendevik.addtocart.presentation.MenuDetailsViewModel
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily

@Composable
fun packageItem(packageItem: Package, viewModel: MenuDetailsViewModel) {
    Row(
        modifier = Modifier
            .background(Color.White)
            .clickable { viewModel.selectPackage(packageItem) },
        horizontalArrangement = Arrangement.Start
    ) {
        Column(
            modifier = Modifier
                .padding(start = 15.dp, top = 2.dp, end = 2.dp)
                .widthIn(max = LocalConfiguration.current.screenWidthDp.dp)
                .align(Alignment.CenterVertically),
            horizontalAlignment = Alignment.Start
        ) {

            Row(
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = packageItem.packageName ?: "",
                    modifier = Modifier
                        .widthIn(max = (LocalConfiguration.current.screenWidthDp / 1.85).dp)
                        .padding(end = 4.dp),
                    color = ThemeColors.surfaceDark,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = currentFontFamily,
                    maxLines = 2
                )
                // A null value is not equal to 0.0, so it passes this check and is drawn as 0.0;
                // the price check below works the same way.
                if (packageItem.calories != 0.0)
                    CaloriesItem(packageItem.calories ?: 0.0)
            }
            if (packageItem.price != 0.0) {

                Spacer(modifier = Modifier.height(4.dp))
                // Unlike an option surcharge, the package price is shown without a "+" prefix.
                Text(
                    text = viewModel.formatPrice(packageItem.price ?: 0.0),
                    color = ThemeColors.textMuted,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = currentFontFamily
                )
            }
        }
        Spacer(modifier = Modifier.weight(1f))
        // Compares with Package's own equality, so the selection follows whatever equals that type
        // defines.
        val isSelected = viewModel.selectedPackageState.value == packageItem
        RadioButton(
            selected = isSelected,
            onClick = {
                viewModel.selectPackage(packageItem)
            },
            modifier = Modifier.scale(0.75f, 0.75f), // Smaller radio button size
            enabled = true,
            colors = RadioButtonDefaults.colors(
                selectedColor = ThemeColors.checkedColor,
                unselectedColor = ThemeColors.infoColor,
                disabledColor = ThemeColors.infoColor
            )
        )
    }
}
