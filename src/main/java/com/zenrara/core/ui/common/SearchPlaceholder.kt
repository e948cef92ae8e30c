/*
 * Draws a search-bar placeholder: a header text and, while visible, a line below it that cycles
 * through sample items with a slide-up animation. A LaunchedEffect keyed on visible advances a
 * remembered index on a timer. AnimatedContent animates each time the item picked by that index
 * changes. When not visible, the header shows defaultPlaceholder and the cycling line slides out.
 */
package com.zenrara.core.ui.common

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterExitState
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.zenrara.core.ui.ResourceIds
import kotlinx.coroutines.delay

@Composable
fun AnimatedSearchbarPlaceholder(
    visible: Boolean,
    defaultPlaceholder: String,
    placeholderItems: List<String>,
    modifier: Modifier = Modifier
) {
    // Kept across recompositions and not reset when visibility toggles, so cycling resumes from
    // the last item shown.
    var placeholderIndex by remember { mutableIntStateOf(0) }
    // Uses the resource string while visible and the caller's default text otherwise.
    val placeholder = if (!visible) defaultPlaceholder else stringResource(ResourceIds.resourceIdJ)
    // Cycles through the placeholder items while visible
    LaunchedEffect(visible) {
        // The effect restarts whenever visible changes. The first item stays 2 s and each later
        // one 3 s; when visible is false the loop body never runs.
        delay(2000)
        while (visible) {
            // Wraps around, so with 3 items the index goes 0, 1, 2, 0. The list must be non-empty,
            // because a size of zero makes the modulo throw ArithmeticException.
            placeholderIndex = (placeholderIndex + 1) % placeholderItems.size
            delay(3000)
        }
    }
    Column(modifier = modifier.fillMaxWidth()) {
        Text(
            text = placeholder,
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onSurface
        )
        AnimatedVisibility(
            visible,
            modifier = Modifier.fillMaxWidth(),
            enter = slideInVertically(
                animationSpec = spring(dampingRatio = Spring.DampingRatioLowBouncy, stiffness = Spring.StiffnessLow)
            ) { it / 2 },
            exit = slideOutVertically { -(it / 2) }
        ) {
            // During the exit animation visible is already false, but the transition's current
            // state stays Visible until the exit finishes, so the text keeps drawing while it
            // slides out.
            if (visible || transition.currentState == EnterExitState.Visible) {
                // The modulo keeps the index in range if the list shrinks between recompositions.
                AnimatedContent(
                    targetState = placeholderItems[placeholderIndex % placeholderItems.size], modifier = Modifier.fillMaxWidth(),
                    transitionSpec = {
                        (slideIntoContainer(
                            AnimatedContentTransitionScope.SlideDirection.Up,
                            spring(dampingRatio = Spring.DampingRatioLowBouncy, stiffness = Spring.StiffnessLow)
                        ) + fadeIn(
                            initialAlpha = 0f
                        )) togetherWith
                                (slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Up) + fadeOut(
                                    targetAlpha = 0f
                                ))
                    }, label = "Placeholder animation"
                ) { targetState ->
                    Text(
                        targetState,
                        style = MaterialTheme.typography.bodyLarge,
                        color = MaterialTheme.colorScheme.onSurface
                    )
                }
            }
        }
    }
}
