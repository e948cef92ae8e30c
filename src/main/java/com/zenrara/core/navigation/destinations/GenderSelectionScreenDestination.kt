/*
 * Declares the bottom-sheet destination for choosing a gender, whose route carries one required
 * path argument, selectedGender. createRoute encodes the string into that path segment. argsFrom
 * reads it back from the Bundle and throws if it is absent. Content hands it, with a navigator
 * from the destination's dependencies, to GenderSelectionScreen.
 */
package com.zenrara.core.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.zenrara.core.navigation.presentation.profile.GenderSelectionScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet

object GenderSelectionScreenDestination :
    CustomerDestination<GenderSelectionScreenDestination.NavArgs> {
    override val baseRoute: String = "gender_selection_screen"
    /**
     * A path argument has to be present for the route to match, which fits the declaration below
     * having neither a nullable flag nor a default.
     */
    override val route: String = "$baseRoute/{selectedGender}"
    override val style: DestinationStyle = DestinationStyleBottomSheet
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(
                "selectedGender",
                builder = {
                    type = DestinationsStringNavType
                },
            ),
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content(
    ) {
        val dependenciesContainer = buildDependencies()
        val args = navArgs
        GenderSelectionScreen(
            profileNavigator = dependenciesContainer.require(),
            selectedGender = args.selectedGender,
        )
    }

    data class NavArgs(
        val selectedGender: String,
    )

    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            selectedGender = DestinationsStringNavType.safeGet(bundle, "selectedGender")
                ?: throw RuntimeException("'selectedGender' argument is mandatory, but was not present!"),
        )
    }

    /**
     * Fills the single path segment that route expects, with the string encoded by the string nav
     * type under its argument name.
     */
    fun createRoute(
        selectedGender: String,
    ): Direction =
        Direction("$baseRoute/${DestinationsStringNavType.serializeValue("selectedGender", selectedGender)}")
}
