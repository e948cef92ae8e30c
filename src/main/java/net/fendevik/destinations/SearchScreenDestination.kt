/*
 * Registers the search screen as a destination with one optional, nullable Int query argument, a
 * custom background image id, and renders SearchScreen with the navigator and that id.
 */
package net.fendevik.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.searchresults.presentation.keywordsearch.SearchScreen

object SearchScreenDestination : ComposeDestinationSpec<SearchScreenDestination.NavArgs> {
    override val baseRoute = "search_screen"
    override val route = "$baseRoute?customBackgroundImageId={customBackgroundImageId}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("customBackgroundImageId") {
                type = DestinationsIntNavType
                // Marking the argument nullable is what permits the null default below, since
                // Navigation rejects a null default on a non-nullable argument.
                this.nullable = true
                defaultValue = null
            },
        )

    /**
     * There is no throw here: a missing or null value simply becomes a null id, so SearchScreen
     * receives null in that case.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs =
        NavArgs(
            customBackgroundImageId = DestinationsIntNavType.safeGet(bundle, "customBackgroundImageId"),
        )

    /**
     * Even with a null id, the query pair is still written, carrying whatever the serializer
     * produces for null.
     */
    fun buildRoute(customBackgroundImageId: Int? = null): Direction = Direction(
        "$baseRoute?customBackgroundImageId=${DestinationsIntNavType.serializeValue(customBackgroundImageId)}",
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        SearchScreen(destinationsNavigator, navArgs.customBackgroundImageId)
    }

    data class NavArgs(
        val customBackgroundImageId: Int?,
    )
}
