/*
 * Builds a loading placeholder for a grid of combo items, where every grey block is painted with
 * one Brush passed in by the caller. ComboItemShimmer lays out copies of ChildComboShimmer, and
 * each copy draws a fixed-height card of rounded blocks. Because all blocks share the same brush
 * instance, any change the caller makes to that brush shows on every card at once.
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
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import net.fendevik.core.theme.ThemeColors

@Composable
fun ChildComboShimmer(brush: Brush) {
    Surface(
        modifier = Modifier
            .padding(bottom = 12.dp)
            .clip(shape = RoundedCornerShape(8.dp))
            .height(205.dp),
        elevation = 10.dp

    ) {
        // The border is drawn before the padding, so it traces the card's outer edge and the 8dp
        // inset applies only to the blocks inside.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .border(
                    width = 0.3.dp,
                    color = ThemeColors.infoColor,
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 6.dp)
                .height(IntrinsicSize.Min)
        ) {
            // The column stays at the top-left, while the last Spacer is aligned separately so it
            // remains at the bottom of the 205dp card.
            Column(
                modifier = Modifier
                    .align(Alignment.TopStart),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Image placeholder
                Spacer(
                    modifier = Modifier
                        .height(109.dp)
                        .padding(bottom = 6.dp)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(8.dp))
                        .drawBehind {
                            // The clip comes before drawBehind, so the brush-filled rect gets
                            // rounded corners. Height 109dp is set before the 6dp bottom padding,
                            // so the painted block is 103dp tall with a 6dp gap below it.
                            drawRect(brush)
                        }
                )

                // The padding comes before the height here, so the bar is 16dp tall plus a 6dp
                // gap, 22dp in total, and spans 90% of the width.
                Spacer(
                    modifier = Modifier
                        .padding(bottom = 6.dp)
                        .height(16.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .fillMaxWidth(0.9f)
                        .drawBehind {
                            drawRect(brush)
                        }
                )

                Spacer(
                    modifier = Modifier
                        .padding(bottom = 12.dp)
                        .height(16.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .fillMaxWidth(0.6f)
                        .drawBehind {
                            drawRect(brush)
                        }
                )
            }
            // Because of align(BottomStart), this bar sits at the card's bottom-left inside the
            // Box padding, whatever height the column takes.
            Spacer(
                modifier = Modifier
                    .padding(start = 6.dp, bottom = 2.dp)
                    .height(20.dp)
                    .fillMaxWidth(0.3f)
                    .clip(RoundedCornerShape(8.dp))
                    .fillMaxWidth(0.3f)
                    .drawBehind {
                        drawRect(brush)
                    }
                    .align(Alignment.BottomStart)
            )
        }
    }
}

@Composable
fun ComboItemShimmer(brush: Brush) {
    // Two fixed columns with 20dp side padding and 10dp gaps share the row width equally.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        contentPadding = PaddingValues(start = 20.dp, end = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally)
    ) {
        // Eleven placeholder cards are shown, each drawn with the same caller brush.
        items(11) {
            ChildComboShimmer(brush = brush)
        }
    }
}
