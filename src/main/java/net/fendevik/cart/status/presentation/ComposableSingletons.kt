package net.fendevik.cart.status.presentation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Holds the composable lambda instances used by CartStatusScreen.
 */
internal object ComposableSingletons {

    // Empty composable lambda of CartStatusScreen, keyed -262551070.
    val cartStatusLambda = composableLambdaInstance(-262551070, false) { _: Composer, _: Int ->

    }

}
