/*
 * Shows a bottom sheet asking whether to remove a number, with the number formatted into the body
 * text, then one button that calls the remove callback and one that calls the optional dismiss
 * callback. The sheet is composed only while isShowing is true, so the caller owns that flag and
 * must clear it from its callbacks to hide the sheet.
 */
package net.fendevik.feature.coupons.presentation.ui.provider.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.bottomsheet.FendevikBottomSheet
import net.fendevik.feature.coupons.StringRes

@Composable
private fun RemoveNumberContent(
    number: String,
    onRemove: () -> Unit,
    onDismiss: (() -> Unit)? = null
) {
    Column(
        modifier = Modifier.padding(EvolvTheme.spacing.large),
        verticalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.medium),
        horizontalAlignment = Alignment.Start
    ) {
        // The number fills the format argument of the resource string, so the body text names the
        // number being removed.
        val body = stringResource(StringRes.couponTextUpper16, number)
        Text(
            body,
            style = EvolvTheme.typography.paragraph.medium.regular,
        )

        MainButton(
            title = stringResource(StringRes.couponTextUpper12),
            onClick = { onRemove() }
        )

        // If onDismiss is null, this button does nothing when clicked, because the safe call skips
        // invoke.
        MainButton(
            title = stringResource(StringRes.couponTextUpper10),
            onClick = { onDismiss?.invoke() }
        )
    }
}

@Composable
fun RemoveNumberSheet(
    isShowing: Boolean,
    number: String,
    onRemoveNumber: () -> Unit,
    onDismiss: (() -> Unit)? = null,
) {
    // The same onDismiss lambda goes to the sheet and to the content's second button.
    if (isShowing) FendevikBottomSheet(
        EvolvTheme.colors.bg.primary.color,
        onDismiss,
        true,
        true,
        PaddingValues(
            top = EvolvTheme.spacing.large,
            bottom = EvolvTheme.spacing.xxLarge
        ),
        Arrangement.Center,
        null
    ) {
        RemoveNumberContent(
            number = number,
            onRemove = onRemoveNumber,
            onDismiss = onDismiss
        )
    }
}
