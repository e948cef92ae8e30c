/*
 * Composables that show a reward coupon card, which scales into view and lets the user copy its
 * code to the clipboard. CouponReward owns visibility and clipboard access, passes the text, logo
 * and code down to Coupon with a callback that writes the code, and centres a headline and caption
 * under the card. Coupon keeps no state: it stacks a rotated background drawable and an overlay
 * row of the same size and rotation in a Box, so the logo, title block and code pill sit on the
 * drawn card. Copying happens only when the code pill is tapped.
 */
package net.fendevik.shakewin.presentation.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.scaleIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import net.fendevik.R
import net.fendevik.core.theme.AppColors
import net.fendevik.core.util.roundedBorder
import net.fendevik.core.util.toImageBitmap

/**
 * Every parameter defaults to hidden or empty, so a call with no arguments renders nothing until
 * isVisible becomes true.
 */
@Composable
fun CouponReward(
    isVisible: Boolean = false,
    headline: String = "",
    caption: String = "",
    title: String = "",
    subtitle: String = "",
    couponImageUrl: String = "",
    couponCode: String = "",
) {
    // Read here in composable scope because a CompositionLocal cannot be read inside the click
    // lambda; the lambda captures this instance.
    val clipboard = LocalClipboardManager.current

    // Plays a 1000 ms scale-in when isVisible turns true; no exit transition is given, so
    // AnimatedVisibility uses its default exit.
    AnimatedVisibility(
        visible = isVisible,
        enter = scaleIn(animationSpec = tween(durationMillis = 1000))
    ) {
        Column(
            modifier = Modifier.padding(top = 100.dp).fillMaxWidth(),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            // The callback copies the exact couponCode string, including an empty one, as plain
            // text with no styling.
            Coupon(
                title = title,
                subtitle = subtitle,
                partnerLogo = couponImageUrl,
                couponCode = couponCode,
                onCopyCoupon = {
                    clipboard.setText(AnnotatedString(couponCode))
                }
            )
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = headline,
                color = AppColors.rewardText(),
                fontSize = 20.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = caption,
                color = AppColors.rewardText(),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Unlike title and subtitle, partnerLogo and couponCode have no defaults, so callers must pass
 * them even when they are empty.
 */
@Composable
fun Coupon(
    title:String ="",
    subtitle:String ="",
    partnerLogo:String,
    couponCode:String,
    onCopyCoupon: () -> Unit,

) {
    // Both children are 350 by 100 dp and rotated 5 degrees about the same centre. In the Row,
    // rotate follows padding, so the padded content still turns about the card's centre and stays
    // aligned with the background.
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // Background Image
        Icon(
            painter = painterResource(R.drawable.ic_copon_reward),
            contentDescription = "Background Coupon Image",
            modifier = Modifier
                .size(350.dp, 100.dp)
                .rotate(5.0f)
                .shadow(16.dp),
            tint = Color.Unspecified,
            )


        // Overlay Content
        Row(
            modifier = Modifier
                .size(350.dp, 100.dp)
                .padding(12.dp)
                .rotate(5.0f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {


            // Partner logo: decoded bitmap if available, otherwise loaded as an image URL
            if (partnerLogo.isNotEmpty()) {
                // Image returns Unit, so the elvis branch runs only when toImageBitmap yields
                // null, and the string is then handed to Coil as a URL. An empty partnerLogo draws
                // no logo, and the weighted title column takes the freed width.
                partnerLogo.toImageBitmap()?.let { imageBitmap ->
                    Image(
                        bitmap = imageBitmap,
                        contentDescription = null,
                        modifier = Modifier.size(60.dp).padding(end = 8.dp)
                    )
                } ?: run {
                    // The placeholder drawable shows while Coil loads the image.
                    AsyncImage(
                        model = partnerLogo,
                        contentDescription = null, // No accessibility content
                        modifier = Modifier.size(60.dp).padding(end = 8.dp),
                        placeholder = painterResource(R.drawable.restaurant_placeholder),
                    )
                }


            }

            // Title & Subtitle
            Column(
                modifier = Modifier.weight(1.0f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Fills the column width, so a long title wraps inside the space that weight(1f)
                // leaves.
                Text(
                    text = title, // Dynamic Title
                    color = AppColors.textPrimary(),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                    modifier = Modifier.fillMaxWidth()
                )
                // Without fillMaxWidth the subtitle is only as wide as its text, but it is still
                // start-aligned within the column.
                Text(
                    text = subtitle, // Dynamic Subtitle
                    color = AppColors.textSecondary(),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start,
                )
            }
            // The weighted column is measured after the logo, this spacer and the code pill, so
            // the pill keeps its size and the text block shrinks instead.
            Spacer(modifier = Modifier.width(8.dp))
            // Coupon Code Section
            Row(
                modifier = Modifier
                    .roundedBorder(1.dp, AppColors.couponBorder(), 8.dp)
                    .background(AppColors.couponBackground(), RoundedCornerShape(8.dp))
                    .padding(4.dp)
                    .clickable { onCopyCoupon() },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // Unspecified tint keeps the drawable's own colours. Because clickable comes after
                // padding, the 4 dp rim of the pill lies outside the tap area.
                Icon(
                    painter = painterResource(R.drawable.ic_files),
                    contentDescription = null,
                    modifier = Modifier.padding(end = 4.dp),
                    tint = Color.Unspecified
                )

                // The fixed 60 dp width keeps the pill the same size for any code; longer codes
                // wrap onto more lines.
                Text(
                    text = couponCode,
                    color = AppColors.textPrimary(),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                    modifier = Modifier.width(60.dp)
                )
            }
        }
    }

}
