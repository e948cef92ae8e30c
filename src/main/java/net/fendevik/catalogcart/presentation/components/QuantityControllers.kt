/*
 * Draws a one-row quantity stepper: a remove or decrement icon on the left, the count in the
 * middle and an increment icon on the right. The flags decide which parts appear. Expanded mode
 * hides every button and shows the count through a formatted string resource. Compact mode drops
 * the count and always offers remove in place of decrement. Each button is drawn only when its
 * callback is non-null.
 */
package net.fendevik.catalogcart.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.core.theme.ThemeColors

/**
 * Holds no state of its own. The caller owns quantity, so the shown number changes only when the
 * caller passes a new value back after a callback runs.
 */
@Composable
fun QuantityControllers(
    quantity: Int,
    isExpanded: Boolean = false,
    isCompact : Boolean = false,
    onIncrement: (() -> Unit)? = null,
    onDecrement: (() -> Unit)? = null,
    onRemove: (() -> Unit)? = null,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start // Allow changing arrangement
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = horizontalArrangement // Dynamic arrangement
    ) {
        // Remove Button (Shown when quantity is one or in compact mode)
        if ((quantity == 1 || isCompact) && !isExpanded && onRemove != null) {
            Icon(
                painter = painterResource(DrawableIds.drawableRemove),
                contentDescription = null,
                modifier = Modifier.defaultMinSize(minWidth = 30.dp).size(30.dp)
                    .clickable(onClick = onRemove),
                tint = ThemeColors.red
            )
        }else {
            // Decrement Button (Hidden when expanded)
            if (!isExpanded && onDecrement != null) {
                // At quantity 0 the icon switches to the disabled drawable, turns transparent and
                // ignores clicks. It still takes its 30dp, so the count and increment icon do not
                // shift.
                Icon(
                    painter = painterResource(
                        id = if (quantity == 0) DrawableIds.drawableDecrementDisabled else DrawableIds.drawableDecrement
                    ),
                    contentDescription = null,
                    modifier = Modifier.defaultMinSize(minWidth = 30.dp).size(30.dp)
                        .clickable(enabled = quantity != 0, onClick = onDecrement),
                    tint = if (quantity == 0) Color.Transparent else ThemeColors.red
                )
            }
        }

        // Quantity Text
        if (!isCompact) {
            // In collapsed mode the 7dp spacers pad the count between the icons. In expanded mode
            // a bare Modifier gives the empty Spacer no size, so the text sits flush.
            Spacer(modifier = if (!isExpanded) Modifier.size(7.dp) else Modifier)
            // Expanded mode passes quantity into a format string. Otherwise the raw number is
            // shown, for example "3".
            Text(
                text = if (isExpanded) stringResource(
                    id = StringResourceIds.quantityFormat,
                    quantity
                ) else quantity.toString(),
                modifier = Modifier.align(Alignment.CenterVertically),
                color = if (isExpanded) ThemeColors.textSecondary else ThemeColors.surfaceDark,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal
            )
            Spacer(modifier = if (!isExpanded) Modifier.size(7.dp) else Modifier)
        }

        // Increment Button (Hidden when expanded)
        if (!isExpanded && onIncrement != null) {
            // Nothing here caps the count, so any maximum must be enforced by whoever handles
            // onIncrement.
            Icon(
                painter = painterResource(id = DrawableIds.drawableIncrement),
                contentDescription = null,
                modifier = Modifier.defaultMinSize(minWidth = 30.dp).size(30.dp)
                    .clickable(onClick = onIncrement),
                tint = ThemeColors.red
            )
        }
    }
}
