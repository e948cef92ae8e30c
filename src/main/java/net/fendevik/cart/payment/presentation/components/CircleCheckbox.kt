/*
 * Draws a round checkbox as an icon button. When checked it shows a filled check circle tinted
 * with color on a surface-coloured disc. When unchecked it shows an outlined circle in the surface
 * colour on a transparent background. It holds no state of its own, so the caller supplies checked
 * and updates it from the callback.
 */
package net.fendevik.cart.payment.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.outlined.Circle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import net.fendevik.core.theme.AppColors

@Composable
fun CircleCheckbox(
    checked: Boolean,
    enabled: Boolean = true,
    color: Color = AppColors.selectedColor(),
    onChecked: (Boolean) -> Unit,
) {
    val icon =
        if (checked) {
            Icons.Filled.CheckCircle
        } else {
            Icons.Outlined.Circle
        }
    val tint =
        if (checked) {
            color
        } else {
            AppColors.surface()
        }

    val background =
        if (checked) {
            AppColors.surface()
        } else {
            Color.Transparent
        }

    // The callback receives the current checked value, not its inverse, so the caller decides the
    // new value. enabled is handed to IconButton, and the 4 dp offset shifts the whole button down
    // and right.
    IconButton(onClick = { onChecked(checked) }, modifier = Modifier.offset(4.dp, 4.dp), enabled = enabled) {
        Icon(
            imageVector = icon,
            contentDescription = "checkbox",
            modifier = Modifier.background(background, shape = CircleShape),
            tint = tint,
        )
    }
}
