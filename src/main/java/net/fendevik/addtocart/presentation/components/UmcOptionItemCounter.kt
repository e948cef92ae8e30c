/*
 * Draws the plus and minus counter for one option in a modifier group, with the count between the
 * two buttons. It reads and writes the group's state through MenuDetailsViewModel and keeps its
 * own saveable count. Each tap hands that count to the view model to change, flips the view
 * model's toggle flag, and sets the view model's counter colour from the group's minimum. How the
 * buttons look depends on the total quantity across the group compared with its maxCount.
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
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import net.fendevik.R
import net.fendevik.addtocart.domain.entities.UmcModifiers
import net.fendevik.addtocart.domain.entities.UmcOptions
import net.fendevik.addtocart.presentation.MenuDetailsViewModel
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts

@Composable
fun UmcOptionItemCounter(
    umcModifiers: UmcModifiers,
    umcOption: UmcOptions,
    viewModel: MenuDetailsViewModel,
) {
    val isSelected = viewModel.selectedOptions().value.contains(umcOption)
    val isInOtherList = viewModel.quantityOptions().value.contains(umcOption)

    // This call runs on every recomposition and comes before umcModifiersState() is read on the
    // next lines.
    viewModel.setUmcModifiers(viewModel.toModifierState(umcModifiers))

    // Adds up the quantities of every option in the group state. For example, quantities 1 and 2
    // give 3, and with a maxCount of 5 the flag below is true. A null quantity or a null maxCount
    // throws here.
    val totalQuantity = viewModel.umcModifiersState().value.options.sumOf { it.quantity!! }
    // True while more options can still be added
    val maxCountReached = totalQuantity < umcModifiers.maxCount!!
    val totalCount = umcModifiers.maxCount ?: 0

    // The count starts at 0. rememberSaveable keeps it across recompositions and configuration
    // changes.
    val quantity = rememberSaveable { mutableStateOf(0) }
    // A selected option keeps its own count. An option in the quantity list with no count yet
    // starts from its own quantity in the group. Any other option resets to 0.
    quantity.value = if (isSelected) {
        quantity.value
    } else if (isInOtherList) {
        if (quantity.value >= 1) {
            quantity.value
        } else {
            // Adds up the quantities of the state entries that are equal to this option.
            viewModel
                .umcModifiersState()
                .value.options
                .filter { it == umcOption }
                .sumOf {
                    it.quantity!!
                }
        }
    } else {
        0
    }

    val minusIcon = when (umcModifiers.isRequired == true && quantity.value == 0) {
        true -> R.drawable.ic_minus_filled
        else -> R.drawable.ic_minus_with_border
    }

    // The filled plus shows once the group total has reached maxCount, for example 5 of 5. The
    // bordered plus shows while more can still be added.
    val plusIcon = when {
        !maxCountReached -> R.drawable.ic_plus_filled

        else -> R.drawable.ic_plus_with_border
    }

    // The row takes its layout direction from the view model, so in right-to-left layouts the plus
    // button sits on the right.
    CompositionLocalProvider(
        LocalLayoutDirection provides viewModel.layoutDirection(),
    ) {
        Row(
            modifier = Modifier
                .padding(10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(plusIcon),
                contentDescription = null,
                modifier = Modifier
                    .heightIn(min = 25.dp)
                    .width(25.dp)
                    .clickable {
                        // The view model receives the mutable count itself, not a copy of its
                        // value.
                        viewModel.incrementQuantity(
                            quantity,
                            umcOption,
                            umcModifiers,
                        )
                        // Flipping the flag changes its value on every tap, even if the count
                        // stays the same.
                        viewModel.isToggled().value = !viewModel.isToggled().value
                        // A null minCount counts as 0, so the surface colour is used. With a
                        // minCount of 2, a count of 1 sets one of two fixed warning colours,
                        // picked by dark mode, and a count of 2 sets the surface colour.
                        if (quantity.value >= (viewModel.umcModifiersState().value.minCount ?: 0)) {
                            viewModel.counterColor().value = AppColors.surface()
                        } else {
                            viewModel.counterColor().value =
                                if (AppConfig.isDarkMode()) Color(0xFF3729A4)
                                else Color(0xFFFF0000)
                        }
                    },
                tint = when {
                    // The icon is tinted while more can be added. Once the total reaches maxCount
                    // it turns transparent, but it can still be clicked.
                    maxCountReached -> AppColors.primary()
                    !maxCountReached -> Color.Transparent
                    else -> {
                        if (isSelected) AppColors.primary()
                        else {
                            if (quantity.value >= totalCount) Color.Transparent else Color.Transparent
                        }
                    }
                }

            )
            // The number and the minus button appear only while this option's count is above zero.
            if (quantity.value > 0) {
                Spacer(Modifier.width(12.dp))

                Text(
                    text = quantity.value.toString(),
                    modifier = Modifier.align(Alignment.CenterVertically),
                    fontSize = 12.sp,
                    color = AppColors.text(),
                    fontFamily = AppFonts.fontFamily,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center
                )

                Spacer(Modifier.width(12.dp))
                Icon(
                    painter = painterResource(minusIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .height(25.dp)
                        .width(25.dp)
                        .clickable {
                            // The trailing 0 is passed by position after the named arguments.
                            viewModel.decrementQuantity(
                                quantity = quantity,
                                umcOption = umcOption,
                                umcModifiers = umcModifiers,
                                0,
                            )
                            // The flag flip and the colour check that follow repeat the plus
                            // button's rules, this time applied to the count after the decrement.
                            viewModel.isToggled().value = !viewModel.isToggled().value
                            if (quantity.value >= (viewModel.umcModifiersState().value.minCount ?: 0)) {
                                viewModel.counterColor().value = AppColors.surface()
                            } else {
                                viewModel.counterColor().value =
                                    if (AppConfig.isDarkMode()) Color(0xFF3729A4)
                                    else Color(0xFFFF0000)
                            }
                        },
                    tint = if (quantity.value == 0) Color.Transparent else AppColors.primary(),
                )

            }
        }
    }
}
