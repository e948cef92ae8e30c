/*
 * Shows a dropdown menu of strings, one centred row per entry. The caller owns the open state
 * through expanded; request(false) is called whenever the menu should close, and selectedString
 * receives the picked entry.
 */
package net.fendevik.myaccount.presentation.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts

@Composable
fun DropDownList(
    expanded: Boolean = false,
    list: List<String>,
    request: (Boolean) -> Unit,
    selectedString: (String) -> Unit
) {
    // Height follows the content's minimum intrinsic height, and width is 28% of the available
    // space, e.g. about 101 dp of a 360 dp wide area.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = { request(false) },
        modifier = Modifier
            .height(IntrinsicSize.Min)
            .fillMaxWidth(0.28f)
    ) {
        // An empty list gives an empty menu, so list.last() below is never reached for it.
        list.forEach { item ->
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The menu is asked to close first, then the picked string is reported.
                DropdownMenuItem(
                    onClick = {
                        request(false)
                        selectedString(item)
                    },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(
                        text = item,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            color = AppColors.textColor(),
                            fontSize = 14.sp,
                            fontFamily = AppFonts.fontFamily,
                            lineHeight = 16.sp
                        )
                    )
                }
                // No divider after the last entry
                if (item != list.last()) {
                    // The check compares by value: with entries [A, B, A], neither A gets a
                    // divider. The divider spans 80% of the row and is centred by the column.
                    Divider(
                        modifier = Modifier.fillMaxWidth(0.8f),
                        color = AppColors.divider()
                    )
                }
            }
        }
    }
}
