package net.fendevik.feature.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable

/**
 * Content of the sliding tab transition: shows [content] for [targetTab].
 */
@Suppress("KDocMissingDocumentation")
@Composable
fun AnimatedContentScope.SlidContentAnimation(
    targetTab: VerticalTabType,
    content: @Composable (VerticalTabType) -> Unit,
) {
    // Renders only targetTab. This function does not use the receiver scope.
    content(targetTab)
}
