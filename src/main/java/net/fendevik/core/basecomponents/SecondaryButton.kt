/*
 * Draws a full-width, 44dp-high outlined button with a red border, an optional vector icon before
 * the title, and colours that switch when it is disabled. The order of the modifier chain sets the
 * layout: the height is fixed first, then contentPadding insets the border, clip and click area
 * inside that box, and fillMaxWidth fills what is left. A disabled button ignores taps and changes
 * its background and text colours. With skipClick it still takes taps but never calls onClick.
 */
package net.fendevik.core.basecomponents

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily

@Composable
fun SecondaryButton(
    title: String,
    modifier: Modifier = Modifier,
    containerColor: Color = Color.Transparent,
    textColor: Color = ThemeColors.red,
    enabled: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(horizontal = 20.dp),
    focusRequester: FocusRequester? = null,
    icon: Int? = null,
    iconTint: Color = ThemeColors.red,
    skipClick: Boolean = false,
    fontSize: TextUnit = 16.sp,
    cornerRadius: Dp = 8.dp,
    onClick: () -> Unit,
) {
    // With the default 20dp horizontal padding, the visible button sits 20dp in from each side of
    // the 44dp row. Any vertical contentPadding would shrink the drawn height below 44dp. When
    // focusRequester is null, a new FocusRequester is made on each recomposition, and no caller
    // holds it.
    Row(
        modifier = modifier
            .height(44.dp)
            .padding(contentPadding)
            .fillMaxWidth()
            .focusRequester(focusRequester ?: FocusRequester())
            .clip(RoundedCornerShape(cornerRadius))
            .drawBehind {
                // Paints containerColor inside the rounded clip. The later background layer paints
                // over it, using infoColor when the button is disabled. The red border stays the
                // same whether the button is enabled or not.
                drawRect(containerColor)
            }
            .border(1.dp, ThemeColors.red, RoundedCornerShape(cornerRadius))
            .background(if (enabled) containerColor else ThemeColors.infoColor)
            .clickable(enabled = enabled) {
                // The row stays clickable while skipClick is set, so it still reacts to taps, but
                // the callback is never called.
                if (!skipClick)
                    onClick()
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // icon is a resource id loaded through vectorResource, so it must name a vector drawable.
        // When it is null, only the centred title is shown.
        icon?.let {
            Icon(
                imageVector = ImageVector.vectorResource(id = it),
                contentDescription = null,
                modifier = Modifier.padding(horizontal = 5.dp),
                tint = iconTint,
            )
        }
        // Only the text colour follows enabled (textColor or disabledColor). iconTint is applied
        // as given in both states.
        Text(
            text = title,
            fontSize = fontSize,
            fontWeight = FontWeight.Medium,
            fontFamily = currentFontFamily,
            textAlign = TextAlign.Center,
            style = TextStyle(color = if (enabled) textColor else ThemeColors.disabledColor)
        )
    }
}
