/*
 * Keeps one shared composable for the body of a button in a row, showing a localized label in the
 * text-button color.
 */
package net.fendevik.trackdriver.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import net.fendevik.StringResourceIds
import net.fendevik.core.theme.textButtonColor

/**
 * Because an object's property is set up once, every caller gets this same lambda instance.
 */
internal object SelectContactSingletons {
  // Content of the TextButton on the select-contact screen
  internal val lambda: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(StringResourceIds.contactButtonLabel),
        color = textButtonColor()
    )
  }
}
