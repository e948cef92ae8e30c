/*
 * Every bar is painted with the caller's brush, so an animated brush makes all of them shimmer in
 * step. The layout follows the real card: a top row with the name and price bars stacked on the
 * left and a button-sized bar on the right, and below it one more bar for subscribers only.
 */
package net.fendevik.prime.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp

/**
 * Placeholder of the plan card while the plan loads: the active plan's card (name, price and the
 * dates row) for a subscriber, the available plan's row (name, price and the select button)
 * otherwise.
 */
@Composable
fun PrimePlanShimmer(brush: Brush, isSubscribed: Boolean) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // SpaceBetween pushes the 90dp bar to the row's end, where the select button sits.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                // The name and price bars measure 120 by 20dp and 80 by 16dp, with 6dp between
                // them.
                ShimmerBar(brush, Modifier.width(120.dp).height(20.dp))
                Spacer(modifier = Modifier.height(6.dp))
                ShimmerBar(brush, Modifier.width(80.dp).height(16.dp))
            }
            ShimmerBar(brush, Modifier.width(90.dp).height(32.dp))
        }
        // The 24dp gap and the full-width bar stand for the dates row, which only subscribers see.
        if (isSubscribed) {
            Spacer(modifier = Modifier.height(24.dp))
            ShimmerBar(brush, Modifier.fillMaxWidth().height(16.dp))
        }
    }
}

/**
 * A Spacer draws nothing of its own. The size comes from the caller's modifier, clip rounds the
 * bar at 10dp, and drawBehind fills it with the brush inside that clip.
 */
@Composable
private fun ShimmerBar(brush: Brush, modifier: Modifier) {
    Spacer(
        modifier = modifier
            .clip(RoundedCornerShape(10.dp))
            .drawBehind { drawRect(brush = brush) }
    )
}
