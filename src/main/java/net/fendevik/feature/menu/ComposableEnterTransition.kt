/*
 * Supplies a 700 ms fade-in from fully transparent as the enter transition for animated content;
 * the scope argument is not read.
 */
package net.fendevik.feature.menu

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn

object ComposableEnterTransition :
    (AnimatedContentScope) -> EnterTransition {
    override fun invoke(scope: AnimatedContentScope): EnterTransition =
            fadeIn(animationSpec = tween(700), initialAlpha = 0f)
}
