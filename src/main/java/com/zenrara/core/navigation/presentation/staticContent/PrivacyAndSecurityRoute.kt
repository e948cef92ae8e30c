/*
 * Passes the navigator alone through to the presentation-layer Privacy and Security screen, with
 * no view model.
 */
package com.zenrara.core.navigation.presentation.staticContent

import androidx.compose.runtime.Composable
import com.zenrara.staticcontent.StaticContentNavigator

@Composable
fun PrivacyAndSecurityScreen(
    staticContentNavigator: StaticContentNavigator
) {
    com.zenrara.staticcontent.presentation.PrivacyAndSecurityScreen(
        staticContentNavigator
    )
}
