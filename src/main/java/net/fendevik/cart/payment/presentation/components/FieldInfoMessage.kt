/*
 * Shows a small hint line: a 16 dp icon followed by a bold message. Both are drawn in the single
 * color the caller passes, and the row sits 4 dp below whatever precedes it.
 */
package net.fendevik.cart.payment.presentation.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.core.theme.getCurrentFontFamily

@Composable
fun FieldInfoMessage(iconRes: Int, message: String, color: Color) {
    Row(
        modifier = Modifier.padding(top = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is decorative (null contentDescription), so accessibility services announce
        // only the message text.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 10.dp, end = 5.dp)
                .size(16.dp),
            tint = color
        )
        // The explicit size, weight, font family and line height are passed directly, so they take
        // precedence over the matching values in the caption style. The style supplies only the
        // remaining attributes.
        Text(
            text = message,
            color = color,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = getCurrentFontFamily(),
            lineHeight = 16.sp,
            style = MaterialTheme.typography.caption
        )
    }
}
