/*
 * Draws a skeleton placeholder for a section, painting every block with one caller-supplied Brush,
 * so an animated brush makes all blocks shimmer in step. Inside a column padded 20dp on each side,
 * it stacks three groups, each headed by a short rounded bar 30% wide. The first group is a 344dp
 * row of two columns with two stacked tiles each. The second is a 105dp strip above a 344dp
 * full-width block, and the third is a 344dp row with one tall tile beside two stacked tiles.
 * Fixed spacers between groups set the vertical rhythm.
 */
package net.fendevik.explore.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp

/**
 * Holds no state of its own; any motion comes from the caller passing a changing brush, which is
 * read both by background and inside each drawBehind lambda.
 */
@Composable
fun SectionShimmer(
    brush: Brush
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(
            modifier = Modifier.height(10.dp)
        )
        // Heading bar: clip precedes background in the chain, so the brush is drawn with 10dp
        // rounded ends; the width is 30% of the space inside the padding, e.g. 108dp when the
        // parent is 400dp wide (360dp inner).
        Spacer(
            modifier = Modifier
                .height(20.dp)
                .clip(
                    RoundedCornerShape(10.dp)
                )
                .fillMaxWidth(0.3f)
                .background(brush)
        )
        Spacer(
            modifier = Modifier
                .height(12.dp)
        )
        // The fixed 344dp height bounds the weighted columns below; the two weight(1f) columns
        // split the width left after the 5dp gap, e.g. (360 - 5) / 2 = 177.5dp each.
        Row(
            modifier = Modifier
                .height(344.dp),
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Its two children use vertical weights, so they divide the row's 344dp height: (344 -
            // 5) / 2 = 169.5dp per tile.
            Column(
                modifier = Modifier
                    .weight(1f),
                verticalArrangement = Arrangement.spacedBy(5.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // drawBehind fills the tile's own bounds after clipping, giving the same rounded
                // fill that background gives the heading bars.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .clip(RoundedCornerShape(8.dp))
                        .drawBehind {
                            drawRect(brush)
                        }
                )
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .clip(RoundedCornerShape(8.dp))
                        .drawBehind { drawRect(brush) }
                )

            }
            Column(
                modifier = Modifier
                    .weight(1f),
                verticalArrangement = Arrangement.spacedBy(5.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .clip(RoundedCornerShape(8.dp))
                        .drawBehind { drawRect(brush) }
                )
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .clip(RoundedCornerShape(8.dp))
                        .drawBehind { drawRect(brush) }
                )

            }
        }
        // Second group starts here, separated from the first by a larger 16dp gap.
        Spacer(
            modifier = Modifier
                .height(16.dp)
        )
        Spacer(
            modifier = Modifier
                .height(20.dp)
                .clip(RoundedCornerShape(10.dp))
                .fillMaxWidth(0.3f)
                .background(brush)
        )
        Spacer(
            modifier = Modifier
                .height(12.dp)
        )
        // Wide 105dp strip spanning the full inner width.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(105.dp)
                .clip(RoundedCornerShape(8.dp))
                .drawBehind { drawRect(brush) }
        )
        Spacer(
            modifier = Modifier
                .height(12.dp)
        )
        // Full-width 344dp block, matching the height of the tile rows so the groups line up
        // visually.
        Spacer(
            modifier = Modifier
                .height(344.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .drawBehind { drawRect(brush) }
        )
        Spacer(
            modifier = Modifier
                .height(16.dp)
        )
        Spacer(
            modifier = Modifier
                .height(20.dp)
                .clip(RoundedCornerShape(10.dp))
                .fillMaxWidth(0.3f)
                .background(brush)
        )
        Spacer(
            modifier = Modifier
                .height(12.dp)
        )
        // Third group: the row mirrors the first one's height and gap but replaces the left column
        // with a single tile.
        Row(
            modifier = Modifier
                .height(344.dp),
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalAlignment = Alignment.Top
        ) {
            // fillMaxHeight makes this tile take the full 344dp, while weight gives it half the
            // width, so it is as tall as both right-hand tiles plus their gap.
            Spacer(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f)
                    .clip(RoundedCornerShape(8.dp))
                    .drawBehind { drawRect(brush) }
            )

            // fillMaxWidth here only fills the width the row's weight already assigns, so this
            // column ends up the same width as the tall tile.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                verticalArrangement = Arrangement.spacedBy(5.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .clip(RoundedCornerShape(8.dp))
                        .drawBehind { drawRect(brush) }

                )
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .clip(RoundedCornerShape(8.dp))
                        .drawBehind { drawRect(brush) }

                )

            }

        }
        // The trailing 12dp gap is part of the section's own height, so the next content starts
        // below it.
        Spacer(
            modifier = Modifier
                .height(12.dp)
        )
    }
}
