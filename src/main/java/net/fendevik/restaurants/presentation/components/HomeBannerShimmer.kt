/*
 * Draws a loading placeholder for the home banner: a fixed row of two rounded boxes, each 105dp
 * tall, filled with the brush the caller passes in. The composable does not animate anything
 * itself, so any shimmer movement must come from the caller recomposing it with a changing brush.
 */
package net.fendevik.restaurants.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp

@Composable
fun HomeBannerShimmer(brush: Brush) {
    // Scrolling is turned off and each box takes the row's full width, so the first box fills the
    // visible area and the second starts past the 10dp gap, which hints at a carousel.
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, top = 10.dp),
        contentPadding = PaddingValues(end = 20.dp),
        userScrollEnabled = false,
        horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally)
    ) {
        items(2) {
            Box(
                modifier = Modifier
                    .fillParentMaxWidth()
                    .height(105.dp),
            ) {
                Spacer(
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(10.dp))
                        .drawBehind {
                            // drawBehind runs after clip in the modifier chain, so the brush fill
                            // gets the 10dp rounded corners.
                            drawRect(brush)
                        }
                )
            }
        }
    }
}
