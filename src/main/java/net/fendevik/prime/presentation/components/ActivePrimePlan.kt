/*
 * Renders a card for the subscription in activePlanDetails: a title row with an "active" badge,
 * then the start and expiry details drawn by PrimePlanDetails, then an optional tappable renew
 * row. ActivePrimePlan holds no state of its own. It only reads activePlanDetails and forwards
 * startedOn and expiresAfter unchanged. Taps on the renew row call the caller's onRenewNowClick,
 * so whatever renewing means is decided by the caller. Two FeatureFlags values decide whether the
 * renew row appears and which background it gets.
 */
package net.fendevik.prime.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.prime.domain.model.ActivePrimeSubscriptionDetails

@Composable
fun ActivePrimePlan(
    activePlanDetails: ActivePrimeSubscriptionDetails,
    onRenewNowClick: () -> Unit
)
{
    // Modifier order matters here. The shadow uses the full-width bounds. The background paints
    // square top corners and 8dp rounded bottom corners. Padding comes last, so the 20dp by 16dp
    // inset sits inside the painted area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(
                elevation = 15.dp,
                ambientColor = ThemeColors.onPrimary,
                spotColor = ThemeColors.onPrimary
            )
            .background(
                color = ThemeColors.cardBackground,
                shape = RoundedCornerShape(
                    topStart = 0.dp,
                    topEnd = 0.dp,
                    bottomEnd = 8.dp,
                    bottomStart = 8.dp
                )
            )
            .padding(horizontal = 20.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // SpaceBetween puts the title at the start edge and the badge at the end edge, and all
        // spare width goes between them.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = StringResourceIds.activePlanTitle),
                style = TextStyle(
                    color = ThemeColors.surfaceDark,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = currentFontFamily
                )
            )
            // The badge is a 10% alpha tint of textPrimary with 4dp padding on every side. Its
            // spacedBy arrangement has no visible effect while the row holds a single Text.
            Row(
                modifier = Modifier
                    .background(
                        color = ThemeColors.textPrimary.copy(alpha = 0.1f),
                        shape = RoundedCornerShape(6.dp)
                    )
                    .padding(4.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(id = StringResourceIds.activeLabel),
                    style = TextStyle(
                        color = ThemeColors.textPrimary,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = currentFontFamily,
                        textAlign = TextAlign.Center
                    )
                )
            }
        }

        // The two fields are passed positionally, in the order PrimePlanDetails declares them.
        // That composable adds its own 24dp top padding, so no spacer is needed above it.
        PrimePlanDetails(
            activePlanDetails.startedOn,
            activePlanDetails.expiresAfter
        )
        // The flag is read during composition. When it is false, neither the spacer nor the renew
        // row is emitted, and the card ends right after the details row.
        if (FeatureFlags.isPrimeRenewNowEnabled) {
            Spacer(modifier = Modifier.height(4.dp))
            // Background comes before clip and clickable, and clip bounds the press ripple to the
            // 6dp rounded shape. Padding placed after clickable keeps the 11dp by 8dp inset inside
            // the touch target, so taps on the padding still invoke the callback.
            Row(
                modifier = Modifier
                    .background(
                        color = if (FeatureFlags.isRenewNowThemedBackgroundEnabled) ThemeColors.dividerColor else Color(0xFFFFF3F2),
                        shape = RoundedCornerShape(6.dp)
                    )
                    .clip(RoundedCornerShape(6.dp))
                    .clickable(onClick = { onRenewNowClick() })
                    .padding(horizontal = 11.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(id = StringResourceIds.renewNowLabel),
                    style = TextStyle(
                        color = ThemeColors.red,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = currentFontFamily
                    )
                )
                // The icon is tinted with the same red as the label and forced to 20dp, whatever
                // the drawable's intrinsic size.
                Image(
                    painter = painterResource(id = DrawableIds.renewNowIcon),
                    contentDescription = "",
                    modifier = Modifier.size(20.dp),
                    colorFilter = ColorFilter.tint(ThemeColors.red)
                )
            }
        }
    }
}
