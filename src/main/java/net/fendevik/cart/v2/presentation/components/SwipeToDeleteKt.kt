/*
 * Wraps any content in a row that can be swiped only from end toward start, and calls the deletion
 * callback once that swipe is accepted. One remembered dismiss state is shared by two parts. The
 * confirm callback reads it to report the deletion. The background reads its current value to pick
 * a color and an icon scale. The content sits on a surface-colored Surface, so it covers the red
 * background until it is dragged aside.
 */
package net.fendevik.cart.v2.presentation.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.SwipeToDismiss
import androidx.compose.material.rememberDismissState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import net.fendevik.R
import net.fendevik.core.theme.ThemeColors

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SwipeToDelete(
    onSwipedToDelete: () -> Unit,
    content: @Composable () -> Unit,
) {
    // Every proposed state change is accepted because the lambda always returns true. Only a
    // change to DismissedToStart calls onSwipedToDelete.
    val dismissState = rememberDismissState(confirmStateChange = { value ->
        if (value == DismissValue.DismissedToStart) {
            onSwipedToDelete()
        }
        true
    })

    // Only EndToStart is allowed, so DismissedToEnd can't be reached. The 0.2 fractional threshold
    // means a release past a fifth of the row width dismisses it. For example, on a 400 dp row
    // that is a drag past 80 dp.
    SwipeToDismiss(
        state = dismissState,
        directions = setOf(DismissDirection.EndToStart),
        dismissThresholds = {
            FractionalThreshold(0.2f)
        },
        background = {
            val backgroundColor by animateColorAsState(
                targetValue = when (dismissState.currentValue) {
                    // The color follows currentValue, not the drag offset, so it switches only
                    // when the row settles. The else branch covers DismissedToEnd, which the
                    // directions set rules out.
                    DismissValue.Default -> ThemeColors.swipeIdleColor
                    DismissValue.DismissedToStart -> ThemeColors.swipeDeleteColor
                    else -> ThemeColors.surfaceColor
                },
            )

            val scale by animateFloatAsState(
                targetValue = if (dismissState.currentValue == DismissValue.Default) 0.9f else 1.2f,
            )

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(backgroundColor, RoundedCornerShape(5.dp)).padding(
                        start = 10.dp,
                        end = 10.dp
                    ),
                contentAlignment = Alignment.CenterEnd
            ) {
                // The icon is aligned to the end, so it is uncovered first as the content slides
                // toward the start. Its scale animates from 0.9 at rest to 1.2 once dismissed.
                Icon(
                    painter = painterResource(R.drawable.ic_delete),
                    contentDescription = "Delete Icon",
                    tint = ThemeColors.deleteIconTint,
                    modifier = Modifier.scale(scale)
                )
            }
        },
        dismissContent = {
            Surface(
                modifier = Modifier.fillMaxWidth(),
                color = ThemeColors.surfaceColor,
                elevation = 0.dp,
                content = content
            )
        }
    )
}
