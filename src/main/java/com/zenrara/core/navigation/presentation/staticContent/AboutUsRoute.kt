/*
 * Forwards the navigator and view model unchanged to the presentation-layer About Us screen.
 */
package com.zenrara.core.navigation.presentation.staticContent

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zenrara.staticcontent.StaticContentNavigator
import com.zenrara.staticcontent.presentation.StaticContentViewModel

@Composable
fun AboutUsScreen(
    staticContentNavigator: StaticContentNavigator,
    model: StaticContentViewModel = viewModel()
) {
    // Qualified because the bare name resolves to this wrapper and would recurse endlessly.
    com.zenrara.staticcontent.presentation.AboutUsScreen(
        staticContentNavigator,
        model
    )
}
