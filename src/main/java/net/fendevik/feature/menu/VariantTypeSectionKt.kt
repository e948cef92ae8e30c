package net.fendevik.feature.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.components.radioButton.RadioButton
import com.fendevik.evolv.foundation.theme.EvolvTheme

/**
 * Lists the variant types as radio rows; choosing an unselected row emits MenuVariantTypeChange
 * with that row's variant.
 */
@Composable
fun VariantTypeSection(
    variantTypeListForUI : List<ParentVariant>,
    variantItem: ParentVariant? ,
    onMenuItemDetailsEvents: (MenuEvent) -> Unit

) {

    Column(
        modifier =
            Modifier
                .padding(
                horizontal = EvolvTheme.spacing.sectionHorizontal,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SectionName(
            sectionName = stringResource(R.string.type),
            true
        )
        // Each row is keyed by its id together with its index, so Compose ties per-row state to
        // position as well as id.
        variantTypeListForUI.forEachIndexed { index, variantTypeItem ->
            key(variantTypeItem.variantOptionId + index) {
                // Equality decides selection; a null variantItem leaves every row unselected.
                val isTypeSelected = variantItem == variantTypeItem
                MenuVariantItem(
                    variantItem = variantTypeItem,
                    onMenuItemVariantChange = {
                        onMenuItemDetailsEvents(MenuItemDetailsEvent.MenuVariantTypeChange(
                            variantTypeItem
                        ))
                    },
                    isSelected = isTypeSelected
                )
            }
        }
    }
}

/**
 * Both the row and its radio button ignore taps while selected, so re-picking the current variant
 * sends no event.
 */
@Composable
fun MenuVariantItem(
    variantItem: ParentVariant,
    isSelected: Boolean,
    onMenuItemVariantChange: (ParentVariant) -> Unit
) {
    Row(
        modifier = Modifier
            .background(EvolvTheme.colors.surface.primary.backgroundLevel1)
            .padding(
                bottom = EvolvTheme.spacing.itemBottom,
            )
            .clickable { if (!isSelected) onMenuItemVariantChange(variantItem) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,

    ) {
        Column(
            modifier = Modifier
                .widthIn(max = (LocalConfiguration.current.screenWidthDp / 1.4).toFloat().dp)
                .align(Alignment.CenterVertically),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.SpaceAround
            ) {
                Text(
                    value = variantItem.variantOptionName,
                    modifier = Modifier.padding(
                        end = EvolvTheme.spacing.textEnd,
                    ),
                    themeColor = MenuThemeColors.getThemeColor(EvolvTheme),
                    maxLines = 2,
                    style = EvolvTheme.typography.itemStyles.name,
                )
            }

        }
        // Takes the leftover width so the radio button sits at the row's end edge.
        Spacer(modifier = Modifier.weight(1f))
        RadioButton(
            selected = isSelected,
            onClick = {
                if (!isSelected) onMenuItemVariantChange(variantItem)
            },
            enabled = true
        )
    }
}
