/*
 * Draws the plus/count/minus control for one option inside a modifier group, reading and writing
 * the group's state through MenuDetailsViewModel. Each composition first hands the group to the
 * view model, then sums the quantities of every option in umcModifiersState to decide whether the
 * plus is active. A saveable count holds this option's quantity and is rebuilt from the selected
 * and picked lists. Each tap passes that count's MutableState to the view model, inverts
 * isLoading, then sets colorState by comparing the count with the group's minOption.
 */
package net.fendevik.addtocart.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.addtocart.domain.entities.UmcModifiers
import net.fendevik.addtocart.domain.entities.UmcOptions
import net.fendevik.addtocart.presentation.MenuDetailsViewModel
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.getCurrentFontFamily

@Composable
internal fun UmcOptionItemCounter(
    umcModifiers: UmcModifiers,
    umcOption: UmcOptions,
    viewModel: MenuDetailsViewModel
) {

    val isSelectedUmcOption = viewModel.selectedOptionState.value.contains(umcOption)
    val isPickedUmcOption = viewModel.optionsState.value.contains(umcOption)

    // This runs on every recomposition, before the group totals below are read, not only on the
    // first.
    viewModel.setUmcModifier(viewModel.checkForModifierIndex(umcModifiers))

    // Adds up the quantity of every option in the group. For quantities 1 and 2 the total is 3. A
    // null quantity throws through !!.
    var currentOptionQuantity = 0
    viewModel.umcModifiersState.value.options.forEach {
        currentOptionQuantity += it.quantity!!
    }

    // True while the group total is still below maxOption. With maxOption 3 and a total of 3 it is
    // false, so the plus is drawn disabled and transparent. A null maxOption throws here.
    val isMaxCount = umcModifiers.maxOption!! > currentOptionQuantity
    val maxCount = umcModifiers.maxOption ?: 0

    // rememberSaveable keeps the count across configuration changes. It starts at 0 before the
    // branches below overwrite it.
    val incrementOption = rememberSaveable {
        mutableStateOf(
            0
        )
    }
    // A selected option keeps its own count. A picked option with no count yet takes its own
    // quantity from the group. Any other option resets to 0.
    incrementOption.value = if (isSelectedUmcOption) {
        incrementOption.value

    } else {
        if (isPickedUmcOption) {
            if (incrementOption.value >= 1) {
                incrementOption.value
            } else {
                // Sums the quantity of each group entry equal to this option, using UmcOptions
                // equality.
                var quantity = 0
                viewModel.umcModifiersState.value.options.forEach {
                    if (it == umcOption) quantity += it.quantity!!
                }
                quantity
            }

        } else {
            0
        }
    }

    // Only radio groups switch to the inactive minus drawable, and only at a count of 0. Other
    // groups always use the active one.
    val minusIcon = if (umcModifiers.isRadio == true) {
        if (incrementOption.value == 0) {
            R.drawable.ic_minus_inactive
        } else {
            R.drawable.ic_minus
        }
    } else {
        R.drawable.ic_minus
    }

    // The enabled plus shows while there is room below maxOption. Otherwise the disabled plus
    // shows.
    val plusIcon = if (isMaxCount) {
        R.drawable.ic_plus
    } else if (!isMaxCount) {
        R.drawable.ic_plus_disabled
    } else {
        if (isSelectedUmcOption) {
            R.drawable.ic_plus
        } else {
            if (incrementOption.value >= maxCount) {
                R.drawable.ic_plus_disabled
            } else {
                R.drawable.ic_plus_disabled
            }
        }
    }

    // The plus icon calls this. It passes the MutableState itself so the view model can change the
    // count in place. It then reads the updated count against the group's minimum.
    fun decrementOption() {
        viewModel.incrementOption(
            quantity = incrementOption,
            umcOption = umcOption,
            umcModifiers = umcModifiers
        )
        viewModel.isLoading.value = !viewModel.isLoading.value

        // A null minOption counts as 0, so any count gets the muted color. With minOption 2 and a
        // count of 1, colorState takes the other color, chosen by AppConfig.isLoading.
        if (incrementOption.value >= (viewModel.umcModifiersState.value.minOption
                ?: 0)
        ) {
            viewModel.colorState.value = ThemeColors.textMuted
        } else {
            viewModel.colorState.value =
                Color(if (AppConfig.isLoading) 0xFF3729A4 else 0xFFFF0000)
        }
    }

    // The minus icon calls this. The argument goes to the view model as minimum, and the
    // only call passes 0.
    fun incrementOption(quantity: Int) {
        viewModel.decrementOption(
            quantity = incrementOption,
            umcOption = umcOption,
            umcModifiers = umcModifiers,
            minimum = quantity
        )
        viewModel.isLoading.value = !viewModel.isLoading.value

        if (incrementOption.value >= (viewModel.umcModifiersState.value.minOption
                ?: 0)
        ) {
            viewModel.colorState.value = ThemeColors.textMuted
        } else {
            viewModel.colorState.value =
                Color(if (AppConfig.isLoading) 0xFF3729A4 else 0xFFFF0000)
        }
    }

    // Provides viewModel.oppositeLayoutDirection, so the row's Start, and with it the
    // plus-count-minus order, follow that direction instead of the surrounding one.
    CompositionLocalProvider(
        LocalLayoutDirection provides viewModel.oppositeLayoutDirection
    ) {
        Row(
            modifier = Modifier.padding(10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Tinted red while there is room and transparent otherwise. The click is attached in
            // both cases.
            Icon (
                painter = painterResource(plusIcon),
                contentDescription = null,
                modifier = Modifier
                    .heightIn(min = 25.dp)
                    .width(25.dp)
                    .clickable { decrementOption() },
                tint = if (isMaxCount) {
                    ThemeColors.red
                } else if (!isMaxCount) {
                    Color.Transparent
                } else if (isSelectedUmcOption) {
                    ThemeColors.red
                } else if (incrementOption.value >= maxCount) {
                    Color.Transparent
                } else {
                    Color.Transparent
                }
                )
            // The count and the minus icon appear only when the count is above 0. A zero count
            // shows only the plus.
            if (incrementOption.value > 0) {
                Spacer(modifier = Modifier.width(12.dp))
                Text(
                    text = incrementOption.value.toString(),
                    modifier = Modifier.align(Alignment.CenterVertically),
                    color = ThemeColors.textPrimary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = getCurrentFontFamily(),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.width(12.dp))
                // Tapping passes 0 as the minimum to the view model's decrementOption.
                Icon(
                    painter = painterResource(minusIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .height(25.dp)
                        .width(25.dp)
                        .clickable { incrementOption(0) },
                    tint = if (incrementOption.value == 0) {
                        Color.Transparent
                    } else {
                        ThemeColors.red
                    }
                )
            }
        }
    }
}
