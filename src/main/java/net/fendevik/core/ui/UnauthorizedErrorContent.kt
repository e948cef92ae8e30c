/*
 * Builds the unauthorized-access message inside a caller's column: a centred large heading, a
 * centred paragraph below it, and a full-width login button whose click goes straight to the
 * supplied callback.
 */
package net.fendevik.core.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.fendevik.evolv.components.buttons.button.Button
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.theme.EvolvTheme

class UnauthorizedErrorContent(private val onClick: () -> Unit) {

    /**
     * Emits three siblings with no container of its own, so the spacing and arrangement between
     * the two texts come from the enclosing Column.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        Text(
            text = stringResource(R.string.epos_login_unauthorized_access_title),
            modifier = Modifier.fillMaxWidth(),
            style = EvolvTheme.typography.heading.large,
            color = EvolvTheme.colors.content.primary.color,
            textAlign = TextAlign.Center
        )
        Text(
            text = stringResource(R.string.epos_login_unauthorized_access_message),
            modifier = Modifier.fillMaxWidth(),
            style = EvolvTheme.typography.paragraph.medium.regular,
            color = EvolvTheme.colors.content.primary.color,
            textAlign = TextAlign.Center
        )
        // The xLarge top padding adds space above the button on top of any spacing the parent
        // column applies.
        Button(
            label = stringResource(R.string.epos_login),
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = EvolvTheme.spacing.xLarge)
        )
    }
}
