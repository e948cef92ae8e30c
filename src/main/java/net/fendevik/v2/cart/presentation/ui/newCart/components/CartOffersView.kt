/*
 * Shows a message and a progress bar for how close the cart is to its minimum order, chosen from
 * the given MinimumOrderState. CartOffersView turns each state into a formatted string and a
 * target progress value, then passes both to CartProgress. CartProgress animates the bar toward
 * that target and picks its colour from whether the target is below 1f.
 */
package net.fendevik.v2.cart.presentation.ui.newCart.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.StringResourceIds
import net.fendevik.v2.cart.presentation.model.MinimumOrderState

@Composable
fun CartOffersView(minimumOrderState: MinimumOrderState?) {
    // BelowMinimum and AlmostMinimum put their remaining amount into the message and supply their
    // own progress. The two states without data fix the bar at full.
    when (minimumOrderState) {
        is MinimumOrderState.BelowMinimum -> CartProgress(
            stringResource(StringResourceIds.belowMinimumMessage, minimumOrderState.remainingAmount),
            progress = minimumOrderState.progress
        )

        is MinimumOrderState.AlmostMinimum -> CartProgress(
            stringResource(StringResourceIds.almostMinimumMessage, minimumOrderState.remainingAmount),
            progress = minimumOrderState.progress
        )

        // A progress of 1f here also makes CartProgress use the positive colour.
        MinimumOrderState.Satisfied -> CartProgress(
            stringResource(StringResourceIds.satisfiedMessage),
            progress = 1f
        )

        MinimumOrderState.Hidden -> CartProgress(
            stringResource(StringResourceIds.hiddenMessage),
            progress = 1f
        )

        // A null state composes nothing, so the view takes up no space.
        null -> Unit
    }
}


@Composable
private fun CartProgress(message: String, progress: Float) {
    // On first composition the value starts at the target. Later changes glide there over one
    // second, for example from 0.4 to 1f, instead of jumping.
    val animatedProgress = animateFloatAsState(
        targetValue = progress, animationSpec = tween(durationMillis = 1000),
    )

    Column(
        modifier = Modifier.padding(horizontal = EvolvTheme.spacing.medium, vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            modifier = Modifier,
            text = message,
            color = EvolvTheme.colors.content.primary.color,
            style = EvolvTheme.typography.paragraph.medium.regular
        )

        Spacer(modifier = Modifier.height(EvolvTheme.spacing.small))

        // The colour tests the target progress, not the animated value. So it switches as soon as
        // the target reaches 1f, while the bar is still filling.
        LinearProgressIndicator(
            progress = animatedProgress.value,
            modifier = Modifier
                .fillMaxWidth()
                .clip(EvolvTheme.shapes.sun),
            // Incomplete progress and a full bar use different colour groups
            color = if (progress < 1f)
                EvolvTheme.colors.surface.accent.value1
            else
                EvolvTheme.colors.surface.positive.color,
            backgroundColor = EvolvTheme.colors.surface.secondary.color
        )
    }
}
