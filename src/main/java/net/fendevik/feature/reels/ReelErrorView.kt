/*
 * Shows a load error as one vertically centred row, with the error's message on the left and a
 * retry button at the end. The error and the retry callback are fixed when the view is
 * constructed, and ErrorContent only reads them while composing.
 */
package net.fendevik.feature.reels

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.common.data.FendevikError
import net.fendevik.core.ui.sharedcomponent.errors.message

class ReelErrorView(
    private val error: FendevikError,
    private val onRetry: () -> Unit
) {
    @Composable
    fun ErrorContent(scope: ColumnScope) {
        Row(
            modifier = Modifier.padding(EvolvTheme.spacing.medium),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = error.message(),
                modifier = Modifier.weight(1f),
            )
            // Tapping the button always calls onRetry.
            Button(
                onClick = { onRetry() },
                contentPadding = PaddingValues(horizontal = EvolvTheme.spacing.xLarge),
                content = { Text(text = stringResource(R.string.retry)) }
            )
        }
    }
}
