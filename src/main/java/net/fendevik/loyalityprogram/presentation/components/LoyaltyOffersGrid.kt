/*
 * Renders loyalty offers as a two-column lazy grid of cards. LoyaltyOffersGrid gives each offer a
 * key, then passes it to LoyaltyOfferItem along with the grid-wide isEnabled flag and a remembered
 * click callback. Each card takes two independent inputs: clicks and ripple depend on
 * offer.isApplicable OR isEnabled, while the background and cost colour depend on isApplicable
 * alone. So in an enabled grid, an offer that is not applicable still responds to taps even though
 * it is drawn in the error colour.
 */
package net.fendevik.loyalityprogram.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import net.fendevik.DrawableIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.loyalityprogram.domain.model.LoyaltyOffer

@Composable
fun LoyaltyOfferItem(
    offer: LoyaltyOffer,
    isEnabled: Boolean,
    onClick: (LoyaltyOffer) -> Unit
) {
    // Remembered so the same source stays with the card across recompositions; the clickable below
    // uses it.
    val interactionSource = remember { MutableInteractionSource() }
    // The ripple appears only under the same condition that lets the click through, so a tap that
    // is ignored gets no visual feedback. Keep this condition in step with the one inside onClick.
    val indication = if (offer.isApplicable || isEnabled) ripple() else null
    // The aspect ratio is width over height. A card 100dp wide is about 117.5dp tall, because 1 /
    // 0.85106385 ≈ 1.175. Clipping comes before clickable, so the ripple stays inside the rounded
    // corners.
    Card(
        modifier = Modifier.padding(bottom = 12.dp)
            .clip(RoundedCornerShape(8.dp)).aspectRatio(0.85106385f).clickable(
                interactionSource,
                indication,
                onClick = {
                    if (offer.isApplicable || isEnabled) {
                        // The clickable stays attached even when the indication is null, so this
                        // check is what actually blocks callbacks for offers that are neither
                        // applicable nor enabled.
                        onClick.invoke(offer)
                    }
                }),
        elevation = 10.dp,
    ) {
        // The border is drawn over the brush or solid background, and the 5dp padding then insets
        // all content from that border.
        Box(
            modifier = Modifier.fillMaxSize().background(
                if (offer.isApplicable) ThemeColors.availableBrush else SolidColor(ThemeColors.errorColor)
            ).border(0.2.dp, ThemeColors.borderColor, RoundedCornerShape(8.dp))
                .padding(5.dp).height(IntrinsicSize.Min),
        ) {
            Column(
                modifier = Modifier.align(Alignment.TopStart),
            ) {
                // The 1.46 ratio sets aside the image area before the image loads. For a
                // 140dp-wide column it is about 96dp tall, so the text below does not move when
                // AsyncImage finishes.
                Box(
                    modifier = Modifier.aspectRatio(1.46f),
                ) {
                    // FillBounds stretches the loaded image to both dimensions, ignoring its own
                    // aspect ratio.
                    AsyncImage(
                        model = offer.imageUrl,
                        contentDescription = "offer",
                        modifier = Modifier.padding(bottom = 6.dp).fillMaxWidth()
                            .clip(RoundedCornerShape(8.dp)),
                        contentScale = ContentScale.FillBounds
                    )
                }

                // Titles longer than two lines are cut off at the second line.
                Text(
                    text = offer.title,
                    modifier = Modifier.padding(bottom = 12.dp).fillMaxWidth(),
                    maxLines = 2,
                    style = TextStyle(
                        color = ThemeColors.textPrimary,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = currentFontFamily,
                        textAlign = TextAlign.Start,
                        lineHeight = 16.sp
                    )
                )
                Row(modifier = Modifier.fillMaxWidth()) {
                    Image(
                        painter = painterResource(DrawableIds.ic_points),
                        contentDescription = "Points",
                        modifier = Modifier.size(17.75.dp),
                    )
                    // Shows the raw cost value. Its colour is muted when the offer is not
                    // applicable, even if isEnabled makes the card clickable.
                    Text(
                        text = offer.cost.toString(),
                        modifier = Modifier.padding(start = 6.dp),
                        style = TextStyle(
                            color = if (offer.isApplicable) ThemeColors.onPrimary else ThemeColors.textMuted,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = currentFontFamily,
                            textAlign = TextAlign.Center
                        )
                    )
                }
            }
        }
    }
}


/**
 * Reusable grid component for displaying loyalty offers.
 */
@Composable
fun LoyaltyOffersGrid(
    offers: List<LoyaltyOffer>,
    isEnabled: Boolean = true,
    onOfferClick: (LoyaltyOffer) -> Unit = { }
) {
    // Keeps the scroll position across recompositions of this grid.
    val lazyGridState = rememberLazyGridState()

    // Uses exactly two columns with 10dp between them, inside 20dp side padding.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        contentPadding = PaddingValues(start = 20.dp, end = 20.dp),
        state = lazyGridState,
        horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally),
    ) {
        // When an offerId exists, the key joins the index and the id; offerId 7 at index 3 gives
        // "3.7". Otherwise the key is the bare index. Because the index is part of every key,
        // duplicate ids never collide, but moving an offer to a new position changes its key.
        itemsIndexed(
            items = offers,
            key = { index, offer ->
                if (offer.offerId != null) {
                    "${index}.${offer.offerId}"
                } else {
                    index
                }
            },
        ) { _, offer ->
            val clickHandler = remember(onOfferClick) { { clicked: LoyaltyOffer -> onOfferClick(clicked) } }
            // The handler is remembered per onOfferClick, so each item keeps the same lambda
            // instance until the caller passes a different callback.
            LoyaltyOfferItem(offer, isEnabled, clickHandler)
        }
    }
}
