/*
 * Exit transition that fades content out over 700 milliseconds with tween's default easing, the
 * counterpart of MenuEnterTransition.
 */
package net.fendevik.feature.menu

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut

val MenuExitTransition: AnimatedContentTransitionScope<*>.() -> ExitTransition = {
    fadeOut(
        animationSpec = tween(durationMillis = 700),
    )
}
