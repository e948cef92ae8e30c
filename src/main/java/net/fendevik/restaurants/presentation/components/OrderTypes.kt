/*
 * Renders a horizontally scrollable row of order-type chips and highlights the one equal to
 * selectedOrderType. OrdersTypes lays out one OrderTypeItem per entry and hands each a click
 * lambda that reports that entry back through onClick. The caller keeps the selection state and
 * passes it back in to move the highlight. Each chip picks its border, fill tint and text color
 * with the same priority of flags: new design, then OJ adapter, then Jomla, then the default brand
 * colors.
 */
package net.fendevik.restaurants.presentation.components

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import net.fendevik.R
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.restaurants.domain.model.OrderTypes

/**
 * The row is scrollable, so the list may be wider than the screen; an empty list draws an empty
 * row.
 */
@Composable
internal fun OrdersTypes(
    orderTypes: List<OrderTypes>,
    selectedOrderType: OrderTypes,
    onClick: (OrderTypes) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 14.dp)
            .horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(15.dp, Alignment.Start),
    ) {
        orderTypes.forEach {
            // Adds extra space before the last chip only. The spacer is a child too, so it gets
            // spacedBy gaps on both sides: 15 + 5 + 15 = 35dp before the last chip instead of
            // 15dp. The check uses equality, so a duplicate of the last value would also get a
            // spacer. With a single entry, the spacer comes before it.
            if (it == orderTypes.lastOrNull()) Spacer(modifier = Modifier.width(5.dp))
            // Wrapping the call captures this entry, so the item's no-argument click still reports
            // which type was tapped.
            OrderTypeItem(it, selectedOrderType, onClick = { onClick(it) })
        }
    }
}

@Composable
internal fun OrderTypeItem(
    type: OrderTypes,
    selectedOrderType: OrderTypes,
    onClick: () -> Unit,
) {
    // Border, fill and text color must use the same flag order, or a selected chip could mix
    // colors from two brands; any new flag needs adding to all three. Unselected chips get only a
    // light border and no fill.
    Row(
        modifier = Modifier
            .height(32.dp)
            .border(
                width = .5.dp,
                color = if (FeatureFlags.isNewDesignEnabled() && selectedOrderType == type) AppColors.CrystalsBrandColor
                else if (AppConfig.isOJAdapterEnabled() && selectedOrderType == type) AppColors.faceUpdateBrand()
                else if (FeatureFlags.isJomlaEnabled() && selectedOrderType == type) AppColors.JomlaMainBrandColor
                else if (selectedOrderType == type) AppColors.MainBrand()
                else AppColors.MainBrandLight(),
                shape = RoundedCornerShape(8.dp)
            )
            .clip(RoundedCornerShape(8.dp))
            .drawBehind {
                // The selected fill is the border color at 5% alpha, so the chip is only faintly
                // tinted behind its text.
                drawRect(
                    color = if (FeatureFlags.isNewDesignEnabled() && selectedOrderType == type) AppColors.CrystalsBrandColor.copy(alpha = 0.05F)
                    else if (AppConfig.isOJAdapterEnabled() && selectedOrderType == type) AppColors.faceUpdateBrand().copy(alpha = 0.05F)
                    else if (FeatureFlags.isJomlaEnabled() && selectedOrderType == type) AppColors.JomlaMainBrandColor.copy(alpha = 0.05F)
                    else if (selectedOrderType == type) if (AppConfig.isOJAdapterEnabled()) Color(0xFF3729A4) else Color(0xFFFF0000).copy(alpha = 0.05F)
                    else Color.Transparent
                )
            }
            .clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = when (type) {
                OrderTypes.DeliverNow -> stringResource(id = R.string.lbl_deliver_now)
                OrderTypes.ScheduleLater -> stringResource(id = R.string.lbl_schedule_order)
                OrderTypes.Pickup -> stringResource(id = R.string.lbl_pick_up)
                OrderTypes.TableReservation -> stringResource(id = R.string.tr_activity_title)
            },
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            color = if (FeatureFlags.isNewDesignEnabled() && selectedOrderType == type) AppColors.CrystalsBrandColor
            else if (AppConfig.isOJAdapterEnabled() && selectedOrderType == type) AppColors.faceUpdateBrand()
            else if (FeatureFlags.isJomlaEnabled() && selectedOrderType == type) AppColors.JomlaMainBrandColor
            else if (selectedOrderType == type) AppColors.MainBrand()
            else AppColors.TextBlack,
            fontFamily = AppFonts.fontFamily,
            modifier = Modifier
                .padding(horizontal = 10.dp)
                .align(Alignment.CenterVertically),
        )
    }
}
