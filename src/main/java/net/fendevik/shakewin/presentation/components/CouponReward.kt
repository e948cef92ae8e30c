/*
 * Renders a reward coupon card that fades in by scaling, showing a partner logo, coupon text and a
 * tappable code chip that copies the code to the clipboard. Coupon stacks a rotated background
 * drawable and a content row, tilted to match, in a centred Box. CouponReward wraps Coupon in an
 * animated visibility block, supplies the clipboard copy action and adds a centred title and
 * subtitle beneath it.
 */
package net.fendevik.shakewin.presentation.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.scaleIn
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import net.fendevik.DrawableIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.util.dashedBorder
import net.fendevik.core.util.decodeBase64Bitmap

/**
 * Draws one coupon; the caller decides what a tap on the code chip does through onCopyCoupon, and
 * an empty partnerLogo omits the logo slot entirely.
 */
@Composable
fun Coupon(title: String = "",
           subtitle: String = "",
           partnerLogo: String,
           couponCode: String,
           onCopyCoupon: () -> Unit) {

    Box(contentAlignment = Alignment.Center) {

        // Tint is Unspecified so the drawable keeps its own colours instead of the default content
        // tint; shadow comes after rotate so the shadow follows the tilted shape.
        Icon(
            painter = painterResource(DrawableIds.couponBackground),
            contentDescription = "Background Coupon Image",
            modifier = Modifier
                .size(width = 350.dp, height = 100.dp)
                .rotate(5f)
                .shadow(16.dp),
            tint = Color.Unspecified
        )


        // Same 350 by 100 size and 5 degree rotation as the background, and both are centred in
        // the Box, so the content turns about the same centre and stays on the coupon art.
        Row(
            modifier = Modifier
                .size(width = 350.dp, height = 100.dp)
                .padding(12.dp)
                .rotate(5f),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (partnerLogo.isNotEmpty()) {
                // The logo is either inline image data or a URL loaded asynchronously
                val bitmap = partnerLogo.decodeBase64Bitmap()
                // A decoded bitmap is shown directly; any other value is passed to Coil as a
                // model, with the placeholder shown while it loads.
                if (bitmap != null) {
                    Image(
                        contentDescription = null,
                        bitmap = bitmap,
                        modifier = Modifier
                            .size(60.dp)
                            .padding(end = 8.dp)
                    )
                } else {
                    AsyncImage(
                        model = partnerLogo,
                        contentDescription = null,
                        modifier = Modifier
                            .size(60.dp)
                            .padding(end = 8.dp),
                        placeholder = painterResource(DrawableIds.logoPlaceholder)
                    )
                }
            }

            // The weight lets this column take whatever width is left: 350 minus 24 of padding
            // gives 326, less 60 for a logo, the 8 spacer and the chip's own width.
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 18.sp,
                    color = ThemeColors.surfaceDark,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                    text = title
                )

                Text(
                    fontSize = 12.sp,
                    color = ThemeColors.red,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Start,
                    text = subtitle
                )
            }

            Spacer(modifier = Modifier.width(8.dp))

            // Clickable is applied after padding, so the outer 4dp ring inside the dashed border
            // does not respond to taps.
            Row(modifier =
            Modifier
                .dashedBorder(1.dp, ThemeColors.borderColor, 8.dp)
                .background(
                    color = ThemeColors.placeholderColor,
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(4.dp)
                .clickable { onCopyCoupon() },
                verticalAlignment = Alignment.CenterVertically
            ) {

                Icon(
                    painter = painterResource(DrawableIds.copyIcon),
                    contentDescription = null,
                    modifier = Modifier.padding(end = 4.dp),
                    tint = Color.Unspecified
                )

                // The code has a fixed 60dp width, so longer codes wrap onto further lines rather
                // than pushing the chip wider.
                Text(
                    fontSize = 14.sp,
                    modifier = Modifier
                        .width(60.dp),
                    color = ThemeColors.surfaceDark,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                    text = couponCode
                )
            }
        }
    }
}

/**
 * All text parameters default to empty, so callers pass only what the reward has; couponTitle and
 * couponSubtitle go to the card while title and subtitle sit below it.
 */
@Composable
fun CouponReward(visible: Boolean = false,
                 title: String = "",
                 subtitle: String = "",
                 couponTitle: String = "",
                 couponSubtitle: String = "",
                 partnerLogo: String = "",
                 couponCode: String = "") {

    // Read during composition because composition locals cannot be read inside the click lambda.
    val clipboard = LocalClipboardManager.current

    // Only the enter transition is set, a one second scale-in; hiding uses the library's default
    // exit, and while invisible none of the content is composed.
    AnimatedVisibility(
        visible = visible,
        enter = scaleIn(
            animationSpec = tween(1000)
        )
    ) {

        Column(
            modifier = Modifier
                .padding(top = 100.dp)
                .fillMaxWidth()
        ) {

            Coupon(
                title = couponTitle,
                subtitle = couponSubtitle,
                partnerLogo = partnerLogo,
                couponCode = couponCode,
                onCopyCoupon = { clipboard.setText(AnnotatedString(couponCode)) }
            )
            Spacer(modifier = Modifier.height(12.dp))
            // Both texts fill the width and centre, so they stay centred under the card whatever
            // their length.
            Text(
                modifier = Modifier.fillMaxWidth(),
                fontSize = 20.sp,
                color = ThemeColors.backgroundColor,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                text = title,
            )

            Text(
                modifier = Modifier.fillMaxWidth(),
                fontSize = 14.sp,
                color = ThemeColors.backgroundColor,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                text = subtitle
            )

        }
    }
}
