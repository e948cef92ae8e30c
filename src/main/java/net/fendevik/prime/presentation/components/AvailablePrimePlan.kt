/*
 * Draws one plan offer as a full-width card row. The left column shows the plan name and its
 * price, and the right side shows a tappable "select plan" chip that calls onSelectPlan. All data
 * comes from the AvailablePlan passed in. The composable keeps no state of its own, so the caller
 * decides what a selection does.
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

import net.fendevik.R
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts
import net.fendevik.prime.domain.model.AvailablePlan

/**
 * Stateless, so it redraws only from its two arguments, and a tap does nothing beyond invoking
 * onSelectPlan.
 */
@Composable
fun AvailablePrimePlan(
    availablePrimePlan: AvailablePlan,
    onSelectPlan: () -> Unit
) {
    // Modifier order matters here. The shadow is drawn before the background. Only the bottom
    // corners are rounded (8dp), so the top edge stays square. Padding comes after the background,
    // so the 20dp/16dp inset falls inside the coloured card area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(
                15.dp,
                ambientColor = AppColors.shadowColor(),
                spotColor = AppColors.shadowColor()
            )
            .background(
                color = AppColors.cardBackgroundColor(),
                shape = RoundedCornerShape(
                    topStart = 0.dp,
                    topEnd = 0.dp,
                    bottomStart = 8.dp,
                    bottomEnd = 8.dp
                )
            )
            .padding(horizontal = 20.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The name is stacked above the price, and SpaceBetween pushes this column to the start
        // edge.
        Column {
            Text(
                text = availablePrimePlan.name,
                style = TextStyle(
                    color = AppColors.titleTextColor(),
                    fontSize = 17.sp,
                    fontFamily = AppFonts.fontFamily,
                    fontWeight = FontWeight.Bold
                )
            )
            // The raw amount and currency are passed through unchanged, so any formatting happens
            // inside primePrice.
            primePrice(
                amount = availablePrimePlan.amount,
                currency = availablePrimePlan.currency
            )
        }
        // Clipping before clickable keeps the ripple inside the 6dp rounded corners. Padding after
        // clickable makes the whole padded chip the tap target.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .background(
                    color = Color(0xFFFFF3F2),
                    shape = RoundedCornerShape(
                        size = 6.dp
                    )
                )
                .clip(RoundedCornerShape(6.dp))
                .clickable(onClick = { onSelectPlan() })
                .padding(horizontal = 11.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally)
        ) {
            Text(
                text = stringResource(id = R.string.lbl_select_plan),
                style = TextStyle(
                    fontSize = 17.sp,
                    fontFamily = AppFonts.fontFamily,
                    fontWeight = FontWeight.Bold,
                    color = AppColors.selectPlanColor()
                )
            )

            // Tinted with the label's colour so the arrow and the text match.
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_back_eoy),
                contentDescription = "arrow",
                tint = AppColors.selectPlanColor()
            )
        }
    }
}
