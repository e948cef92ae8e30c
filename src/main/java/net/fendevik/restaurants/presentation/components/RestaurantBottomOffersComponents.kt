/*
 * Shows a restaurant's offers as one rounded pill of tags with thin dividers between them. Each
 * tag's icon comes from its offerTypeCode, and its label may have currency words replaced.
 */
package net.fendevik.restaurants.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import net.fendevik.DrawableIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.restaurants.domain.model.Offer

@Composable
fun RestaurantItemBottomOffers(
    offers: List<Offer>,
    modifier: Modifier = Modifier,
    selected: Boolean = false
) {
    // The pill uses successColor at 20% alpha when selected, or neutral at 4% alpha otherwise.
    // wrapContentWidth shrinks it to fit its tags, aligned to the start.
    Row(
        modifier = modifier.height(24.dp).wrapContentWidth(Alignment.Start)
            .clip(RoundedCornerShape(8.dp))
            .background(
                (if (selected) ThemeColors.successColor else ThemeColors.neutral).copy(
                    alpha = if (selected) 0.2f else 0.04f
                ),
                RoundedCornerShape(8.dp)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label is replaced only when isRemoteFeature09 is off and isRemoteFeature18 is on.
        // For example, "10 Riyal off" becomes "10 $ off".
        offers.forEach { offer ->
            OfferTag(
                offer = if (!FeatureFlags.isRemoteFeature09 && FeatureFlags.isRemoteFeature18)
                    offer.tagLabel.replaceRiyalWithSymbol() else offer.tagLabel,
                iconRes = getOfferTypeIconRes(offer.offerTypeCode),
                selected = selected
            )
            // A divider is skipped whenever the offer equals the last one, so an earlier duplicate
            // of the last offer also gets no divider. Each divider is 1dp wide and 40% of the 24dp
            // row height, which is 9.6dp.
            if (offer != offers.last()) {
                Spacer(
                    Modifier
                        .width(1.dp)
                        .fillMaxHeight(0.4f)
                        .background(Color(0XFFCDB8DF))
                )
            }
        }
    }
}

/**
 * Returns null for "S". A null code or any code other than "D" gets the default icon.
 */
fun getOfferTypeIconRes(offerTypeCode: String?): Int? {
    return when (offerTypeCode) {
        "D" -> DrawableIds.offerTypeDIcon
        "S" -> null
        else -> DrawableIds.defaultOfferIcon
    }
}

/**
 * Replaces every occurrence of both literal words with "$". Text containing neither word comes
 * back unchanged.
 */
fun String.replaceRiyalWithSymbol(): String {
    return this
        .replace("Riyal", "$")
        .replace("ريال", "$")
}
