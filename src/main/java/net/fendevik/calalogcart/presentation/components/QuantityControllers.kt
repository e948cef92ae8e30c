/*
 * Draws a horizontal quantity stepper with a left button, an optional count label and a plus
 * button. The left button is a remove (trash) icon or a minus icon, chosen from the quantity.
 * Which controls appear depends on quantity, isReadOnly and whether each callback is non-null, and
 * a null callback leaves its button out entirely. In read-only mode no buttons are drawn, and the
 * count is shown through a formatted string resource in secondary text colour.
 */
package net.fendevik.calalogcart.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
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
import net.fendevik.R
import net.fendevik.core.theme.AppColors

/**
 * The horizontalArrangement default of End packs the controls against the right edge of the
 * full-width row.
 */
@Composable
fun QuantityControllers(
    quantity: Int,
    isReadOnly: Boolean = false,
    hideCounter: Boolean = false,
    onIncrement: (() -> Unit)? = null,
    onDecrement: (() -> Unit)? = null,
    onRemove: (() -> Unit)? = null,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.End
) {

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = horizontalArrangement
    ) {
        // At quantity 1 the left button becomes remove instead of minus, so the next tap deletes
        // the item rather than reaching 0; if onRemove is null, quantity 1 falls through to an
        // active minus button.
        if (quantity == 1 && !isReadOnly && onRemove != null) {
            Icon(
                painter = painterResource(R.drawable.ic_trash_with_border),
                contentDescription = null,
                tint = AppColors.primary(),
                modifier = Modifier
                    .heightIn(min = 30.dp)
                    .size(30.dp)
                    .clickable {
                        onRemove()
                    })
        } else if (!isReadOnly && onDecrement != null) {
            // At quantity 0 the minus icon switches to the filled drawable with a LightGray tint,
            // and clickable(quantity != 0) disables taps, so this control cannot drive the count
            // below zero.
            Icon(
                painter = painterResource(
                    if (quantity == 0) R.drawable.ic_minus_filled
                    else R.drawable.ic_minus_with_border
                ),
                contentDescription = null,
                tint = if (quantity == 0) Color.LightGray else AppColors.primary(),
                modifier = Modifier
                    .heightIn(min = 30.dp)
                    .size(30.dp)
                    .clickable(quantity != 0) {
                        onDecrement()
                    })
        }

        if (!hideCounter) {
            // Spacers get 7dp only when editable; in read-only mode an unsized Spacer adds no
            // width.
            Spacer(modifier = if (!isReadOnly) Modifier.size(7.dp) else Modifier)
            // Read-only shows lbl_qty formatted with the quantity, while editable mode shows only
            // the bare number between the buttons.
            Text(
                text = if (isReadOnly) {
                    "${
                        stringResource(
                            R.string.lbl_qty,
                            quantity
                        )
                    }"
                } else {
                    "$quantity"
                },
                modifier = Modifier
                    .align(Alignment.CenterVertically),
                color = if (isReadOnly) AppColors.secondaryText
                else AppColors.primaryText(),
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
            )
            Spacer(modifier = if (!isReadOnly) Modifier.size(7.dp) else Modifier)
        }

        // The plus button has no upper-bound check and calls onIncrement on every tap, so any
        // maximum must be enforced by the caller.
        if (!isReadOnly && onIncrement != null) {
            Icon(
                painter = painterResource(R.drawable.ic_plus_with_border),
                contentDescription = null,
                tint = AppColors.primary(),
                modifier = Modifier
                    .heightIn(min = 30.dp)
                    .size(30.dp)
                    .clickable {
                        onIncrement()
                    })
        }

    }

}
