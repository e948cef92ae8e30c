/*
 * Wraps Compose's AnimatedContent and Crossfade with fixed timings, so callers pass only a target
 * state and the content to draw for it. PikAnimatedContent fades new content in while the old
 * fades out, centred in the container. PikCrossfade crossfades between states over 500 ms.
 */
package com.zenrara.core.designSystem.animation

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.Crossfade
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

@OptIn(ExperimentalAnimationApi::class)
@Composable
fun <T> PikAnimatedContent(
    targetState: T,
    content: @Composable AnimatedContentScope.(targetState: T) -> Unit,
) {
    AnimatedContent(
        targetState = targetState,
        transitionSpec = {
            contentTransform()
        },
        label = "",
        contentAlignment = Alignment.Center,
    ) {
        // The lambda receives the state being drawn, which during a transition can be the outgoing
        // one rather than the current targetState.
        content(it)
    }
}

@OptIn(ExperimentalAnimationApi::class)
private fun AnimatedContentTransitionScope<*>.contentTransform(): ContentTransform =
    fadeIn(
        animationSpec = tween(
            durationMillis = 300,
        ),
    ).togetherWith(
        fadeOut(
            animationSpec = tween(
                durationMillis = 300,
            ),
        ),
    )

@Composable
fun <T> PikCrossfade(
    targetState: T,
    content: @Composable (targetState: T) -> Unit,
) {
    Crossfade(
        targetState = targetState,
        animationSpec = tween(
            durationMillis = 500,
        ),
        label = "",
    ) {
        content(it)
    }
}
