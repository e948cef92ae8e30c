package net.fendevik.prime.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import net.fendevik.R
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.AppFonts

/**
 * The banner does not hide itself; the caller must stop showing it when onHideClicked fires.
 */
@Composable
internal fun PrimeExpirationAlert(
    onHideClicked: () -> Unit, onRenewClicked: () -> Unit
) {
    // Padding comes before background, so the tint is inset 20dp at the sides and starts 12dp
    // below the top; swapping the order would tint the padding too.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp)
            .padding(horizontal = 20.dp)
            .background(
                ThemeColors.alertColor.copy(alpha = 0.1f),
                shape = RoundedCornerShape(8.dp)
            ), verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(10.dp))
        //icon
        Image(
            painter = painterResource(R.drawable.ic_alert),
            contentDescription = stringResource(R.string.content_description),
            modifier = Modifier.size(24.dp)
        )
        Spacer(modifier = Modifier.width(10.dp))
        // weight(1f) gives the message and renew link all the width left over, which pushes the
        // close button to the end edge.
        Row(
            modifier = Modifier
                .padding(vertical = 12.dp)
                .weight(1f), verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.prime_expiration_message),
                style = TextStyle(
                    color = ThemeColors.alertColor,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFonts.fontFamily
                ),
                modifier = Modifier.padding(horizontal = 2.dp)
            )
            // Clipping before clickable keeps the press ripple inside the 4dp rounded corners.
            Text(
                text = stringResource(R.string.prime_renew),
                modifier = Modifier
                    .clip(RoundedCornerShape(4.dp))
                    .clickable { onRenewClicked() },
                style = TextStyle(
                    color = ThemeColors.alertColor,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = AppFonts.fontFamily,
                    textDecoration = TextDecoration.Underline
                )
            )
        }
        Row { //hide button
            // At 30dp, the close target is larger than the 24dp alert icon, and its ripple is
            // clipped to a circle.
            Image(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = stringResource(R.string.content_description),
                modifier = Modifier
                    .size(30.dp)
                    .clip(CircleShape)
                    .clickable { onHideClicked() })
            // Gives a 10dp end inset to match the start spacer.
            Spacer(modifier = Modifier.width(10.dp))
        }
    }
}
