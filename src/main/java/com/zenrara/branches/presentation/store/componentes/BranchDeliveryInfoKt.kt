/*
 * Renders a bordered summary row of a branch's delivery terms: the fee, the delivery type, and an
 * optional scheduled-delivery segment. The composable holds no state, so every part is chosen
 * straight from the four parameters on each recomposition. The type segment picks its icon and
 * label from the flags, with free taking precedence over fast. Each segment has weight 0.5f, so
 * two segments split the width in half and three split it in thirds.
 */
package com.zenrara.branches.presentation.store.componentes

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenrara.branches.R
import com.zenrara.core.designSystem.R as DesignSystemR
import com.zenrara.core.designSystem.components.PikVerticalDivider
import com.zenrara.core.designSystem.theme.border

@Composable
fun BranchDeliveryInfo(
    deliveryFee: String,
    isFree: Boolean,
    isFast: Boolean,
    isScheduled: Boolean
) {
    val colors = MaterialTheme.colorScheme
    // Border comes before padding, so the 8.dp padding sits inside the rounded outline rather than
    // around it.
    Row(
        modifier = Modifier
            .border(1.dp, colors.border, RoundedCornerShape(8.dp))
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ){
        // Equal weights mean the width is shared evenly among whichever segments are present.
        Column (
            modifier = Modifier.weight(0.5f),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The fee string is shown verbatim, so any currency or number formatting must already
            // be applied by the caller.
            Text(deliveryFee, color = colors.primary, style = MaterialTheme.typography.labelMedium)
            Text(stringResource(R.string.delivery_fee_label), color = colors.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
        // The divider has a fixed 35.dp height rather than matching the columns, so taller text
        // would overhang it.
        PikVerticalDivider(Modifier.height(35.dp))
        Column (
            modifier = Modifier.weight(0.5f),
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Only free or fast delivery gets an icon; standard delivery shows text alone. If
                // both flags are true, the free icon is used.
                if(isFree || isFast){
                    Icon(
                        painterResource(if(isFree) DesignSystemR.drawable.free_delivery else DesignSystemR.drawable.fast_delivery),
                        contentDescription = "",
                        modifier = Modifier.size(16.dp),
                        tint = colors.primary
                    )
                }
                // Label precedence is free, then fast, then standard; for example isFree=true with
                // isFast=true yields the free label.
                Text(
                    if(isFree) stringResource(R.string.free_delivery) else if(isFast) stringResource(R.string.fast_delivery) else stringResource(R.string.standard_delivery),
                    color = colors.primary,
                    style = MaterialTheme.typography.labelMedium
                )
            }
            Text(stringResource(R.string.delivery_type_label), color = colors.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
        // The divider and the scheduled segment are emitted together, so no trailing divider
        // appears when delivery is not scheduled.
        if(isScheduled){
            PikVerticalDivider(Modifier.height(35.dp))
            Row(
                modifier = Modifier.weight(0.5f),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painterResource(DesignSystemR.drawable.clock),
                    contentDescription = "",
                    modifier = Modifier.size(16.dp),
                    tint = colors.primary
                )
                // A spacer gives a 6.dp gap here, slightly wider than the 4.dp spacedBy gap used
                // in the type segment.
                Spacer(Modifier.width(6.dp))
                Text(stringResource(R.string.scheduled_delivery), color = colors.primary, style = MaterialTheme.typography.labelMedium)
            }
        }
    }
}
