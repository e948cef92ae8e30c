/*
 * Registers the delete-account screen as an argument-free destination whose content is
 * DeleteAccountScreen, fed one StaticContentNavigator from the dependency container.
 */
package com.zenrara.core.navigation.destinations

import androidx.compose.runtime.Composable
import com.zenrara.core.navigation.presentation.staticContent.DeleteAccountScreen
import com.zenrara.staticcontent.StaticContentNavigator
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle

object DeleteAccountScreenDestination : ScreenDestination {
    override val baseRoute: String = "delete_account_screen"

    override val route: String = baseRoute

    override val style: DestinationStyle = DestinationStyle.Default

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // require() fails at runtime if the container holds no dependency of the type
        // DeleteAccountScreen needs.
        val dependenciesContainerBuilder = buildDependencies()
        DeleteAccountScreen(
            dependenciesContainerBuilder.require<StaticContentNavigator>()
        )
    }
}
