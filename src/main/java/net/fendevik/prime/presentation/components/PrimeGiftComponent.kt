/*
 * Renders a bordered, rounded card that offers a gift purchase: a text column on the left and a
 * fixed-size gift illustration on the right. The caller supplies the price and currency, which are
 * formatted into the call-to-action label, and a click callback. Only the small highlighted pill
 * inside the column reacts to taps, not the whole card. The component holds no state, so it
 * redraws purely from its three parameters.
 */
package net.fendevik.prime.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts

/**
 * Stateless; planPrice and currency are only used as format arguments for the pill label, and
 * onClick fires on each tap of that pill.
 */
@Composable
fun PrimeGiftComponent(
    planPrice: String,
    currency: String,
    onClick: () -> Unit
) {

    // The border is applied before the clip, and the clip then trims the children, including the
    // image, to the same 8dp corners. SpaceBetween keeps the column at the start and the image at
    // the end.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                width = 0.5.dp,
                color = AppColors.border(),
                shape = RoundedCornerShape(8.dp)
            )
            .clip(RoundedCornerShape(8.dp)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 16dp padding surrounds the whole column, giving the text and pill their inset from
        // the card border.
        Column(

            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.padding(16.dp)
        ) {

            Text(
                stringResource(R.string.lbl_gift_a_friend), style = TextStyle(
                    color = AppColors.textPrimary(),
                    fontSize = 17.sp,
                    fontFamily = AppFonts.fontFamily,
                    fontWeight = FontWeight.Medium
                )
            )

            Spacer(modifier = Modifier.height(4.dp))
            Text(
                stringResource(R.string.lbl_prime_gift_desc), style = TextStyle(
                    color = AppColors.textPrimary(),
                    fontSize = 12.sp,
                    fontFamily = AppFonts.fontFamily,
                    fontWeight = FontWeight.Light
                )
            )

            Spacer(modifier = Modifier.height(8.dp))

            // Clipping before clickable keeps the tap ripple inside the 6dp rounded shape. Padding
            // comes after clickable, so the padded area around the label and arrow also counts as
            // tappable.
            Row(
                modifier = Modifier
                    .background(color = Color(0xFFFFF3F2), shape = RoundedCornerShape(6.dp))
                    .clip(RoundedCornerShape(6.dp))
                    .clickable { onClick() }
                    .padding(start = 11.dp, top = 8.dp, end = 11.dp, bottom = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // planPrice and currency are passed positionally as the first and second format
                // arguments, so the placeholders in the string resource must follow that order.
                Text(
                    stringResource(R.string.lbl_open_prime_gift,planPrice,currency),
                    style = TextStyle(
                        color = AppColors.accent(),
                        fontSize = 13.sp,
                        fontFamily = AppFonts.fontFamily,
                        fontWeight = FontWeight.Light,
                    )
                )

                // The arrow is tinted with the same accent color as the label so the two read as
                // one control.
                Image(
                    painter = painterResource(id = R.drawable.ic_arrow),
                    contentDescription = "",
                    modifier = Modifier.size(20.dp),
                    colorFilter = ColorFilter.tint(AppColors.accent())
                )
            }
        }

        // The padding is applied after the 132dp size, so the drawn area shrinks to 116dp wide and
        // 128dp tall. FillWidth scales the image to that 116dp width. align(Bottom) overrides the
        // row's vertical centering for this child only.
        Image(
            painter = painterResource(id = R.drawable.ic_prime_gift_icon),
            contentDescription = "",
            modifier = Modifier
                .width(132.dp)
                .height(132.dp)
                .padding(top = 4.dp, end = 16.dp)
                .clip(RoundedCornerShape(8.dp))
                .align(Alignment.Bottom),
            contentScale = ContentScale.FillWidth
        )

    }
}
