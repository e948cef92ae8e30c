/*
 * Holds composable lambdas as properties of a single object, so each lambda is built once and the
 * same instance is reused wherever referenced.
 */
package net.fendevik.nationalday.presentation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import net.fendevik.nationalday.presentation.components.GameInstructionsBottomSheet

internal object GameScreenComposables {
    val emptyLambdaOne: @Composable () -> Unit = { }
    val emptyLambdaTwo: @Composable () -> Unit = { }
    /**
     * Wraps the instructions sheet as a ColumnScope lambda, ready for slots that expect that
     * receiver.
     */
    val bottomSheetLambda: @Composable ColumnScope.() -> Unit = {
        GameInstructionsBottomSheet()
    }
}
