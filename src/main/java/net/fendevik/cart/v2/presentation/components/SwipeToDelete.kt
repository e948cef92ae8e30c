/*
 * Wraps caller content in a card that can be swiped from end to start to trigger a delete
 * callback. One remembered dismiss state drives both the gesture and the layer behind the card,
 * whose color and trash-icon opacity animate from that state's target value.
 */
package net.fendevik.cart.v2.presentation.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissValue
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.Icon
import androidx.compose.material.SwipeToDismiss
import androidx.compose.material.rememberDismissState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import net.fendevik.R
import net.fendevik.core.theme.AppColors

@Composable
internal fun SwipeToDelete(
    onSwipedToDelete: () -> Unit,
    content: @Composable () -> Unit
) {
    // confirmValueChange runs for each proposed state change. It calls onSwipedToDelete only when
    // the target is DismissedToStart, and it returns true in every case, so the state settles on
    // the dismissed value and the card stays swiped off. Whether the row then disappears depends
    // on what onSwipedToDelete does.
    val state = rememberDismissState(
        confirmValueChange = {
            // Only a swipe toward the start deletes the item
            if (it == DismissValue.DismissedToStart) onSwipedToDelete()
            return@rememberDismissState true
        })
    // Only EndToStart swipes are enabled, which matches the single value the callback reacts to. A
    // drag past 0.2 of the row width counts as a dismissal, for example 72 px on a 360 px row.
    SwipeToDismiss(state = state,
        directions = setOf(DismissDirection.EndToStart),
        dismissThresholds = { FractionalThreshold(0.2f) },
        background = {
            val color by animateColorAsState(
                when (state.targetValue) {
                    // targetValue is where the swipe would settle if released now. The color
                    // therefore turns to the delete color as soon as the drag crosses the
                    // threshold, not only after the card has left.
                    DismissValue.Default -> AppColors.swipeBackgroundColor()
                    DismissValue.DismissedToStart -> AppColors.deleteColor()
                    else -> AppColors.cardBackgroundColor()
                }
            )
            val alpha by animateFloatAsState(
                if (state.targetValue == DismissValue.Default) 0.9f else 1.2f
            )
            Box(
                Modifier
                    .fillMaxHeight()
                    .background(shape = RoundedCornerShape(5.dp), color = color)
                    .padding(horizontal = 10.dp),
                contentAlignment = Alignment.CenterEnd
            ) {
                // The icon sits at the end edge (CenterEnd), the side an end-to-start swipe
                // uncovers. Its alpha rises from 0.9 at rest to a higher value once a dismissal is
                // targeted.
                Icon(
                    painter = painterResource(id = R.drawable.ic_trash),
                    contentDescription = "Delete Icon",
                    modifier = Modifier.alpha(alpha),
                    tint = AppColors.deleteIconTint()
                )
            }
        }, dismissContent = {
            Card(
                modifier = Modifier
                    .fillMaxWidth(),
                backgroundColor = AppColors.cardBackgroundColor(),
                elevation = 0.dp
            ) {
                // Caller content is drawn inside a full-width, flat card in the card background
                // color. This card is the part that moves with the swipe.
                content()
            }
        })
}
