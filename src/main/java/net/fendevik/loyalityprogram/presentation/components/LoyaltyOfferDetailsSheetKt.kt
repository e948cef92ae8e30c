/*
 * Builds the body of an offer detail sheet from one OfferBottomSheetArgs, stacking a handle icon,
 * an offer picture, an optional title-and-cost row with a divider, and the content title and
 * description in one centred column. The picture comes from the network via Coil when imageUrl is
 * set, otherwise from a bundled default drawable. The title-and-cost block appears only when both
 * values exist, while the content texts always render and show an empty string for null. Colours
 * and fonts come from ThemeColors and getCurrentFontFamily at each composition.
 */
package net.fendevik.loyalityprogram.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import net.fendevik.core.theme.getCurrentFontFamily
import net.fendevik.core.theme.ThemeColors
import net.fendevik.FendevikDrawables
import net.fendevik.loyalityprogram.domain.model.OfferBottomSheetArgs

/**
 * Stateless: all output depends on the offer argument, so the sheet shows new data only when the
 * caller recomposes it with new args.
 */
@Composable
fun LoyaltyOfferDetailsSheetContent(offer: OfferBottomSheetArgs) {
    // The 10 dp side padding sets the width that every fillMaxWidth child below can take.
    Column(
        modifier = Modifier
            .padding(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 0.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The top icon is drawn with no tint and spaced 12 dp above and 18 dp below the picture.
        Image(
            painter = painterResource(id = FendevikDrawables.ic_open_line),
            contentDescription = "open line",
            colorFilter = null,
            modifier = Modifier
                .padding(start = 0.dp, top = 12.dp, end = 0.dp, bottom = 18.dp)
        )
        if (offer.imageUrl != null) {
            // aspectRatio sizes the box from the width it is given: with 340 dp of width the
            // height is 340 / 1.46 ≈ 232.9 dp, and the image's 17 dp bottom gap sits inside that
            // height.
            Box(modifier = Modifier.aspectRatio(1.46f)) {
                // The loading placeholder shows until Coil returns the image. Padding comes before
                // clip, so only the picture gets rounded corners and the 17 dp gap stays blank.
                // Crop fills the width and trims the overflow.
                AsyncImage(model = offer.imageUrl, contentDescription = "offer",
                    modifier = Modifier
                        .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 17.dp)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(7.dp)),
                    placeholder = painterResource(id = FendevikDrawables.offer_loading_placeholder),
                    contentScale = ContentScale.Crop)
            }
        } else {
            // Show placeholder image if no image URL is provided
            Image(
                painter = painterResource(id = FendevikDrawables.offer_default_image),
                contentDescription = null,
                modifier = Modifier.height(176.dp)
                    .padding(
                  start = 0.dp,
                  top = 0.dp,
                  end = 0.dp,
                  bottom = 17.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(7.dp))

                ,
                contentScale = ContentScale.Crop
            )
        }


        // Both fields must be non-null. An empty but non-null title still shows the row and the
        // divider.
        if (offer.offerTitle != null && offer.offerCost != null){
            Row(modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
                ) {
                // For example, a 360 dp wide screen caps the title at 240 dp, and it wraps to at
                // most three lines.
                Text(
                    offer.offerTitle ?: "",
                    // Title takes at most two thirds of the screen width
                    modifier = Modifier.widthIn(max = (LocalConfiguration.current.screenWidthDp / 1.5).dp),
                    maxLines = 3,
                    style = TextStyle(
                        fontSize = 16.sp,
                        lineHeight = 22.sp,
                        fontFamily = getCurrentFontFamily(),
                        fontWeight = FontWeight(700),
                        color = ThemeColors.surfaceDark,
                        textAlign = TextAlign.Start,
                    )
                )

                // Min intrinsic height sizes this inner row to its tallest child, so the 20.8 dp
                // icon and the cost number stay centred against each other.
                Row(modifier = Modifier.height(IntrinsicSize.Min),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ){
                    Image(
                        painter = painterResource(id = FendevikDrawables.ic_points),
                        contentDescription = "Points",
                        modifier = Modifier.size(20.8.dp)
                    )
                    // isApplicable is compared to true, so false and null both draw the cost in
                    // the disabled colour.
                    Text("${offer.offerCost}",
                        modifier = Modifier
                            .padding(start = 6.dp, top = 0.dp, end = 8.dp, bottom = 0.dp),
                        style = TextStyle(
                            fontFamily = getCurrentFontFamily(),
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold,
                            color = if(offer.isApplicable == true)ThemeColors.onPrimary else ThemeColors.textDisabled,
                            textAlign = TextAlign.Center,
                        )
                    )
                }
            }

            // The divider belongs to the title-and-cost block and is hidden together with it.
            Divider(
                modifier = Modifier
                    .padding(start = 0.dp, top = 15.dp, end = 0.dp, bottom = 15.dp)
                    .fillMaxWidth(),
                color = ThemeColors.disabledColor,
                thickness = 0.5.dp
            )
        }

        // This heading renders even when contentTitle is null, taking a line with an empty string.
        Text(offer.contentTitle ?: "",
            modifier = Modifier
                .fillMaxWidth(),
            style = TextStyle(
                fontSize = 16.sp,
                lineHeight = 22.sp,
                fontFamily = getCurrentFontFamily(),
                fontWeight = FontWeight(700),
                color = ThemeColors.surfaceDark,
                textAlign = TextAlign.Start,
            )
        )

        // The 80 dp bottom padding keeps blank space under the description at the end of the
        // sheet.
        Text(offer.contentDescription ?: "",
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 80.dp),
            style = TextStyle(
                fontSize = 14.sp,
                fontFamily = getCurrentFontFamily(),
                fontWeight = FontWeight(600),
                color = ThemeColors.surfaceDark,
                textAlign = TextAlign.Start,
            )
        )
    }
}
