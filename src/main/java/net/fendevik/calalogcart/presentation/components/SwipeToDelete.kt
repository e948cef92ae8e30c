/*
 * Wraps caller content in a card that can be swiped only from end to start, and calls
 * onSwipedToDelete when the swipe settles as dismissed. The dismiss state drives both the gesture
 * and the background. The background's colour and trash-icon scale animate from the state's target
 * value, so the delete cue changes as soon as the swipe passes the threshold and before the finger
 * is released.
 */
package net.fendevik.calalogcart.presentation.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.Icon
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
import net.fendevik.core.theme.AppColors

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SwipeToDelete(
    onSwipedToDelete: () -> Unit,
    content: @Composable () -> Unit,
) {

    // confirmStateChange returns true for every value, so no transition is vetoed; the delete
    // callback fires only for DismissedToStart.
    val dismissState = rememberDismissState(
        confirmStateChange = {
            if (it == DismissValue.DismissedToStart) {
                onSwipedToDelete()
            }
            true
        })

    // Only EndToStart is allowed, so DismissedToEnd is never reached; with
    // FractionalThreshold(0.2f) the swipe must pass 20% of the row width, e.g. 72dp on a 360dp
    // row.
    SwipeToDismiss(
        state = dismissState,
        directions = setOf(DismissDirection.EndToStart),
        background = {
            val color by animateColorAsState(
                when (dismissState.targetValue) {
                    // A resting target gives surfaceVariant; once the drag crosses the threshold
                    // the target becomes DismissedToStart and the colour animates to primary, and
                    // the else branch applies only to DismissedToEnd.
                    DismissValue.Default -> AppColors.surfaceVariant()
                    DismissValue.DismissedToStart -> AppColors.primary()
                    else -> AppColors.surface()
                },
            )

            val scale by animateFloatAsState(
                if (dismissState.targetValue == DismissValue.Default) 0.9f else 1.2f
            )

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color, RoundedCornerShape(5.dp))
                    .padding(horizontal = 10.dp),
                contentAlignment = Alignment.CenterEnd
            ) {
                // The icon scale animates from 0.9 at rest to 1.2 once the target is no longer
                // Default.
                Icon(
                    painter = painterResource(id = R.drawable.ic_trash),
                    contentDescription = "Delete Icon",
                    tint = AppColors.primaryText(),
                    modifier = Modifier.scale(scale)
                )
            }
        },
        dismissThresholds = {
            FractionalThreshold(0.2f)
        },
        dismissContent = {
            Card(
                modifier = Modifier.fillMaxWidth(),
                backgroundColor = AppColors.surface(),
                elevation = 0.dp
            ) {
                // The Card uses the surface colour with zero elevation, so it hides the coloured
                // background until it is dragged aside.
                content()
            }
        }
    )
}
