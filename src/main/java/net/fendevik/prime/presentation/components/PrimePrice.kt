/*
 * Shows a price string followed by its currency string in one row, the amount large and bold and
 * the currency small and grey, both in the shared app font; both strings are displayed as given,
 * with no formatting.
 */
package net.fendevik.prime.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import net.fendevik.core.theme.AppFonts

@Composable
fun PrimePrice(
    price: String,
    currency: String,
) {
    // Bottom alignment puts both texts on a shared bottom edge, so the small currency lines up
    // with the foot of the large price.
    Row(
        verticalAlignment = Alignment.Bottom,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            text = price,
            style = TextStyle(
                color = Color(0xFFFF0000),
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.fontFamily,
                lineHeight = 22.sp
            )
        )
        Spacer(
            modifier = Modifier.width(2.dp)
        )
        // The 6dp bottom padding lifts the currency off the shared bottom edge; its 22sp line
        // height, the same as the price's, gives its text box about the price's height before that
        // padding.
        Text(
            text = currency,
            modifier = Modifier.padding(bottom = 6.dp),
            style = TextStyle(
                color = Color(0xFF697077),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFonts.fontFamily,
                lineHeight = 22.sp
            )
        )
    }
}
