/*
 * Holds two fixed composable lambdas for AnimatedContent, each taking the target text and passing
 * its AnimatedContentScope receiver and that text to the title or subtitle renderer. As vals of an
 * object, each is one instance that every caller shares.
 */
package net.fendevik.address.presentation.components

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable

internal object DeliverHereComposableSingletons {
    //region titleLambda
    val titleLambda: @Composable AnimatedContentScope.(
        targetCount: String,
    ) -> Unit = { targetCount ->
        TargetCountTitleLambda.renderTitle(this, targetCount)
    }
    //endregion

    //region subtitleLambda
    val subtitleLambda: @Composable AnimatedContentScope.(
        targetCount: String,
    ) -> Unit = { targetCount ->
        TargetCountSubtitleLambda.renderSubtitle(this, targetCount)
    }
    //endregion
}
