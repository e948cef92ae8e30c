/*
 * Enter transition that fades content in over 700 milliseconds with tween's default easing, for
 * any AnimatedContentTransitionScope.
 */
package net.fendevik.feature.menu

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn

val MenuEnterTransition: AnimatedContentTransitionScope<*>.() -> EnterTransition = {
    fadeIn(
        animationSpec = tween(durationMillis = 700),
    )
}
