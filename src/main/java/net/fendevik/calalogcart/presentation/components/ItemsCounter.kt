/*
 * Draws a full-width row with the cart's item count at the start and a red empty-cart link at the
 * end, pushed apart by SpaceBetween. Tapping the link sets a remembered flag that composes a
 * confirmation dialog. Only the dialog's positive action calls onClearAll, and both actions reset
 * the flag so the dialog goes away. The same count feeds both the label and the confirmation
 * message.
 */
package net.fendevik.calalogcart.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.core.basecomponents.CustomAlertDialog
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts

@Composable
fun ItemsCounter(count: Int, onClearAll: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, end = 20.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Declared inside the Row's content, so it is remembered for as long as this counter stays
        // in composition and starts hidden.
        var isVisibleDialog by remember {
            mutableStateOf(false)
        }

        // count is passed as a format argument, so a count of 3 fills the resource's placeholder
        // with 3.
        Text(
            text = stringResource(R.string.lbl_item_count, count),
            color = AppColors.textPrimary(),
            fontFamily = AppFonts.fontFamily,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal
        )

        Text(
            text = stringResource(R.string.lbl_empty_cart),
            modifier = Modifier.clickable { isVisibleDialog = true },
            color = Color.Red,
            fontFamily = AppFonts.fontFamily,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
        )

        // Asks for confirmation before the cart is cleared
        if (isVisibleDialog) {
            // onClearAll runs before the flag is reset, so the dialog closes only after the
            // callback returns. With a count of 0, the link still opens the dialog and confirming
            // still calls onClearAll.
            CustomAlertDialog(
                positiveAction = {
                    onClearAll()
                    isVisibleDialog = false
                 },
                negativeAction = { isVisibleDialog = false },
                title = stringResource(R.string.lbl_remove_items) ,
                message = stringResource(R.string.msg_clear_cart_confirmation, count),
            )
        }
    }

}
