/*
 * Registers the change-language screen as a destination with no arguments and the default style.
 * Its content resolves a ProfileActions from the destination dependencies and hands it to
 * ChangeLanguageScreen as its navigator.
 */
package com.zenrara.core.navigation.destinations

import androidx.compose.runtime.Composable
import com.zenrara.core.navigation.presentation.profile.ChangeLanguageScreen
import com.zenrara.profile.ProfileActions
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction

object ChangeLanguageScreenDestination : ScreenDestination {
    // * Route *
    override val baseRoute: String = "change_language_screen"

    /**
     * There are no placeholders, so the route equals baseRoute and invoke() can return the object
     * itself as the Direction.
     */
    override val route: String = baseRoute

    // * Animations *
    override val style: DestinationStyle = DestinationStyle.Default


    // * Composable *
    @Composable
    override fun DestinationScope<Unit>.Content() {
        // require throws if no ProfileActions was provided to this destination's dependencies.
        ChangeLanguageScreen(profileNavigator = buildDependencies().require<ProfileActions>())
    }

    // * Navigation *
    operator fun invoke(): Direction = this
}
