/*
 * Describes the CVV sheet screen as a navigation destination with two integer arguments. invoke
 * builds a route string from them, the navigation library matches that string against route,
 * argsFrom reads the values back out of the Bundle, and Content hands them, with one container
 * dependency, to CvvSheetScreen. The names used in route, arguments and argsFrom must agree.
 */
package com.zenrara.core.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.zenrara.core.navigation.presentation.orderDetails.CvvSheetScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction

object CvvSheetScreenDestination : CustomerDestination<CvvSheetScreenDestination.NavArgs> {
    data class NavArgs(
        val cvvDigits: Int,
        val cardLastDigits: Int
    )

    override val baseRoute: String = "cvv_sheet_screen"

    override val route: String = "$baseRoute/{cvvDigits}/{cardLastDigits}"

    override val style: DestinationStyle = DestinationStyle.Default

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("cvvDigits") {
                type = DestinationsIntNavType
            },
            navArgument("cardLastDigits") {
                type = DestinationsIntNavType
            }
        )

    /**
     * A missing value makes safeGet return null and the Elvis then throws, so this screen cannot
     * open without both numbers.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            cvvDigits = DestinationsIntNavType.safeGet(bundle, "cvvDigits") ?: throw RuntimeException("'cvvDigits' argument is mandatory, but was not present!"),
            cardLastDigits = DestinationsIntNavType.safeGet(bundle, "cardLastDigits") ?: throw RuntimeException("'cardLastDigits' argument is mandatory, but was not present!")
        )
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainerBuilder = buildDependencies()
        // Destructuring follows NavArgs field order; both fields are Int, so reordering them would
        // swap the values with no compile error.
        val (cvvDigits, cardLastDigits) = navArgs
        CvvSheetScreen(
            dependenciesContainerBuilder.require(),
            cvvDigits,
            cardLastDigits
        )
    }

    /**
     * Segment order must match route: invoke(3, 1234) gives "cvv_sheet_screen/3/1234".
     */
    operator fun invoke(cvvDigits: Int, cardLastDigits: Int): Direction = Direction(baseRoute + "/" + DestinationsIntNavType.serializeValue(cvvDigits) + "/" + DestinationsIntNavType.serializeValue(cardLastDigits))
}
