package net.fendevik.feature.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.components.radioButton.RadioButton
import com.fendevik.evolv.foundation.theme.EvolvTheme

@Composable
fun MenuSubVariantItem(
    variantItem: UINestedParentVariantOption,
    onMenuItemVariantChange: () -> Unit,
) {
    Box(
        modifier = Modifier
            .background(color = EvolvTheme.colors.background)
            .padding(bottom = EvolvTheme.spacing.medium)
            .clickable {
                // Tapping an option that is already selected does nothing, so the change callback
                // fires only when the selection actually changes.
                if (variantItem.selected.not()) {
                    variantItem.selected = true
                    onMenuItemVariantChange()
                }
            }

    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    top = EvolvTheme.spacing.xSmall,
                    bottom = EvolvTheme.spacing.xSmall,
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Column(
                modifier = Modifier
                    .widthIn(max = (LocalConfiguration.current.screenWidthDp / 1.4).dp)
                    .align(Alignment.CenterVertically),
            ) {
                Text(
                    text = variantItem.variantOptionName,
                    color = EvolvTheme.colors.text,
                    maxLines = 2,
                    style = EvolvTheme.typography.body
                )

                // Calories show only for options without nested options. A value of exactly 0.0
                // hides the line.
                if (variantItem.nestedOptions == null) {
                    val calories = variantItem.calorieInfo.calories
                    if (calories != 0.0) {
                        Text(
                            text = stringResource(
                                R.string.cals,
                                calories.toInt()
                            ),
                            color = EvolvTheme.colors.textSecondary,
                            style = EvolvTheme.typography.caption
                        )
                    }
                }
            }

            // The weighted spacer pushes the price and radio button to the end of the row.
            Spacer(modifier = Modifier.weight(0.3f))

            // The price shows only for options without nested options, and only when it is not
            // blank.
            if (variantItem.nestedOptions == null && variantItem.formattedPrice.isNotBlank()) {
                Text(
                    text = variantItem.formattedPrice,
                    modifier = Modifier
                        .widthIn(max = 100.dp)
                        .padding(end = EvolvTheme.spacing.medium),
                    color = EvolvTheme.colors.text,
                    style = EvolvTheme.typography.captionStrong
                )
            }

            RadioButton(
                selected = variantItem.selected,
                onClick = {
                    if (variantItem.selected.not()) {
                        // This repeats the row's guard, so tapping the radio button itself selects
                        // the option and fires the callback once, just like tapping the row.
                        variantItem.selected = true
                        onMenuItemVariantChange()
                    }

                },
                enabled = true,
            )
        }
    }
}
