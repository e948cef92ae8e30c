/*
 * Keeps composable lambdas as fixed values in a single object, so every caller shares the same
 * instance.
 */
package net.fendevik.wallet.addcredit.presentation

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object AddCreditComposables {

    /**
     * Adds a 10dp vertical gap. It runs in a lazy list item scope, so it can be passed as one list
     * item's content.
     */
    val spacerItemLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(10.dp))
    }

    val placeholderLambda2: @Composable () -> Unit = {}

    val placeholderLambda3: @Composable () -> Unit = {}

    val placeholderLambda4: @Composable () -> Unit = {}
}
