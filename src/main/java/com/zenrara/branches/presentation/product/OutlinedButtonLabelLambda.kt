/*
 * Shows the product outlined button's label as small body text in the theme's negative content
 * color; invoke passes the row scope to a private Layout object, which looks up the label from
 * string resources.
 */
package com.zenrara.branches.presentation.product

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zenrara.branches.AppStrings
import com.zenrara.core.designSystem.theme.negativeContent

internal object OutlinedButtonLabelLambda {
    @Composable
    operator fun invoke(
        scope: RowScope
    ) {
        Layout.outlinedButtonLabel(scope)
    }
    private object Layout {
        @Composable
        fun outlinedButtonLabel(
            scope: RowScope
        ) {
            // negativeContent is a color extension from the design system theme, read from the
            // current MaterialTheme each time this composes.
            Text(text = stringResource(AppStrings.product_outlined_button_label),
                color = MaterialTheme.colorScheme.negativeContent,
                style = MaterialTheme.typography.bodySmall)
        }
    }
}
