/*
 * Renders a quantity stepper row. It holds at most one left-hand button (delete or minus), the
 * count, and an optional plus button. Each button appears only when its callback is non-null and
 * the row is not compact. The callbacks take no arguments, so the caller works out the new
 * quantity from its own state. Compact mode shows only a formatted count, and hideCount removes
 * the count and its spacing.
 */
package net.fendevik.cart.v2.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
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
 * isCompact suppresses every button regardless of which callbacks are passed.
 */
@Composable
fun QuantityControllers(
    quantity: Int,
    isCompact: Boolean = false,
    hideCount: Boolean = false,
    onAction: (() -> Unit)? = null,
    onChange: (() -> Unit)? = null,
    onRemove: (() -> Unit)? = null,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.End
) {
    // fillMaxWidth lets horizontalArrangement position the group. The default End pushes the
    // controls to the right edge.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = Alignment.Top
    ) {
        // Branches are checked in order and at most one left-hand button is drawn. If neither
        // matches, nothing appears before the count.
        when {
            // Delete replaces minus only when onRemove is supplied. For example, quantity 1 with
            // onRemove null and onChange set falls through to an enabled minus button.
            quantity == 1 && !isCompact && onRemove != null -> {
                // Delete button
                Icon(
                    painter = painterResource(DrawableIds.deleteIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .heightIn(min = 30.dp)
                        .width(30.dp)
                        .clickable(onClick = { onRemove() }),
                    tint = ThemeColors.red
                )
            }

            // At quantity 0 the minus button stays visible but is not clickable, and it switches
            // to the disabled drawable.
            !isCompact && onChange != null -> {
                // Minus button
                val isClickEnabled = quantity != 0
                Icon(
                    painter = painterResource(
                        if (quantity == 0) DrawableIds.minusDisabledIcon
                        else DrawableIds.minusIcon
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .heightIn(min = 30.dp)
                        .width(30.dp)
                        .clickable(
                            enabled = isClickEnabled,
                            onClick = { onChange() }
                        ),
                    tint = when (quantity == 0) {
                        // Grey marks the disabled state. Every other quantity uses the theme red
                        // shared with the other buttons.
                        true -> Color.Gray
                        else -> ThemeColors.red
                    }
                )
            }
        }

        // With hideCount true, both spacers go too, so the minus and plus icons sit directly next
        // to each other.
        if (!hideCount) {
            // In compact mode the spacer gets no width and adds no space.
            Spacer(modifier = if (!isCompact) Modifier.width(7.dp) else Modifier)

            // Compact mode passes quantity into the quantityFormat string, while normal mode shows
            // the bare number. The text is centred vertically, although the row aligns to Top, so
            // it lines up with the 30dp icons.
            Text(
                text = if (isCompact) stringResource(
                    StringResourceIds.quantityFormat,
                    quantity
                ) else quantity.toString(),
                modifier = Modifier.align(Alignment.CenterVertically),
                color = if (isCompact) ThemeColors.compactTextColor else ThemeColors.surfaceDark,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium
            )

            Spacer(modifier = if (!isCompact) Modifier.width(7.dp) else Modifier)
        }

        // The plus button has no disabled state and no upper bound is checked here. Any limit must
        // be enforced inside onAction.
        if (!isCompact && onAction != null) {
            // Plus button
            Icon(
                painter = painterResource(DrawableIds.plusIcon),
                contentDescription = null,
                modifier = Modifier
                    .heightIn(min = 30.dp)
                    .width(30.dp)
                    .clickable(onClick = { onAction() }),
                tint = ThemeColors.red
            )
        }
    }
}
