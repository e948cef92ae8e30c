/*
 * Renders one selectable package option as a row, with its name, an optional calorie badge and a
 * formatted price on the left and a shrunken radio button on the right. Tapping the row or the
 * radio button passes the same package to viewModel.onPackageSelected. The button is checked by
 * comparing the view model's selectedPackage state with this package, so the selection itself is
 * held only in the view model.
 */
package net.fendevik.addtocart.presentation.components

import net.fendevik.core.theme.currentFontFamily
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import net.fendevik.core.theme.AppColors

@Composable
fun PackageItem(packageItem: Package, viewModel: MenuDetailsViewModel) {
    // The whole row is clickable, so a tap anywhere selects the package, not just a tap on the
    // radio button.
    Row(
        modifier = Modifier
            .background(Color.Transparent)
            .clickable { viewModel.onPackageSelected(packageItem) }
    ) {
        // The text column is capped at the full screen width in dp and is centred vertically
        // against the radio button.
        Column(
            modifier = Modifier
                .padding(start = 15.dp, top = 2.dp, end = 2.dp)
                .widthIn(max = LocalConfiguration.current.screenWidthDp.dp)
                .align(Alignment.CenterVertically)
        ) {
            Row(
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Long names wrap to at most two lines within screenWidthDp / 1.85; on a 360dp
                // screen that is about 194dp, which leaves room for the calorie badge beside it.
                Text(
                    text = packageItem.name.orEmpty(),
                    modifier = Modifier
                        .widthIn(max = (LocalConfiguration.current.screenWidthDp / 1.85).dp)
                        .padding(end = 4.dp),
                    color = AppColors.primaryText(),
                    fontSize = 13.sp,
                    fontFamily = currentFontFamily,
                    fontWeight = FontWeight.Light,
                    maxLines = 2
                )

                // The calorie badge is left out when calories is exactly 0.0.
                if (packageItem.calories != 0.0) {
                    CaloriesItem(
                        calories = packageItem.calories ?: 0.0
                    )
                }

            }
            // A price of exactly 0.0 shows as blank text; any other price is formatted by the view
            // model's onPriceChange.
            Text(
                text = if (packageItem.price == 0.0) "" else viewModel.onPriceChange(
                    packageItem.price ?: 0.0
                ),
                color = AppColors.secondaryText,
                fontSize = 12.sp,
                fontFamily = currentFontFamily,
                fontWeight = FontWeight.Light,
            )
        }

        // This weighted spacer takes up the leftover width, which pushes the radio button to the
        // row's end edge.
        Spacer(modifier = Modifier.weight(1f))
        // The button is checked when the view model's selected package equals this item, and it is
        // drawn at 75% size.
        RadioButton(
            modifier = Modifier.scale(0.75f, 0.75f),
            selected = viewModel.selectedPackage.value == packageItem,
            onClick = { viewModel.onPackageSelected(packageItem) },
            enabled = true,
            colors = RadioButtonDefaults.colors(
                selectedColor = AppColors.radioSelected,
                unselectedColor = AppColors.radioUnselected,
                disabledColor = AppColors.radioUnselected,
            )
        )
    }
}
