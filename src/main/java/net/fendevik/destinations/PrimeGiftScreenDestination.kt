package net.fendevik.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.navtype.PrimePlanInfoNavTypeProvider
import net.fendevik.primegift.domain.model.PrimePlanInfo
import net.fendevik.primegift.presentation.PrimeGiftScreen
import net.fendevik.trackdriver.domain.model.ContactModel

object PrimeGiftScreenDestination : TypedDestination<PrimeGiftScreenDestination.NavArgs> {

    override val route: String = "prime_gift_screen"

    /**
     * The placeholder name must match the navArgument name and the bundle key read in decodeArgs,
     * or the argument is never filled.
     */
    override val routePattern: String = "$route/{primePlanInfo}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(
                name = "primePlanInfo",
            ) {
                type = PrimePlanInfoNavTypeProvider.navType
            }
        )

    data class NavArgs(
        val primePlanInfo: PrimePlanInfo,
    )

    /**
     * The plan info is a required path segment, so a missing value throws instead of yielding
     * empty args.
     */
    override fun decodeArgs(bundle: Bundle?): NavArgs =
        NavArgs(
            primePlanInfo = PrimePlanInfoNavTypeProvider.navType.get(bundle, "primePlanInfo") ?: throw RuntimeException("'primePlanInfo' argument is mandatory, but was not present!"),
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val primePlanInfo = navArgs.primePlanInfo


        PrimeGiftScreen(
            navigator = destinationsNavigator,
            primePlanInfo = primePlanInfo,
            menuItemShareEventResultRecipient = resultRecipient<MenuItemShareEvent, Boolean>(),
            selectContactScreenResultRecipient = resultRecipient<SelectContactScreenDestination, ContactModel>()
        )
    }

    fun buildRoute(primePlanInfo: PrimePlanInfo) =
        Direction(
            buildString {
                append(route)
                append('/')
                // The serialized value fills the {primePlanInfo} segment and must be the form the
                // same nav type parses back in decodeArgs.
                append(PrimePlanInfoNavTypeProvider.navType.serializeValue(primePlanInfo))
            }
        )
}
