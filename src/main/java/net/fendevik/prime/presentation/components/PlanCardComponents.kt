/*
 * Renders two tappable plan cards in Compose: one for a gift plan, which reads its selection from
 * the GiftPlan itself, and one for a prime plan, which takes selection as a parameter. Neither
 * card holds state. A tap only calls onClick, and the red highlight changes only when the caller
 * recomposes the card with new selection data. Both cards use the same layout: a rounded border, a
 * row with the name and duration, and a row with the description and price. The gift card shows a
 * price string that is already formatted, while the prime card passes the numeric price and the
 * currency to PriceWithCurrency so each part gets its own style.
 */
package net.fendevik.prime.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.extensions.PriceWithCurrency
import net.fendevik.prime.domain.model.PrimePlan
import net.fendevik.prime.presentation.data.GiftPlan

/**
 * Selection comes from giftPlan.isSelected, so the same flag drives the border, every text color
 * and the tinted price box.
 */
@Composable
fun GiftPlanCardComponent(
    giftPlan: GiftPlan,
    onClick: () -> Unit
) {
    // Modifier order matters here. The border comes before the padding, so it traces the outer
    // edge with the 16dp inset inside it. Clickable also comes before the padding, so taps on the
    // padded margin still reach onClick.
    Column(
        modifier = Modifier.fillMaxWidth()
            .border(
                1.dp,
                if (giftPlan.isSelected) ThemeColors.red else ThemeColors.infoColor,
                RoundedCornerShape(10.dp)
            )
            .clickable(onClick = onClick)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
        ) {
            // The name and the duration sit side by side with Arrangement.Start and no spacer, so
            // any gap between them has to come from the strings themselves.
            Text(
                text = giftPlan.name,
                color = if (giftPlan.isSelected) ThemeColors.red else ThemeColors.surfaceDark,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )
            // The plan_duration_days resource is formatted with durationInDays as its only
            // argument.
            Text(
                text = stringResource(
                    R.string.plan_duration_days,
                    giftPlan.durationInDays
                ),
                color = if (giftPlan.isSelected) ThemeColors.red else ThemeColors.surfaceDark,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = giftPlan.description,
                color = if (giftPlan.isSelected) ThemeColors.red else ThemeColors.surfaceDark,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
            )
            // The 6dp padding applies whether or not the card is selected. Only the background
            // switches between a 10% black tint and transparent, so the price keeps the same
            // position and size when selection toggles.
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .background(if (giftPlan.isSelected) Color.Black.copy(alpha = 0.1f) else Color.Transparent)
                    .padding(6.dp),
            ) {
                // When the card is not selected, Color.Unspecified lets Text fall back to its
                // default or inherited color instead of surfaceDark.
                Text(
                    text = giftPlan.displayablePriceWithSymbol,
                    color = if (giftPlan.isSelected) ThemeColors.red else Color.Unspecified,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = currentFontFamily,
                )
            }
        }
    }
}

/**
 * Unlike the gift card, selection comes from isSelected rather than the model, so the caller
 * decides which PrimePlan is highlighted.
 */
@Composable
fun PrimePlanCardComponent(
    primePlan: PrimePlan,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    // This uses the same modifier order as the gift card, but with 14dp padding, 15dp row spacing
    // and smaller fonts.
    Column(
        modifier = Modifier.fillMaxWidth()
            .border(
                1.dp,
                if (isSelected) ThemeColors.red else ThemeColors.infoColor,
                RoundedCornerShape(10.dp)
            )
            .clickable(onClick = onClick)
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(15.dp),
    ) {

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
        ) {
            Text(
                text = primePlan.name,
                color = if (isSelected) ThemeColors.red else ThemeColors.surfaceDark,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
            )
            Text(
                text = stringResource(
                    R.string.plan_duration_days,
                    primePlan.durationInDays
                ),
                color = if (isSelected) ThemeColors.red else ThemeColors.surfaceDark,
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold,
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = primePlan.description,
                color = if (isSelected) ThemeColors.red else ThemeColors.surfaceDark,
                fontSize = 9.sp,
                fontWeight = FontWeight.Bold,
            )
            // Price and currency get separate TextStyle values: 20sp and 18sp sizes with a shared
            // 22sp line height. Both turn red when selected and use Unspecified otherwise.
            PriceWithCurrency(
                price = primePlan.priceBasedOnCurrency,
                currency = primePlan.currency,
                priceStyle = TextStyle(
                    color = if (isSelected) ThemeColors.red else Color.Unspecified,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = currentFontFamily,
                    lineHeight = 22.sp,
                ),
                currencyStyle = TextStyle(
                    color = if (isSelected) ThemeColors.red else Color.Unspecified,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = currentFontFamily,
                    lineHeight = 22.sp,
                ),
            )
        }
    }
}
