/*
 * Declares the payment-method destination, which carries an array of UiPaymentMethod through the
 * route as one segment. paymentNavType converts in both directions: serializeValue in invoke
 * writes the array into the route and safeGet in argsFrom reads it back, so the two must stay the
 * same nav type. Content passes the array and a container dependency to PaymentMethodScreen.
 */
package com.zenrara.core.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.zenrara.core.navigation.navtype.paymentNavType
import com.zenrara.core.navigation.presentation.payment.PaymentMethodScreen
import com.zenrara.payment.presentation.data.UiPaymentMethod
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction

object PaymentMethodScreenDestination : CustomerDestination<PaymentMethodScreenDestination.NavArgs> {
    data class NavArgs(
        val paymentMethods: Array<UiPaymentMethod>
    )

    override val baseRoute: String = "payment_method_screen"

    override val route: String = "$baseRoute/{paymentMethods}"

    override val style: DestinationStyle = DestinationStyle.Default

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("paymentMethods") {
                type = paymentNavType
            }
        )

    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            paymentMethods = paymentNavType.safeGet(bundle, "paymentMethods") ?: throw RuntimeException("'paymentMethods' argument is mandatory, but was not present!")
        )
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainerBuilder = buildDependencies()
        val paymentMethods = navArgs.paymentMethods
        PaymentMethodScreen(
            dependenciesContainerBuilder.require(),
            paymentMethods
        )
    }

    /**
     * Unlike the string type, this serializer takes only the value, with no argument name.
     */
    operator fun invoke(paymentMethods: Array<UiPaymentMethod>): Direction = Direction(baseRoute + "/" + paymentNavType.serializeValue(paymentMethods))
}
