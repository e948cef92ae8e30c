/*
 * Hands the navigator and a StaticContentViewModel to the presentation-layer Terms and Conditions
 * screen.
 */
package com.zenrara.core.navigation.presentation.staticContent

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zenrara.staticcontent.StaticContentNavigator
import com.zenrara.staticcontent.presentation.StaticContentViewModel

/**
 * The default model is the owner-scoped StaticContentViewModel, the same instance other routes get
 * under one owner.
 */
@Composable
fun TermsAndConditionsScreen(
    staticContentNavigator: StaticContentNavigator,
    model: StaticContentViewModel = viewModel()
) {
    com.zenrara.staticcontent.presentation.TermsAndConditionsScreen(
        staticContentNavigator,
        model
    )
}
