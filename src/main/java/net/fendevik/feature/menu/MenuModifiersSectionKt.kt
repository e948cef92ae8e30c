package net.fendevik.feature.menu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.fendevik.evolv.foundation.theme.EvolvTheme

/**
 * This section with modifiers and options.
 * @param onModifierOptionChecked perform click action on the particular menu modifier
 * @param menuItemModifier data for drawing list of UIModifier.
 * @param isSingleChoice value that used to determine what control to use, (`RadioButton` or `CheckedBox`)
 * @param isRadioButton value that used to determine what control to use customized or default
 * */
@ExperimentalMaterial3Api
@Composable
fun MenuModifiersSection(
    menuItemModifier: UIMenuModifier,
    onModifierOptionChecked: (UIModifierOption) -> Unit,
    onModifierOptionSteppedChanged: (UIModifierOption, StepAction) -> Unit,
    isSingleChoice: Boolean,
    isRadioButton: Boolean?
) {
    // This sums quantities rather than counting checked options: one option at quantity 3 plus one
    // at quantity 1 gives 4.
    val totalSelected = menuItemModifier.modifierOptions.sumOf { it.quantity }
    // When minimumOptions is 1, the flag ignores the count and follows isSingleChoice. Otherwise
    // it stays true only while the total is below the minimum. For example, with a minimum of 3, a
    // total of 2 gives true and a total of 3 gives false.
    val minOptions = menuItemModifier.minimumOptions
    /*
       - `true` if we still have room for additional obligatory selections
         (i.e. single choice or current total below `minimumOptions`).
       - `false` once the user has *exhausted* all mandatory slots,
         preventing further selections.
     */
    val canSelectMore = rememberUpdatedState(
        if (minOptions == 1) isSingleChoice else totalSelected < minOptions
    )

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = EvolvTheme.spacing.medium,
                end = EvolvTheme.spacing.medium
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The section is marked required whenever minimumOptions is above zero. A null
        // isRadioButton is passed on as false.
        SectionName(
            menuItemModifier.name, menuItemModifier.minimumOptions > 0,
            menuItemModifier.minimumOptions,
            menuItemModifier.maximumOptions,
            canSelectMore.value,
            isSingleChoice,
            isVisible = isRadioButton ?: false
        )
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Keying each row by option id keeps its composition state tied to that option when
            // the list is reordered or changes.
            menuItemModifier.modifierOptions.forEach { optionItem ->

                key(optionItem.id) {
                    // Every row receives the same section-wide total computed above, not just its
                    // own quantity.
                    ModifierOptionItem(
                        modifierOption = optionItem,
                        onModifierOptionSelected = { onModifierOptionChecked(optionItem) },
                        onModifierOptionSteppedChanged = { clickType ->
                            onModifierOptionSteppedChanged(optionItem, clickType)
                        },
                        menuItemModifier = menuItemModifier,
                        selectedCount = totalSelected
                    )
                }
            }
        }
    }
}
