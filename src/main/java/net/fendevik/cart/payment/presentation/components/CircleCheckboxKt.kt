/*
 * Draws a round checkbox built from an icon. When checked, it shows a filled check icon tinted
 * with checkedColor on an infoColor circle. When unchecked, it shows an outlined add icon tinted
 * with infoColor on a transparent background. It keeps no state of its own, so the caller's
 * checked argument alone decides which look is drawn.
 */
package net.fendevik.cart.payment.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.outlined.AddCircle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import net.fendevik.core.theme.ThemeColors

@Composable
fun CircleCheckbox(
    checked: Boolean,
    enabled: Boolean = true,
    checkedColor: Color = ThemeColors.primaryColor,
    onChecked: (Boolean) -> Unit
) {
    val icon = if (checked) Icons.Filled.CheckCircle else Icons.Outlined.AddCircle
    val color = if (checked) checkedColor else ThemeColors.infoColor

    // The circle fill only shows when checked, so an unchecked box blends into whatever sits
    // behind it.
    val backgroundColor = if (checked) { ThemeColors.infoColor } else {
        Color.Transparent
    }

    // A click passes the checked value, as given, to onChecked; with enabled false the button
    // ignores clicks. The 4 dp offset moves the button right and down without changing its layout
    // size.
    IconButton(
        onClick = {
            onChecked(checked)
        },
        modifier = Modifier.offset(4.dp, 4.dp),
        enabled = enabled
    ) {

        Icon(
            imageVector = icon, contentDescription = "checkbox",
            modifier = Modifier.background(backgroundColor, CircleShape),
            tint = color,
        )

    }
}
