/*
 * Draws one bulleted detail line for a coupon: a tinted bullet icon, a 4 dp gap and the given text
 * in the theme's dark surface color. CouponBottomSheet stacks several of these lines, one for each
 * term.
 */
package net.fendevik.coupons.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.DrawableIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily

@Composable
fun CouponDetailsItem(couponDetails: String) {
    // The row has no width modifier, so it wraps its content and sits wherever the parent column
    // places it.
    Row(modifier = Modifier.padding(5.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically)
    {
        // A null contentDescription marks the bullet as decorative, so accessibility services read
        // only the text.
        Icon(painter = painterResource(id = DrawableIds.detailsBulletIcon),
            contentDescription = null,
            tint = ThemeColors.surfaceDark)
        Spacer(modifier = Modifier.width(4.dp))
        // The text is not truncated and has no line limit, so long details wrap onto further lines
        // beside the bullet.
        Text(text = couponDetails,
            color = ThemeColors.surfaceDark,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = currentFontFamily)
    }
}
