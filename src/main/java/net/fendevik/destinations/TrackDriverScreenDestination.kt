/*
 * Registers the driver tracking screen as a destination that needs a TrackInfo path argument.
 * buildRoute serializes the TrackInfo after baseRoute, and argsFrom decodes it from the Bundle
 * through the same TrackInfoNavTypeProvider nav type. Content passes it to TrackDriverScreen. The
 * screen also gets a recipient for a ContactModel returned by SelectContactScreenDestination.
 */
package net.fendevik.destinations

import android.os.Bundle
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.navtype.TrackInfoNavTypeProvider
import net.fendevik.trackdriver.domain.model.ContactModel
import net.fendevik.trackdriver.domain.model.TrackInfo
import net.fendevik.trackdriver.presentation.TrackDriverScreen

object TrackDriverScreenDestination : ComposeDestinationSpec<TrackDriverScreenDestination.NavArgs> {

    override val baseRoute: String = "track_driver_screen"

    override val route: String = "$baseRoute/{trackInfo}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(
                name = "trackInfo",
            ) {
                // This is the same nav type that argsFrom and buildRoute use, so whatever
                // buildRoute writes is what argsFrom parses.
                type = TrackInfoNavTypeProvider.getNavType()
            }
        )

    data class NavArgs(
        val trackInfo: TrackInfo,
    )

    /**
     * A null from safeGet throws a RuntimeException instead of building NavArgs, so Content can
     * rely on trackInfo being present.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs =
        NavArgs(
            trackInfo = TrackInfoNavTypeProvider.getNavType().safeGet(bundle, "trackInfo")
                ?: throw RuntimeException("'trackInfo' argument is mandatory, but was not present!"),
        )

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val trackInfo = navArgs.trackInfo

        TrackDriverScreen(
            trackInfo = trackInfo,
            navigator = destinationsNavigator,
            resultRecipient = resultRecipient<SelectContactScreenDestination, ContactModel>(),
        )
    }

    fun buildRoute(trackInfo: TrackInfo) =
        Direction(
            buildString {
                append(baseRoute)
                // The slash makes the built string match the route
                // "track_driver_screen/{trackInfo}".
                append('/')
                // The serialized TrackInfo is appended without further changes, so changing the
                // serialization in the nav type changes every route built here.
                append(
                    TrackInfoNavTypeProvider.getNavType().serializeValue(trackInfo)
                )
            }
        )
}
