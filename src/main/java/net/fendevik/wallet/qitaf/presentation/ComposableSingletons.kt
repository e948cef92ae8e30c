/*
 * Holds one composable lambda, built once by composableLambdaInstance from
 * ComposableSingletonsLambda1 with tracking off and cast to a plain function type.
 */
package net.fendevik.wallet.qitaf.presentation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

internal object ComposableSingletons {

    val lambda1: (Composer, Int) -> Unit = composableLambdaInstance(
        key = 601770393,
        tracked = false,
        block = ComposableSingletonsLambda1
    ) as (Composer, Int) -> Unit
}
