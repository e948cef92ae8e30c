/*
 * Draws a loading placeholder for a grid of loyalty offers: LoyaltyOffersGridShimmer lays out a
 * fixed number of LoyaltyOfferItemShimmer cards in two columns. Every block in every card is
 * painted with the same brush that the caller passes in. When the caller supplies a different
 * brush on recomposition, all placeholder blocks change together. The composables keep no state of
 * their own.
 */
package net.fendevik.loyalityprogram.presentation.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import net.fendevik.core.theme.ThemeColors

/**
 * One placeholder card holding an image-sized block, two text bars and a small bar at the bottom,
 * each filled with brush.
 */
@Composable
fun LoyaltyOfferItemShimmer(
    brush: Brush
) {
    // Padding comes before clip and height, so the rounded, elevated body is 205 dp tall and the
    // 12 dp gap below it lies outside the clipped shape.
    Surface(
        modifier = Modifier
            .padding(bottom = 12.dp)
            .clip(shape = RoundedCornerShape(8.dp))
            .height(205.dp),
        elevation = 10.dp,
    ) {
        // A Box is used so the column stacks from the top while the last bar is pinned to the
        // bottom-left on its own.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .border(
                    width = 0.3.dp,
                    color = ThemeColors.infoColor,
                    shape = RoundedCornerShape(8.dp),
                )
                .padding(
                    start = 8.dp,
                    top = 8.dp,
                    end = 8.dp,
                    bottom = 6.dp
                )
                .height(IntrinsicSize.Min),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .align(Alignment.TopStart),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Height is set before padding, so the painted block is 109 - 6 = 103 dp tall,
                // with a 6 dp gap inside the 109 dp slot.
                Spacer(
                    modifier = Modifier
                        .height(109.dp)
                        .padding(bottom = 6.dp)
                        .fillMaxWidth()
                        .clip(shape = RoundedCornerShape(8.dp))
                        .drawBehind {
                            drawRect(
                                brush = brush
                            )
                        }
                )
                // Here padding comes before height, so the bar paints a full 16 dp and takes 22 dp
                // in total, spanning 90% of the width.
                Spacer(
                    modifier = Modifier
                        .padding(bottom = 6.dp)
                        .height(16.dp)
                        .clip(shape = RoundedCornerShape(10.dp))
                        .fillMaxWidth(0.9f)
                        .drawBehind {
                            drawRect(
                                brush = brush
                            )
                        }
                )
                // Uses the same pattern at 60% width, so the two bars read as a longer and a
                // shorter text line, with 12 dp below.
                Spacer(
                    modifier = Modifier
                        .padding(bottom = 12.dp)
                        .height(16.dp)
                        .clip(shape = RoundedCornerShape(10.dp))
                        .fillMaxWidth(0.6f)
                        .drawBehind {
                            drawRect(
                                brush = brush
                            )
                        }
                )
            }
            // Aligned to the Box's bottom-start rather than placed in the column, so it stays at
            // the card's bottom edge whatever the column's height.
            Spacer(
                modifier = Modifier
                    .padding(start = 6.dp, bottom = 2.dp)
                    .height(20.dp)
                    .fillMaxWidth(0.3f)
                    .clip(shape = RoundedCornerShape(8.dp))
                    .fillMaxWidth(0.3f)
                    .drawBehind {
                        drawRect(
                            brush = brush
                        )
                    }
                    .align(Alignment.BottomStart)
            )
        }
    }
}

/**
 * Two fixed columns with 20 dp side padding and 10 dp between columns. Row spacing comes only from
 * each card's own bottom padding.
 */
@Composable
fun LoyaltyOffersGridShimmer(
    brush: Brush
) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        contentPadding = PaddingValues(start = 20.dp, end = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally),
    ) {
        // Eleven items in two columns make six rows, and the last row holds a single card in the
        // left column.
        items(11) {
            LoyaltyOfferItemShimmer(
                brush = brush,
            )
        }
    }
}
