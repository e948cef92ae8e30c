/*
 * Declares a destination whose route carries a phone number, a password and a numeric user id as
 * three required path segments, and shows VerifyPhoneNumberScreenRoute with them. buildRoute
 * writes the segments in route order. The arguments list registers a nav type for each
 * placeholder. argsFrom reads each key back from a Bundle with the matching type and throws if any
 * key is absent. Keys and types must agree across these members, or a built route will not parse
 * back into the same values.
 */
package net.fendevik.destinations

import com.ramcosta.composedestinations.spec.Direction
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsLongNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import net.fendevik.v2.auth.VerifyPhoneNumberScreenRoute

object VerifyPhoneNumberDestination :
    ComposeDestinationSpec<VerifyPhoneNumberDestination.VerifyPhoneNumberArgs> {

    // region route
    override val baseRoute: String = "verify_phone_number_screen_route"
    /**
     * All three placeholders are path segments, so none can be omitted, and their order here fixes
     * the order buildRoute must write them in.
     */
    override val route: String = "$baseRoute/{phoneNumber}/{password}/{userId}"

    /**
     * The segments are joined with "/" in the order of route. phoneNumber and password are
     * passed to DestinationsStringNavType.serializeValue with their argument names, and userId is passed to DestinationsLongNavType.serializeValue.
     */
    fun buildRoute(phoneNumber: String, password: String, userId: Long): Direction =
        Direction(
            baseRoute + "/" + DestinationsStringNavType.serializeValue("phoneNumber", phoneNumber) + "/" +
                DestinationsStringNavType.serializeValue("password", password) + "/" + DestinationsLongNavType.serializeValue(userId)
        )
    // endregion route

    // region arguments
    data class VerifyPhoneNumberArgs(
        val phoneNumber: String,
        val password: String,
        val userId: Long
    ) {
        // The password is printed as *** so that logging or printing the args object does not show
        // its value, while phoneNumber and userId appear as they are.
        override fun toString(): String =
            "NavArgs(phoneNumber=$phoneNumber, password=***, userId=$userId)"
    }

    /**
     * The types set in these three builders must match the ones parseArgs reads with: DestinationsStringNavType for both
     * strings and DestinationsLongNavType for userId.
     */
    private fun phoneNumberArgument(nav: NavArgumentBuilder) {
        nav.type = DestinationsStringNavType
    }

    private fun passwordArgument(nav: NavArgumentBuilder) {
        nav.type = DestinationsStringNavType
    }

    private fun userIdArgument(nav: NavArgumentBuilder) {
        nav.type = DestinationsLongNavType
    }
    // endregion arguments

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("phoneNumber") { phoneNumberArgument(this) },
            navArgument("password") { passwordArgument(this) },
            navArgument("userId") { userIdArgument(this) }
        )

    @Composable
    override fun DestinationScope<VerifyPhoneNumberArgs>.Content() {
        val model = navArgs
        VerifyPhoneNumberScreenRoute(
            phoneNumber = model.phoneNumber,
            password = model.password,
            userId = model.userId,
            navigator = destinationsNavigator
        )
    }

    /**
     * Every field is required: a null from safeGet for any of the three keys throws a
     * RuntimeException naming that key, so a partly filled bundle never yields partial args.
     */
    override fun argsFrom(bundle: Bundle?): VerifyPhoneNumberArgs {
        return VerifyPhoneNumberArgs(
            phoneNumber = DestinationsStringNavType.safeGet(bundle, "phoneNumber")
                ?: throw RuntimeException("'phoneNumber' argument is mandatory, but was not present!"),
            password = DestinationsStringNavType.safeGet(bundle, "password")
                ?: throw RuntimeException("'password' argument is mandatory, but was not present!"),
            userId = DestinationsLongNavType.safeGet(bundle, "userId")
                ?: throw RuntimeException("'userId' argument is mandatory, but was not present!")
        )
    }
}
