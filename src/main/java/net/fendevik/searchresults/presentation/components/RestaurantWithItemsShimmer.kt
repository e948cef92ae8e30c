/*
 * Draws a loading placeholder for a restaurant-with-items search result: a RestaurantShimmer
 * header above a row of three identical item skeletons. Every block is painted with the single
 * brush passed in, so all parts share whatever brush the caller supplies. The outer padding of 5
 * dp top and 18 dp bottom is the same as in RestaurantWithItems.
 */
package net.fendevik.searchresults.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import net.fendevik.restaurants.presentation.components.RestaurantShimmer

@Composable
fun RestaurantWithItemShimmer(brush: Brush) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 5.dp, bottom = 18.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.padding(bottom = 6.dp, top = 5.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The header placeholder gets the same brush and sits in its own row with 5 dp top and
            // 6 dp bottom padding.
            RestaurantShimmer(brush = brush)
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(5.dp, Alignment.Start),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Always draws three item skeletons. Each column is 114 dp wide plus 10 dp padding on
            // each side, and columns are spaced 5 dp apart, so the row needs 3 × 134 + 2 × 5 = 412
            // dp in total.
            repeat(3) {
                Column(
                    modifier = Modifier.padding(start = 10.dp, end = 10.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // This is the image block. Because clip comes before drawBehind, the rectangle
                    // drawn with the brush is cut to the 8 dp rounded corners.
                    Spacer(
                        Modifier
                            .padding(bottom = 6.dp)
                            .size(width = 114.dp, height = 63.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .drawBehind {
                                drawRect(brush)
                            }
                    )
                    // These are the text-line blocks. They use background(brush) instead of
                    // drawBehind, and the earlier clip again rounds the fill to the 10 dp shape.
                    Spacer(
                        Modifier
                            .padding(bottom = 6.dp)
                            .size(width = 110.dp, height = 14.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .background(brush)
                    )
                    // The last bar is narrower at 80 dp, and its 20 dp bottom padding leaves space
                    // under each skeleton column.
                    Spacer(
                        Modifier
                            .padding(bottom = 20.dp)
                            .size(width = 80.dp, height = 12.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .background(brush)
                    )
                }
            }
        }

    }
}
