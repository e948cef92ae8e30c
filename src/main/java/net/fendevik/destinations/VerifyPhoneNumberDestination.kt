package net.fendevik.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.e
import com.ramcosta.composedestinations.navargs.primitives.f
import com.ramcosta.composedestinations.scope.b
import com.ramcosta.composedestinations.spec.o
import com.ramcosta.composedestinations.spec.r
import net.fendevik.v2.auth.VerifyPhoneNumberScreenRoute

object VerifyPhoneNumberDestination :
    ComposeDestinationSpec<VerifyPhoneNumberDestination.VerifyPhoneNumberArgs> {

    // region route
    override val routeName: String = "verify_phone_number_screen_route"
    /**
     * All three arguments are path segments with no defaults, so each one is required. buildRoute
     * must emit them in this same order.
     */
    override val routePattern: String = "$routeName/{phoneNumber}/{password}/{userId}"

    /**
     * The segments are joined with "/" in the order of routePattern. phoneNumber and password are
     * passed to `f`.q with their argument names, and userId is passed to `e`.p.
     */
    fun buildRoute(phoneNumber: String, password: String, userId: Long): o =
        r.a(
            routeName + "/" + `f`.q("phoneNumber", phoneNumber) + "/" +
                `f`.q("password", password) + "/" + `e`.p(userId)
        )
    // endregion route

    // region arguments
    data class VerifyPhoneNumberArgs(
        val phoneNumber: String,
        val password: String,
        val userId: Long
    ) {
        override fun toString(): String =
            "NavArgs(phoneNumber=$phoneNumber, password=$password, userId=$userId)"
    }

    /**
     * The types set in these three builders must match the ones parseArgs reads with: `f` for both
     * strings and `e` for userId.
     */
    private fun phoneNumberArgument(nav: NavArgumentBuilder) {
        nav.type = `f`
    }

    private fun passwordArgument(nav: NavArgumentBuilder) {
        nav.type = `f`
    }

    private fun userIdArgument(nav: NavArgumentBuilder) {
        nav.type = `e`
    }
    // endregion arguments

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("phoneNumber") { phoneNumberArgument(this) },
            navArgument("password") { passwordArgument(this) },
            navArgument("userId") { userIdArgument(this) }
        )

    @Composable
    override fun b<VerifyPhoneNumberArgs>.Content() {
        val model = h()
        VerifyPhoneNumberScreenRoute(
            phoneNumber = model.phoneNumber,
            password = model.password,
            userId = model.userId,
            navigator = f()
        )
    }

    /**
     * Each argument is mandatory. The first one missing from the bundle throws a RuntimeException
     * that names it.
     */
    override fun parseArgs(bundle: Bundle): VerifyPhoneNumberArgs {
        return VerifyPhoneNumberArgs(
            phoneNumber = `f`.get(bundle, "phoneNumber")
                ?: throw RuntimeException("'phoneNumber' argument is mandatory, but was not present!"),
            password = `f`.get(bundle, "password")
                ?: throw RuntimeException("'password' argument is mandatory, but was not present!"),
            userId = `e`.get(bundle, "userId")
                ?: throw RuntimeException("'userId' argument is mandatory, but was not present!")
        )
    }
}
