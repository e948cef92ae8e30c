/*
 * Draws one card row for a plan, with its name and price on the left and a tappable select control
 * on the right. The plan data is only read. The one way out is the onSelectPlan callback, which
 * fires when the select control is tapped. Colors come from ThemeColors and fonts from
 * getCurrentFontFamily on each composition, and a remote feature flag picks the select control's
 * background.
 */
package net.fendevik.prime.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.getCurrentFontFamily
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.prime.domain.model.PrimePlan

/**
 * Holds no state of its own and recomposes from availablePrimePlan; only the right-hand control is
 * clickable, not the whole card.
 */
@Composable
fun AvailablePrimePlan(availablePrimePlan: PrimePlan, onSelectPlan: () -> Unit) {
    // Modifier order matters here: the shadow comes before the background, and padding comes last
    // so it insets content inside the rounded card. Only the bottom corners are rounded, so the
    // top edge stays square.
    Row(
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
                    bottomEnd = 8.dp,
                    bottomStart = 8.dp,
                )
            )
            .padding(
                horizontal = 20.dp,
                vertical = 16.dp
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // With SpaceBetween in the parent row, this column sits at the start and the select
        // control at the end.
        Column(
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = availablePrimePlan.name, style = TextStyle(
                    color = ThemeColors.surfaceDark,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = getCurrentFontFamily()
                )
            )

            // Price and currency are passed as separate values, so any formatting happens inside
            // PrimePrice.
            PrimePrice(
               price = availablePrimePlan.priceBasedOnCurrency, currency = availablePrimePlan.currency
            )

        }

        // Clip comes before clickable, so the ripple stays inside the 6dp corners. Padding after
        // clickable makes the padded area part of the touch target. When the flag is on, the
        // background uses the theme divider color; otherwise it uses a fixed color.
        Row(
            modifier = Modifier
                .background(
                    color = if (FeatureFlags.isRemoteFeature61) ThemeColors.dividerColor else Color(
                        0xFFFFF3F2
                    ), shape = RoundedCornerShape(6.dp)
                )
                .clip(RoundedCornerShape(6.dp))
                .clickable {
                    onSelectPlan.invoke()
                }
                .padding(
                    vertical = 8.dp,
                    horizontal = 11.dp
                ),
            horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {

            Text(
                text = stringResource(StringResourceIds.selectPlan), style = TextStyle(
                    color = ThemeColors.red,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = getCurrentFontFamily()
                )
            )
            // "arrow" is the content description that accessibility services read, and the red
            // tint matches the label.
            Icon(
                painterResource(DrawableIds.arrow), "arrow", tint = ThemeColors.red
            )
        }
    }
}
