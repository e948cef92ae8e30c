/*
 * Exposes the two edit-profile banners as stored composable lambdas with an
 * AnimatedVisibilityScope receiver. The top one shows the error and the bottom one shows the
 * success.
 */
package com.zenrara.profile.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

object EditProfileComposables {
    val topContentLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        with(EditProfileTopContent) { renderTopContent() }
    }
    val bottomContentLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        with(EditProfileBottomContent) { renderBottomContent() }
    }
}
