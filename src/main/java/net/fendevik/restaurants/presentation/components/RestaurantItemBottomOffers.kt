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
import net.fendevik.R
import net.fendevik.core.theme.AppColors
import net.fendevik.restaurants.domain.model.Offer

/**
 * A composable that displays a row of offer tags.
 *
 * @param offers List of Offer(offer tag) to display
 * @param modifier Modifier for styling
 * @param isDark Boolean flag indicating if dark mode is enabled
 *
 * The Offer tags row will be vertically aligned to the center, and each offer tag except
 * the last one is followed by a vertical line with a height of 40% of the total height
 * of the row.
 */
@Composable
fun RestaurantItemBottomOffers(
    offers: List<Offer>,
    modifier: Modifier = Modifier,
    isDark: Boolean = false
) {
    // The overlay is 20% opaque in dark mode and 4% in light mode, so the tag row only lightly
    // tints what is behind it.
    val backgroundColor =
        if (isDark) AppColors.overlayDark.copy(alpha = 0.2f) else AppColors.overlayLight.copy(alpha = 0.04f)

    Row(
        modifier = modifier
            .height(24.dp)
            .wrapContentWidth(Alignment.Start)
            .clip(RoundedCornerShape(8.dp))
            .background(
                backgroundColor,
                RoundedCornerShape(8.dp)
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        offers.forEach { value ->
            val icon = offerIconRes(value.typeCode)

            offerTag(value.text, icon, isDark)
            // The check uses equality, so any offer equal to the last one also gets no divider. An
            // empty list never reaches offers.last(), since forEach runs no iterations.
            if (value != offers.last()) {
                // The divider is 40% of the 24dp row, about 9.6dp tall.
                Spacer(
                    Modifier
                        .width(1.dp)
                        .fillMaxHeight(0.4f)
                        .background(Color(0xFFCDB8DF))
                )
            }
        }
    }
}

/**
 * A null or unrecognised code falls back to the generic offer icon. Only "S" yields no icon.
 */
fun offerIconRes(offerTypeCode: String?): Int? = when (offerTypeCode) {
    "D" -> R.drawable.ic_delivery_car
    "S" -> null
    else -> R.drawable.ic_offer // default
}
