/*
 * Forwards only the navigator to the presentation-layer Delete Account screen; no view model is
 * involved.
 */
package com.zenrara.core.navigation.presentation.staticContent

import androidx.compose.runtime.Composable
import com.zenrara.staticcontent.StaticContentNavigator

@Composable
fun DeleteAccountScreen(
    staticContentNavigator: StaticContentNavigator
) {
    com.zenrara.staticcontent.presentation.DeleteAccountScreen(
        staticContentNavigator
    )
}
