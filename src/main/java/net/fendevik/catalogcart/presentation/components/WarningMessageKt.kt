/*
 * Draws a full-width warning banner: a tinted warning icon and a bold title inside a rounded,
 * outlined box. One color sets the icon tint, the title color, the 1 dp border and a 10%-alpha
 * fill. Callers can change that color and the outer spacing.
 */
package net.fendevik.catalogcart.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.DrawableIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily

@Composable
fun WarningMessage(
    title: String,
    color: Color = ThemeColors.warningBackground,
    padding: PaddingValues = PaddingValues(start = 20.dp, top = 6.dp, end = 20.dp, bottom = 12.dp)
) {
    // Modifier order matters here. The caller's padding comes first, so it acts as a margin
    // outside the border. Clipping before `background` keeps the faint fill inside the 8 dp
    // corners. The last vertical padding lies inside the border.
    Row(
        modifier = Modifier
            .padding(padding)
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(color.copy(alpha = 0.1f))
            .border(
                width = 1.dp,
                color = color,
                shape = RoundedCornerShape(8.dp)
            )
            .padding(vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is pushed 13 dp in from the border's left edge and fixed at 20 dp.
        Icon(
            painter = painterResource(id = DrawableIds.warningIcon),
            contentDescription = title,
            modifier = Modifier
                .padding(start = 13.dp)
                .size(20.dp),
            tint = color
        )
        // The 14 dp start padding keeps a gap after the icon. The fixed 16 sp line height keeps
        // titles that wrap onto several lines evenly spaced.
        Text(
            modifier = Modifier.padding(start = 14.dp, top = 6.dp, end = 12.dp, bottom = 6.dp),
            text = title,
            color = color,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = currentFontFamily,
            lineHeight = 16.sp
        )
    }
}
