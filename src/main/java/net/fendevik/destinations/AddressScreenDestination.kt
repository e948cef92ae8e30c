/*
 * Describes the address screen as a navigation destination. It declares a route template with
 * three optional query arguments and turns a navigation Bundle back into typed NavArgs. It also
 * builds concrete routes for callers and renders AddressScreen with the parsed arguments. Callers
 * use buildRoute to get a Direction, which the navigation library matches against route and
 * arguments, and Content reads the parsed values through navArgs. The screen returns a BaseLatLng
 * to whoever opened it, and the explore and favourites destinations declare recipients for that
 * result.
 */
package net.fendevik.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.address.presentation.AddressScreen
import net.fendevik.address.presentation.state.AddressState
import net.fendevik.huaweimaps.data.BaseLatLng
import net.fendevik.navtype.AddressStateNavTypeProvider

object AddressScreenDestination : ComposeDestinationSpec<AddressScreenDestination.NavArgs> {
    override val baseRoute = "address_screen"
    /**
     * Every argument is a query parameter rather than a path segment, so navigating to the bare
     * baseRoute still resolves, with each value taken from its defaultValue below.
     */
    override val route = "$baseRoute?callDeliveryCharge={callDeliveryCharge}&selectedAddress={selectedAddress}&showSavedAddress={showSavedAddress}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("callDeliveryCharge") {
                type = DestinationsBooleanNavType
                defaultValue = false
            },
            navArgument("selectedAddress") {
                type = AddressStateNavTypeProvider.getNavType()
                defaultValue = AddressState()
            },
            navArgument("showSavedAddress") {
                type = DestinationsBooleanNavType
                defaultValue = true
            },
        )

    /**
     * Defaults normally fill every key, so the throw branches only run when safeGet yields null
     * for a key despite them.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs =
        NavArgs(
            callDeliveryCharge = DestinationsBooleanNavType.safeGet(bundle, "callDeliveryCharge") ?: throw RuntimeException("'callDeliveryCharge' argument is not mandatory and not nullable but was not present!"),
            selectedAddress = AddressStateNavTypeProvider.getNavType().safeGet(bundle, "selectedAddress") ?: throw RuntimeException("'selectedAddress' argument is not mandatory and not nullable but was not present!"),
            showSavedAddress = DestinationsBooleanNavType.safeGet(bundle, "showSavedAddress") ?: throw RuntimeException("'showSavedAddress' argument is not mandatory and not nullable but was not present!"),
        )

    /**
     * The defaults mirror those in arguments. Called with no parameters, this writes the three
     * query pairs in template order, carrying the serialized false, a default AddressState and the
     * serialized true.
     */
    fun buildRoute(callDeliveryCharge: Boolean = false, selectedAddress: AddressState = AddressState(), showSavedAddress: Boolean = true): Direction = Direction(
        "$baseRoute?callDeliveryCharge=${DestinationsBooleanNavType.serializeValue(callDeliveryCharge)}" +
            "&selectedAddress=${AddressStateNavTypeProvider.getNavType().serializeValue(selectedAddress)}" +
            "&showSavedAddress=${DestinationsBooleanNavType.serializeValue(showSavedAddress)}",
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val args = navArgs
        // Sends the chosen location back to the previous screen
        val resultUseCase = resultBackNavigator<BaseLatLng>()
        // The BaseLatLng type of this result navigator must match the recipients declared in
        // ExploreScreenDestination and FavouritesScreenDestination for their results to arrive.
        AddressScreen(callDeliveryCharge = args.callDeliveryCharge,selectedAddress = args.selectedAddress,showSavedAddress = args.showSavedAddress,result = resultUseCase)
    }

    data class NavArgs(
        val callDeliveryCharge: Boolean,
        val selectedAddress: AddressState,
        val showSavedAddress: Boolean,
    )
}
