package net.fendevik.rating.presentation

import androidx.compose.runtime.Composable

/**
 * Description: Empty default composable content.
 */
private val DefaultContentComposable: @Composable () -> Unit = {}
