/*
 * Renders a combo quantity stepper whose enabled state is derived from selection, quantity and
 * limit flags supplied by the caller. The number shown is read from the shared comboQuantity state
 * and formatted through the view model. Taps are routed to the view model's increment and
 * decrement methods, so this composable never writes the quantity itself. Each icon's click
 * handler rechecks the derived flags, so a tap on a disabled control does nothing.
 */
package net.fendevik.comboaddtocart.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.DrawableIds
import net.fendevik.comboaddtocart.presentation.ComboDetailsViewModel
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.getCurrentFontFamily

/**
 * The caller owns every flag. For example, quantity 3 with isSelected false but hasQuantity true
 * still shows controls, and decrement is allowed unless the option is limited, maxed or disabled.
 */
@Composable
fun ComboCounter(
    comboQuantity: MutableState<Int>,
    viewModel: ComboDetailsViewModel,
    isSelected: Boolean,
    hasQuantity: Boolean,
    isLimited: Boolean,
    isMaxed: Boolean,
    isEnabled: Boolean
) {
    // Counter controls apply once the option is selected or already has a quantity
    val shouldShowControls = isSelected || hasQuantity
    
    // Decrement is enabled only when quantity > 1, option is enabled, and no limits reached  
    val isDecrementEnabled = comboQuantity.value > 1 && shouldShowControls && !isLimited && !isMaxed && isEnabled
    
    // Increment is enabled when the option is enabled and no limits reached
    val isIncrementEnabled = shouldShowControls && !isLimited && !isMaxed && isEnabled
    
    // From left to right the controls are increase, count and decrease, with an 8 dp spacer
    // between each.
    Row(
        modifier = Modifier.padding(8.dp), horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The increase drawable uses the same condition as isIncrementEnabled, so its art and its
        // red or unspecified tint always switch together.
        Icon(
            painter = painterResource(
                if (shouldShowControls && !isLimited && !isMaxed && isEnabled) DrawableIds.increaseEnabled
                else DrawableIds.increaseDisabled
            ),
            contentDescription = null,
            modifier = Modifier
                .heightIn(min = 30.dp)
                .size(30.dp)
                .clickable {
                    // clickable stays attached even when the control is disabled, so this guard is
                    // what turns such a tap into a no-op.
                    if (isIncrementEnabled)
                        viewModel.incrementComboQuantity()
                },
            tint = if (isIncrementEnabled) ThemeColors.red
            else Color.Unspecified
        )
        Spacer(modifier = Modifier.size(8.dp))
        // Current combo quantity, formatted for the locale
        Text(
            text = viewModel.formatNumberByLocale(comboQuantity.value),
            modifier = Modifier.align(Alignment.CenterVertically),
            color = ThemeColors.surfaceDark,
            fontSize = 12.sp,
            fontFamily = getCurrentFontFamily(),
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.size(8.dp))
        // The decrease drawable and tint depend only on quantity and selection. Quantity 1 gets
        // the disabled art, and the tint is red only when the quantity is not 1 and the option is
        // selected. Limits and isEnabled affect only the click guard below.
        Icon(
            painter = painterResource(
                if (comboQuantity.value == 1) DrawableIds.decreaseDisabled
                else DrawableIds.decreaseEnabled
            ),
            contentDescription = null,
            modifier = Modifier
                .heightIn(min = 30.dp)
                .size(30.dp)
                .clickable {
                    // The quantity > 1 check keeps taps at quantity 1 from reaching
                    // decrementComboQuantity.
                    if (isDecrementEnabled)
                        viewModel.decrementComboQuantity()

                },
            tint = if (comboQuantity.value == 1 || !isSelected || !shouldShowControls)
                Color.Unspecified else ThemeColors.red
        )
    }
}
