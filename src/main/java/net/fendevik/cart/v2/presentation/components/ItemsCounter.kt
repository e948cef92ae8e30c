/*
 * Shows the cart item count on the left and a tappable clear-all label on the right, and asks for
 * confirmation before anything is cleared. Tapping the label sets a local flag that brings up a
 * CustomAlertDialog. Confirming calls onClearAll and then hides the dialog, while dismissing only
 * hides it. The same count fills both the counter text and the dialog message, so the dialog names
 * as many items as the row shows.
 */
package net.fendevik.cart.v2.presentation.components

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
import net.fendevik.StringResourceIds
import net.fendevik.core.basecomponents.CustomAlertDialog
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily

@Composable
fun ItemsCounter(
    count: Int, onClearAll: () -> Unit
) {
    // Kept with remember, so the flag survives recomposition but starts over as false if this
    // composable leaves the composition; it is independent of count, so an open dialog stays open
    // when count changes.
    var confirmVisible by remember { mutableStateOf(false) }
    // SpaceBetween pushes the counter and the clear-all label to opposite edges; the dialog
    // emitted inside this Row is shown as a window and does not take a slot in the row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, end = 20.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        //items counter
        Text(
            text = stringResource(
                StringResourceIds.itemsCount,
                count
            ),
            color = ThemeColors.surfaceDark,
            fontSize = 14.sp,
            fontFamily = currentFontFamily,
            fontWeight = FontWeight.SemiBold,
        )

        // clear all cart button
        Text(
            text = stringResource(StringResourceIds.clearAll),
            modifier = Modifier
                .clickable { confirmVisible = true },
            color = Color.Green,
            fontSize = 12.sp,
            fontFamily = currentFontFamily,
            fontWeight = FontWeight.Normal
        )

        // Show confirmation dialog when needed
        if (confirmVisible) {
            // Both callbacks must reset confirmVisible, because the dialog's visibility depends
            // only on that flag; onClearAll runs before the reset, and count in the message is
            // read again on each recomposition.
            CustomAlertDialog(
                onConfirm = {
                    onClearAll()
                    confirmVisible = false


                },
                onDismiss = {
                    confirmVisible = false


                },
                title = stringResource(StringResourceIds.clearAllDialogTitle),
                text = stringResource(
                    StringResourceIds.clearAllDialogMessage,
                    count
                )
            )
        }
    }
}
