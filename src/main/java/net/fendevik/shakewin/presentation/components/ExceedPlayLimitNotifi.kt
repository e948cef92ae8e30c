package net.fendevik.shakewin.presentation.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.scaleIn
import androidx.compose.runtime.Composable

/**
 * Nothing shows until visible turns true. The scale-in only plays when visible changes from false
 * to true; content that starts visible appears without the enter animation.
 */
@Composable
fun ExceedPlayLimitNotifi(
    visible: Boolean = false
) {
    // Only the enter transition is set, so hiding uses AnimatedVisibility's default
    // fade-and-shrink exit.
    AnimatedVisibility(
        visible = visible,
        enter = scaleIn(
            animationSpec = tween(
                durationMillis = 1000,
            ),
        ),
        // The content is the notice row of ExceedPlayLimitNotifiContent, as the compiled
        // ExceedPlayLimitNotifiKt passes it.
        content = ExceedPlayLimitNotifiSingletons.content,
    )
}
