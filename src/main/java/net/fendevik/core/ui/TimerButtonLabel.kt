/*
 * Shows the timer label from resources in the theme's primary accent colour.
 */
package net.fendevik.core.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.fendevik.evolv.foundation.theme.EvolvTheme

internal object TimerButtonLabel {

    /**
     * With the RowScope receiver, it can only be called inside a row scope.
     */
    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = stringResource(ThemeResourceIds.timerLabel),
            color = EvolvTheme.colors.content.accent.primary,
        )
    }
}
