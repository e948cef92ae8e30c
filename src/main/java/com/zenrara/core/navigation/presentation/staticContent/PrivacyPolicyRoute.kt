/*
 * Forwards the navigator and a StaticContentViewModel to the presentation-layer Privacy Policy
 * screen.
 */
package com.zenrara.core.navigation.presentation.staticContent

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zenrara.staticcontent.StaticContentNavigator
import com.zenrara.staticcontent.presentation.StaticContentViewModel

@Composable
fun PrivacyPolicyScreen(
    staticContentNavigator: StaticContentNavigator,
    model: StaticContentViewModel = viewModel()
) {
    // Full qualification keeps this call from resolving to the same-named wrapper, which would
    // call itself.
    com.zenrara.staticcontent.presentation.PrivacyPolicyScreen(
        staticContentNavigator,
        model
    )
}
