/*
 * Lays out an error from a FendevikError: the icon, title and message come from extension
 * functions on the error, and the button label and handler come from the constructor. Items go
 * straight into the caller's column in that order, so the caller's arrangement and alignment place
 * them.
 */
package net.fendevik.core.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.fendevik.evolv.components.buttons.button.ButtonProperties
import com.fendevik.evolv.components.buttons.button.Button
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.common.data.FendevikError
import net.fendevik.core.ui.sharedcomponent.errors.icon
import net.fendevik.core.ui.sharedcomponent.errors.message
import net.fendevik.core.ui.sharedcomponent.errors.title

/**
 * Renders a FendevikError as icon, title, message and an optional button, stacked inside the caller's
 * column.
 */
class FendevikDefaultErrorContent (
    private val error: FendevikError,
    private val buttonText: String?,
    private val onButtonClick: () -> Unit,
) {

    /**
     * The ColumnScope receiver means this can only be invoked from inside a column scope.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        // With a null content description, the icon is treated as decorative and skipped by
        // accessibility services.
        Image(
            painter = error.icon(),
            contentDescription = null,
            modifier = Modifier.wrapContentSize(),
        )
        Text(
            text = error.title(),
            color = EvolvTheme.colors.content.primary.color,
            style = EvolvTheme.typography.heading.large
        )
        // The message scrolls on its own, so long text stays reachable; the remembered scroll
        // state keeps its position across recompositions.
        Text(
            text = error.message(),
            modifier = Modifier.verticalScroll(rememberScrollState()),
            color = EvolvTheme.colors.content.primary.color,
            style = EvolvTheme.typography.paragraph.large.regular,
            textAlign = TextAlign.Center
        )
        // The spacer is placed even when there is no button.
        Spacer(Modifier.height(EvolvTheme.spacing.xxLarge))
        // A null buttonText leaves the button out, and onButtonClick is then never wired.
        buttonText?.let {
            Button(
                label = it,
                onClick = onButtonClick,
                modifier = Modifier.fillMaxWidth(),
                size = ButtonProperties.Size.Medium
            )
        }
    }
}
