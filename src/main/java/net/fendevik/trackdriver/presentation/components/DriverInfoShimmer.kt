/*
 * Draws a loading placeholder for a driver info card: a half-width title bar above a bordered card
 * that holds a round avatar, two stacked text bars and a pair of round icons. Every placeholder
 * shape is filled with the one brush the caller passes in, so any change the caller makes to that
 * brush shows on all shapes at once.
 */
package net.fendevik.trackdriver.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import net.fendevik.core.theme.ThemeColors

@Composable
fun DriverInfoShimmer(brush: Brush) {
    // Clipping before padding rounds the outer 10.dp corners, and the 5.dp padding then insets
    // every child from that edge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .padding(5.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With only one child, SpaceBetween places the title bar at the start.
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Clipping before background keeps the brush inside the rounded shape, and the bar is
            // 10.dp high and takes half of the row's width.
            Spacer(
                modifier = Modifier
                    .height(10.dp)
                    .clip(RoundedCornerShape(11.dp))
                    .fillMaxWidth(fraction = 0.5f)
                    .background(brush)
            )
        }
        Spacer(
            modifier = Modifier
                .height(10.dp)
        )
        // The border follows the Box's own bounds, which the full-width Row inside sets, so the
        // outline spans the card's width.
        Box(
            Modifier
                .border(.5.dp, ThemeColors.errorColor, RoundedCornerShape(8.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            // SpaceBetween puts the avatar at the start, the icon pair at the end and the text
            // column between them; CenterVertically centres the 40.dp circles and the 24.dp text
            // block (10 + 4 + 10) against the 50.dp avatar.
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(10.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .background(brush, CircleShape)
                        .size(50.dp)
                )
                // Each bar asks for half of the width this Column is offered, with a 4.dp gap
                // between the two bars.
                Column {
                    Spacer(
                        modifier = Modifier
                            .height(10.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .fillMaxWidth(fraction = 0.5f)
                            .background(brush)
                    )
                    Spacer(
                        modifier = Modifier
                            .height(4.dp)
                    )
                    Spacer(
                        modifier = Modifier
                            .height(10.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .fillMaxWidth(fraction = 0.5f)
                            .background(brush)
                    )
                }
                Row {
                    Box(
                        modifier = Modifier
                            .background(brush, CircleShape)
                            .size(40.dp)
                    )
                    // The 5.dp gap keeps the two 40.dp circles apart, so this group is 85.dp wide.
                    Spacer(
                        modifier = Modifier
                            .width(5.dp)
                    )
                    Box(
                        modifier = Modifier
                            .background(brush, CircleShape)
                            .size(40.dp)
                    )
                }
            }
        }
    }

}
