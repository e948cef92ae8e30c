/*
 * Wraps a row in a Material SwipeToDismiss that accepts only right-to-left swipes. A drag past 20%
 * of the width dismisses it and calls the delete callback. The background behind the row animates
 * its color and icon scale from the dismiss state's settled value. handleDismiss and
 * dismissThreshold are the hooks passed into the dismiss state and the SwipeToDismiss call.
 */
package net.fendevik.catalogcart.presentation.components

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
import androidx.compose.material.ThresholdConfig
import androidx.compose.material.rememberDismissState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import net.fendevik.DrawableIds
import net.fendevik.core.theme.ThemeColors

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SwipeToDelete(
    onSwipedToDelete: () -> Unit,
    content: @Composable () -> Unit
) {
    // confirmStateChange is asked before each state change. Because handleDismiss always returns
    // true, every change is accepted, and the delete callback runs as part of that check.
    val dismissState = rememberDismissState(
        confirmStateChange = { dismissValue ->
            handleDismiss(onSwipedToDelete, dismissValue)
        }
    )

    SwipeToDismiss(
        state = dismissState,
        directions = setOf(DismissDirection.EndToStart),
        dismissThresholds = { dismissThreshold(it) },
        background = {
            val animatedColor by animateColorAsState(
                targetValue = when (dismissState.currentValue) {
                    // The color follows currentValue, which changes only once a swipe settles, so
                    // it stays errorColor throughout the drag. EndToStart is the only allowed
                    // direction, so the else branch is reached only by other enum values such as
                    // DismissedToEnd.
                    DismissValue.Default -> ThemeColors.errorColor // Idle State
                    DismissValue.DismissedToStart -> ThemeColors.red // Dismissed State
                    else -> ThemeColors.warningColor // Any other state
                }
            )

            val animatedScale by animateFloatAsState(
                targetValue = if (dismissState.currentValue == DismissValue.Default) 0.9f else 1.2f
            )

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(animatedColor, RoundedCornerShape(5.dp))
                    .padding(horizontal = 10.dp),
                contentAlignment = Alignment.CenterEnd
            ) {
                // The scale animates from 0.9 while idle to 1.2 after dismissal, so the icon grows
                // once the swipe commits.
                Icon(
                    painter = painterResource(DrawableIds.drawableDelete),
                    contentDescription = "Delete Icon",
                    modifier = Modifier.scale(animatedScale),
                    tint = ThemeColors.surfaceDark
                )
            }
        },
        dismissContent = {
            Surface(
                modifier = Modifier.fillMaxWidth(),
                color = ThemeColors.warningColor,
                elevation = 0.dp
            ) {
                // The caller's content is drawn on a full-width surface that slides over the
                // colored background as it is dragged.
                content.invoke()
            }
        }
    )
}

/**
 * The callback fires only for DismissedToStart. Other values, such as Default, return true without
 * calling it.
 */
private fun handleDismiss(onSwipedToDelete: () -> Unit, dismissValue: DismissValue): Boolean {
    if (dismissValue == DismissValue.DismissedToStart) {
        onSwipedToDelete.invoke()
    }
    return true
}

@OptIn(ExperimentalMaterialApi::class)
private fun dismissThreshold(direction: DismissDirection): ThresholdConfig {
    // The fraction is of the item's width, so a 300dp row is dismissed once dragged past 60dp. The
    // direction argument is unused because only one direction is enabled.
    return FractionalThreshold(0.2f) // 20% of the width
}
