/*
 * Holds forwardButtonContent, built by ComposableLambdaKt.c from key 1658763035 and the shared
 * ButtonContentLambda instance.
 */
package com.zenrara.orders.presentation.customer.confirmOrder

import androidx.compose.runtime.internal.ComposableLambdaKt

object ConfirmOrderComposables {

    val forwardButtonContent: Function3<*, *, *, *> =
        ComposableLambdaKt.c(1658763035, false, ButtonContentLambda.instance)
}
