/*
 * Draws a loading placeholder laid out like the contact block: a half-width bar on top, a 10dp
 * gap, then a row with a bar at the left and a short bar at the right. Every bar is filled with
 * the caller's brush, so an animated brush moves all bars together. The composable holds no state
 * and takes no other input.
 */
package net.fendevik.trackdriver.presentation.components

import androidx.compose.foundation.background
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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp

/**
 * Loading placeholder mimicking [CustomerContactInfo], drawn with the given [brush].
 */
@Composable
fun ContactInfoShimmer(brush: Brush) {
    // The clip comes before the padding, so the rounded 10dp corners bound the whole card and the
    // 15dp inset only moves the bars inward.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(10.dp))
                .padding(15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The clip comes before the background, so the brush fills only the rounded shape.
        // fillMaxWidth(0.5f) takes half of the width left inside the padding.
        Spacer(
            Modifier
                .height(12.dp)
                .clip(RoundedCornerShape(12.dp))
                .fillMaxWidth(0.5f)
                .background(brush = brush),
        )

        Spacer(modifier = Modifier.height(10.dp))

        // SpaceBetween pushes the two bars to opposite edges, like a value on the left and an
        // action on the right.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Spacer(
                Modifier
                    .height(12.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .fillMaxWidth(0.4f)
                    .background(brush = brush),
            )
            // width(35.dp) is applied first and fixes this bar's width, so it stays a short block
            // at the right edge.
            Spacer(
                Modifier
                    .height(12.dp)
                    .width(35.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .fillMaxWidth(0.2f)
                    .background(brush = brush),
            )
        }
    }
}
