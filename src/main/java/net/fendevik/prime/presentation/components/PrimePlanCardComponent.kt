/*
 * Draws one plan as a rounded, bordered card that responds to taps. The top row holds the title
 * and the formatted duration, and the bottom row holds the discount and the benefit and price. The
 * card keeps no state of its own: the selected flag picks every colour, and a tap only calls
 * onClick. When unselected, the border uses unselectedBorderColor, the small texts use
 * unselectedTextColor, and the benefit and price use black.
 */
package net.fendevik.prime.presentation.components

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import net.fendevik.R
import net.fendevik.core.theme.medium
import net.fendevik.core.theme.ThemeColors.selectedColor
import net.fendevik.core.theme.unselectedBorderColor
import net.fendevik.core.theme.unselectedTextColor
import net.fendevik.prime.domain.model.AvailablePlan

@Composable
fun PrimePlanCardComponent(
    primePlan: AvailablePlan,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // The modifiers are applied in order: border, then clickable, then padding. Because of that
    // order, the outline and the tap area both cover the whole card, including the 14dp inner
    // padding. Moving padding ahead of border or clickable would shrink them to the content.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                1.dp,
                color = if (selected) selectedColor else unselectedBorderColor,
                shape = RoundedCornerShape(10.dp),
            )
            .clickable(onClick = onClick)
            .padding(
                horizontal = 14.dp,
                vertical = 14.dp,
            ),
        verticalArrangement = Arrangement.spacedBy(15.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // SpaceBetween pushes the title to the left edge and the duration to the right edge.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(
                text = primePlan.title,
                fontSize = 12.sp,
                fontWeight = FontWeight.Light,
                color = if (selected) selectedColor else unselectedTextColor,
            )
            // durationInDays is passed as the format argument of the lbl_duration_in_days
            // resource, so that resource decides the wording.
            Text(
                text = stringResource(
                    id = R.string.lbl_duration_in_days,
                    primePlan.durationInDays,
                ),
                fontSize = 10.sp,
                fontWeight = FontWeight.Light,
                color = if (selected) selectedColor else unselectedTextColor,
            )
        }
        // Vertical centring lines up the small discount text against the taller benefit and price
        // block.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = primePlan.discount,
                fontSize = 9.sp,
                fontWeight = FontWeight.Light,
                color = if (selected) selectedColor else unselectedTextColor,
            )
            // Bottom alignment keeps the 20sp benefit and the 18sp price on a shared baseline
            // area. Both texts use a 22sp line height.
            Row(
                verticalAlignment = Alignment.Bottom,
            ) {
                // The colour is chosen once for both texts below. Unselected uses plain black, not
                // unselectedTextColor, so these two stay darker than the rest of the card.
                val color = if (selected) selectedColor else Color.Black
                Text(
                    text = primePlan.benefit,
                    style = TextStyle(
                        fontSize = 20.sp,
                        color = color,
                        fontFamily = medium,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 22.sp,
                    ),
                )
                // This adds a fixed 2dp gap between the benefit and the price.
                Spacer(modifier = Modifier.width(2.dp))
                Text(
                    text = primePlan.price,
                    style = TextStyle(
                        fontSize = 18.sp,
                        color = color,
                        fontFamily = medium,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 22.sp,
                    ),
                )
            }
        }
    }
}
