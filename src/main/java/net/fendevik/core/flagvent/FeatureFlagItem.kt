package net.fendevik.core.flagvent

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.sharedcomponent.buttons.PrimaryButton

/**
 * List footer: a themed gap, then a full-width button. Every click sends the same
 * ClickAction (save the overrides) to onAction, and the footer keeps no state.
 */
@Composable
internal fun LazyItemScope.FeatureFlagsListFooter(
    onAction: (FlagValueBase) -> Unit,
) {
    Spacer(modifier = Modifier.height(EvolvTheme.spacing.xLarge))
    PrimaryButton(
        label = stringResource(StringResources.listButtonText),
        modifier = Modifier.fillMaxWidth(),
        onClick = {
            onAction(ClickAction)
        }
    )
}
