/*
 * Draws the details of one loyalty offer as a centered, horizontally padded column meant to sit
 * inside a sheet, reading every field from the LoyaltyOffer2 it receives. From top to bottom it
 * shows a handle image, the offer picture, an optional points row with a divider under it, the
 * title and the description. The picture is loaded from the offer's URL with a placeholder, or
 * falls back to a local drawable when there is no URL. Missing title or description text collapses
 * to an empty string, so these rows still take their place in the layout.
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import net.fendevik.R
import net.fendevik.core.theme.dark_gray
import net.fendevik.core.theme.dark_text_gray
import net.fendevik.core.theme.dark_text_primary
import net.fendevik.core.theme.fontFamily
import net.fendevik.core.theme.light_text_secondary
import net.fendevik.loyalityprogram.domain.model.LoyaltyOffer2

/**
 * Stateless: everything shown comes from the offer, so the sheet redraws only when a different or
 * changed offer is passed in.
 */
@Composable
fun LoyaltyOfferDetailsSheetContent(
    offer: LoyaltyOffer2
) {
    val margins = 10.dp
    val imageHeight = 176.dp
    // Width-to-height ratio of the remote image box. The box takes the full column width, so a
    // 292dp width gives a height of about 200dp.
    val aspectRatio = 1.46f
    val defaultSpacing = 17.dp
    // Used only as the corner radius when clipping the offer image, not as a gap.
    val imageSpacing = 7.dp
    Column(
        modifier = Modifier
            .padding(
                start = margins,
                end = margins,
            )
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // Fixed handle image at the top of the sheet, with 12dp above it and 18dp below it.
        Image(
            painter = painterResource(R.drawable.ic_line),
            contentDescription = "open line",
            modifier = Modifier.padding(top = 12.dp, bottom = 18.dp),
            alignment = Alignment.Center
        )
        // The elvis branch runs only when imageUrl is null, because the let block ends with Box
        // and so returns Unit, which is never null.
        offer.imageUrl?.let {
            Box(
                modifier = Modifier.aspectRatio(aspectRatio)
            ) {
                // The padding comes before the clip, so the rounded corners apply to the image
                // area and the 17dp bottom gap stays outside the clip.
                AsyncImage(
                    model = it,
                    contentDescription = "offer",
                    modifier = Modifier
                        .padding(bottom = defaultSpacing)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(imageSpacing)),
                    placeholder = painterResource(R.drawable.fendevik_place_holder),
                    contentScale = ContentScale.FillBounds
                )
            }
        } ?: run {
            // The height is set before the padding, so the 17dp bottom gap is taken out of the
            // 176dp height, leaving 159dp of visible, clipped image.
            Image(
                painter = painterResource(R.drawable.offer_info_bg),
                contentDescription = null,
                modifier = Modifier
                    .height(imageHeight)
                    .padding(bottom = defaultSpacing)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(imageSpacing)),
                contentScale = ContentScale.FillBounds
            )
        }
        // The row and its divider appear only when both the label and the points are present.
        // Passing the two null checks also lets them be used directly as non-null Text values.
        if (offer.pointsLabel != null && offer.points != null) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = offer.pointsLabel,
                    // The label may take up to two thirds of the screen width
                    modifier = Modifier.widthIn(max = (LocalConfiguration.current.screenWidthDp / 1.5).dp),
                    maxLines = 3,
                    style = TextStyle(
                        color = dark_text_gray,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = fontFamily,
                        textAlign = TextAlign.Start,
                        lineHeight = 22.sp,
                    )
                )
                // Min intrinsic height keeps the icon and the points text in a row only as tall as
                // its tallest child, so they stay centered against each other.
                Row(
                    modifier = Modifier.height(IntrinsicSize.Min),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_loyalty_point),
                        contentDescription = "Points",
                        modifier = Modifier.size(20.8.dp)
                    )
                    Text(
                        text = offer.points,
                        modifier = Modifier.padding(
                            start = 6.dp,
                            end = 8.dp
                        ),
                        style = TextStyle(
                            color = if (offer.isStaticOffer == true) dark_text_primary else light_text_secondary,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = fontFamily,
                            textAlign = TextAlign.Center,
                        )
                    )
                }
            }

            Divider(
                modifier = Modifier.padding(top = 15.dp, bottom = 15.dp).fillMaxWidth(),
                color = dark_gray,
                thickness = 0.5.dp
            )
        }
        // A null title shows as empty text, but the row is still laid out at full width.
        Text(
            text = offer.title ?: "",
            modifier = Modifier
                .fillMaxWidth(),
            style = TextStyle(
                color = dark_text_gray,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = fontFamily,
                textAlign = TextAlign.Start,
                lineHeight = 22.sp,
            )
        )
        // The 80dp bottom padding leaves empty space under the description at the end of the
        // sheet.
        Text(
            text = offer.description ?: "",
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 80.dp),
            style = TextStyle(
                color = dark_text_gray,
                fontSize = 14.sp,
                fontWeight = FontWeight.Light,
                fontFamily = fontFamily,
                textAlign = TextAlign.Start,
            )
        )
    }
}
