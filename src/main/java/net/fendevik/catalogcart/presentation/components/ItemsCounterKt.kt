/*
 * Shows a row with the item count on the left and a clear-all link on the right. Tapping the link
 * only opens a confirmation dialog, and onClearAll runs only when the user confirms it. Whether
 * the dialog is open lives in local remembered state, so the parent learns of the choice only
 * through the callback.
 */
package net.fendevik.catalogcart.presentation.components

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
    count: Int,
    onClearAll: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, end = 20.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Remembered per composition, so the dialog's open state survives recompositions but
        // starts closed again if this composable leaves the composition.
        var isExpanded by remember { mutableStateOf(false) }

        // The count is passed as a format argument to the string resource, so the text updates
        // whenever the caller passes a new count.
        Text(
            text = stringResource(id = StringResourceIds.itemsCount, count),
            color = ThemeColors.surfaceDark,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = currentFontFamily,
        )
        Text(
            text = stringResource(id = StringResourceIds.clearAll),
            modifier = Modifier.clickable {
                // Tapping only raises the flag; nothing is cleared until the dialog is confirmed.
                isExpanded = true
            },
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = currentFontFamily,
        )
        if (isExpanded) {
            // Confirm calls onClearAll and then closes the dialog, while dismiss only closes it,
            // so a cancelled dialog leaves the cart untouched.
            CustomAlertDialog(
                onConfirm = {
                    onClearAll()
                    isExpanded = false
                },
                onDismiss = { isExpanded = false },
                title = stringResource(StringResourceIds.clearCartTitle),
                text = stringResource(id = StringResourceIds.clearCartMessage, count)
            )
        }
    }
}
