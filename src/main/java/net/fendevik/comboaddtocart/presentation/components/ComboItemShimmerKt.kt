/*
 * Draws the loading skeleton for a list of combo items: a two-column lazy grid of eleven
 * card-shaped placeholders. Each card has a bordered inset area with an image block, two text
 * lines and a small bottom-left bar. All of these are painted with the one brush the caller passes
 * in, so any animation in that brush moves across every bar at once.
 */
package net.fendevik.comboaddtocart.presentation.components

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
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import net.fendevik.core.theme.AppColors

/** Shimmer placeholder for a single combo item card. */
@Composable
fun ChildComboShimmer(brush: Brush) {
    // The card is fixed at 205dp tall, and its 12dp bottom padding is the vertical gap between
    // grid rows.
    Card(
        modifier = Modifier
            .padding(bottom = 12.dp)
            .clip(RoundedCornerShape(8.dp))
            .height(205.dp),
        elevation = 10.dp
    ) {
        // Inside the card, the Box draws the thin shimmer-coloured border and insets its content.
        // It also lets the column sit at the top while the last bar is pinned to the bottom.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .border(
                    width = 0.3.dp,
                    color = AppColors.shimmerColor,
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 6.dp)
                .height(IntrinsicSize.Min)
        ) {
            Column(
                modifier = Modifier
                    .align(Alignment.TopStart)
            ) {
                // Height comes before padding, so the whole element is 109dp, the painted image
                // area is 103dp, and 6dp stays empty below it.
                Spacer(
                    modifier = Modifier
                        .height(109.dp)
                        .then(Modifier.padding(bottom = 6.dp))
                        .then(Modifier.fillMaxWidth())
                        .then(Modifier.clip(RoundedCornerShape(8.dp)))
                        .then(Modifier.drawBehind { drawRect(brush) })
                )

                // Padding comes before height here, so this title line paints 16dp and takes 22dp
                // in total. Its width is 90% of the column's width.
                Spacer(
                    modifier = Modifier
                        .padding(bottom = 6.dp)
                        .height(16.dp)
                        .then(Modifier.clip(RoundedCornerShape(10.dp)))
                        .fillMaxWidth(0.9f)
                        .then(Modifier.drawBehind { drawRect(brush) })
                )

                // This second, shorter line is 60% of the column's width, with a 12dp gap below
                // it.
                Spacer(
                    modifier = Modifier
                        .padding(bottom = 12.dp)
                        .height(16.dp)
                        .then(Modifier.clip(RoundedCornerShape(10.dp)))
                        .fillMaxWidth(0.6f)
                        .then(Modifier.drawBehind { drawRect(brush) })
                )
            }
            // This bar is aligned to the Box's bottom start, inside its 6dp bottom inset, and
            // spans 30% of the inner width after a 6dp start offset.
            Spacer(
                modifier = Modifier
                    .padding(start = 6.dp, bottom = 2.dp)
                    .height(20.dp)
                    .fillMaxWidth(0.3f)
                    .clip(RoundedCornerShape(8.dp))
                    .fillMaxWidth(0.3f)
                    .then(Modifier.drawBehind { drawRect(brush) })
                    .align(Alignment.BottomStart)
            )
        }
    }
}

/** Two-column grid of combo item shimmer placeholders. */
@Composable
fun ComboItemShimmer(brush: Brush) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        contentPadding = PaddingValues(start = 20.dp, end = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally)
    ) {
        // The count is fixed at eleven whatever data arrives. With two columns this gives six
        // rows, and the last row holds one card.
        items(11) {
            ChildComboShimmer(brush)
        }
    }
}
