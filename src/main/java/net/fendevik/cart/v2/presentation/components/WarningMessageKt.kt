/*
 * Draws a warning banner with an icon and the title text, both tinted with one color. They sit
 * inside a rounded box filled with that color at 10% alpha and outlined with it at full strength.
 * Callers can change the color and the outer margins, and the defaults come from the theme.
 */
package net.fendevik.cart.v2.presentation.components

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
import net.fendevik.R
import net.fendevik.core.theme.AppFonts
import net.fendevik.core.theme.ThemeColors

@Composable
fun WarningMessage(
    title: String,
    color: Color = ThemeColors.warningColor,
    padding: PaddingValues = PaddingValues(
        start = 20.dp,
        end = 20.dp,
        top = 6.dp,
        bottom = 12.dp
    )
) {
    // Modifier order matters here. The outer padding comes first, so it acts as margin outside the
    // box. Clip comes before background, so the fill keeps the 8 dp rounded corners. The last 6 dp
    // vertical padding sits inside the border.
    Row(
        modifier = Modifier
            .padding(padding)
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(
                color = color.copy(alpha = 0.1f),
            )
            .border(1.dp, color, RoundedCornerShape(8.dp))
            .padding(vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The title doubles as the icon's accessibility description.
        Icon(
            modifier = Modifier
                .padding(start = 13.dp)
                .size(20.dp),
            painter = painterResource(R.drawable.ic_warning),
            contentDescription = title,
            tint = color
        )

        // The row's 6 dp padding and the text's own 6 dp add up, so the text sits 12 dp inside the
        // border at top and bottom. Horizontally it starts 14 dp after the 20 dp icon, which is
        // itself inset 13 dp.
        Text(
            text = title,
            color = color,
            fontFamily = AppFonts.fontFamily,
            fontWeight = FontWeight.Normal,
            fontSize = 12.sp,
            lineHeight = 16.sp,
            modifier = Modifier.padding(start = 14.dp, end = 12.dp, top = 6.dp, bottom = 6.dp),
        )
    }
}
